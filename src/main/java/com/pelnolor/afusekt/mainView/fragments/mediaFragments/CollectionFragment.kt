/*
 * Shows the signed-in user's favorite series and movies from one stored media-server source as a
 * grid, loaded twelve at a time. initVideoList looks up the source in the database, installs a
 * fresh adapter and scroll listener, then fetches the first page through getEmbyContextList. The
 * scroll callback requests each later page at offset embyItemList.size until that size reaches
 * totalRecordCount. These two fields are the state shared by every load. Taps go through
 * handleItemClick to either a folder listing or a detail screen, and EventBus refresh events rerun
 * the whole setup.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.MediaServiceRefresh
import com.pelnolor.afusekt.databinding.FragmentCollectionBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.AllVideoView
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.tools.EndlessRecyclerViewScrollListener
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionFragment : BaseFragment<FragmentCollectionBinding>(FragmentCollectionBinding::inflate) {
    /**
     * Starts empty, is replaced in onCreate from the "param1" argument, and is replaced again by
     * initVideoList whenever an event names another source.
     */
    private var videoSourceId: String? = ""
    /**
     * Server-reported total for the current query. It is overwritten by each successful page and
     * stops paging once embyItemList.size reaches it.
     */
    var totalRecordCount: Int = 0
    val embyItemList = ArrayList<EmbyMovieItem>()
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    companion object {
        @JvmStatic
        fun newInstance(videoSourceId: String) =
            CollectionFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads the id back under this same key, so the two keys must stay
                    // equal.
                    putString("param1", videoSourceId)
                }
            }
    }

    override fun initData() {
        videoSourceId?.let { initVideoList(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initVideoList(videoSourceId: String) {
        // Clearing here lets a refresh or a switch of source start again from index 0; the old
        // scroll listener is removed before a new one is added on each call.
        embyItemList.clear()
        this.videoSourceId = videoSourceId
        val gridLayoutManager = PixelUtils.createGridLayoutManager(requireContext(), binding.videoList)

        binding.videoList.layoutManager = gridLayoutManager

        // The lookup runs on the IO dispatcher. If no source matches the id, no adapter or
        // listener is installed and nothing is fetched.
        lifecycleScope.launch {
            val videoSource = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(requireContext()).getVideoSourceDao()
                    .findSourceByName(videoSourceId)
            }

            if (videoSource != null) {
                // Create diff callback for movie items
                val diffCallback = EmbyMovieItemDiff()
                val asyncListDiffer = SystemTool.createGenericDiffCallback(diffCallback)
                val allVideoAdapterEj =
                    AllVideoAdapterEj(videoSource.path, asyncListDiffer) { item ->
                        handleItemClick(item, videoSource)
                    }

                binding.videoList.adapter = allVideoAdapterEj

                // Set up infinite scrolling
                val endlessRecyclerViewScrollListener =
                    EndlessRecyclerViewScrollListener(gridLayoutManager) {
                        // Example: with 24 items loaded and a total of 30, the next request uses
                        // startIndex 24. Once the loaded count reaches 30, further scroll
                        // callbacks do nothing.
                        if (embyItemList.size < totalRecordCount) {
                            lifecycleScope.launch {
                                getEmbyContextList(videoSource, embyItemList.size, allVideoAdapterEj)
                            }
                        }
                    }
                scrollListener?.let { binding.videoList.removeOnScrollListener(it) }
                scrollListener = endlessRecyclerViewScrollListener
                binding.videoList.addOnScrollListener(endlessRecyclerViewScrollListener)

                // Load initial data
                getEmbyContextList(videoSource, 0, allVideoAdapterEj)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun getEmbyContextList(videoSource: VideoSource?, startIndex: Int, allVideoAdapterEj: AllVideoAdapterEj) {
        // 获取视频源数据
        if (videoSource == null) {
            return
        }

        // Keeps only the part of the source id before the first "*". For "abc*xyz" this is "abc",
        // and an id without "*" is used whole.
        val realUserId = videoSource.id.split("*")[0]

        try {
            val collectionResponse = withContext(Dispatchers.IO) {
                val url =
                    if (videoSource.sourceType == "emby") {
                        videoSource.path + "/emby/Users/" + realUserId +
                                "/Items?startIndex=$startIndex&SortBy=SortName&SortOrder=Ascending&Filters=IsFavorite" +
                                "&Recursive=true&Fields=BasicSyncInfo%2CCanDelete%2CPrimaryImageAspectRatio%2CProductionYear%2CCommunityRating" +
                                "&CollapseBoxSetItems=false&Limit=12&IncludeItemTypes=series%2Cmovie" + "&X-Emby-Token=" +
                                videoSource.token + "&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=" +
                                SystemTool.getDeviceModel() +
                                "&X-Emby-Device-Id=" + MyApplication.getInstance().secondString +
                                "&X-Emby-Client-Version=" + MyApplication.getInstance().firstString
                    } else {
                        videoSource.path + "/Users/" + realUserId +
                                "/Items?startIndex=$startIndex&SortBy=SortName&SortOrder=Ascending" +
                                "&Filters=IsFavorite&Recursive=true&Fields=BasicSyncInfo%2CCanDelete" +
                                "%2CPrimaryImageAspectRatio%2CProductionYear%2CCommunityRating&CollapseBoxSetItems=false" +
                                "&Limit=12&IncludeItemTypes=series%2Cmovie"
                    }
                // The same token is also passed to getWithAuthHeader together with the source
                // type.
                val response =
                    OkHttpUtil.getWithAuthHeader(url, videoSource.sourceType, videoSource.token)
                response.body.string()
            }

            // 处理首页合集数据
            val gson = GsonBuilder().create()
            val collectionListContext: EmbyMovie =
                gson.fromJson(collectionResponse, EmbyMovie::class.java)
            // This is set before the items are appended, so the scroll guard always compares
            // against the latest total.
            totalRecordCount = collectionListContext.TotalRecordCount

            // Add items to list
            embyItemList.addAll(collectionListContext.Items)
            // Update adapter
            allVideoAdapterEj.submitList(embyItemList.toList())

        } catch (error: Exception) {
            // On any network or parse failure the error is only printed. Whatever was loaded
            // before stays in the list, and the next scroll callback can request the same offset
            // again.
            error.printStackTrace()
        }
    }

    fun handleItemClick(item: EmbyMovieItem, videoSource: VideoSource) {
        // Requires both the folder flag and one of these container types. Matches open a listing
        // filtered by this item as parent.
        if (item.IsFolder && (item.Type == "Folder" || item.Type == "BoxSet" || item.Type == "Playlist" || item.Type == "MusicArtist" || item.Type == "MusicAlbum")) {
            val intent = Intent(requireContext(), AllVideoView::class.java)
            intent.putExtra("parentId", item.Id)
            intent.putExtra("videoSourceId", videoSource.id)
            intent.putExtra("includeItemTypes", "")
            intent.putExtra("msg2", videoSource.sourceType)
            intent.putExtra("msg", item.Name)
            startActivity(intent)
        }

        // This check is separate from the one above. An item whose type matches neither list is
        // ignored.
        if (item.Type == "Movie" || item.Type == "Series" || item.Type == "Audio") {
            val intent = Intent(requireContext(), MediaVideoDetail::class.java)
            intent.putExtra("type", videoSource.sourceType)
            intent.putExtra("parentId", item.Id)
            intent.putExtra("videoType", item.Type)
            intent.putExtra("sourceId", videoSource.id)
            // Yields the same user id as the split used for requests, because an id without "*" is
            // passed through unchanged.
            intent.putExtra("userId", if(videoSource.id.contains("*")) videoSource.id.split("*")[0] else videoSource.id)
            intent.putExtra("domain", videoSource.path)
            intent.putExtra("token", videoSource.token)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoSourceId = it.getString("param1")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here, paired with registering in onStart, stops events from reaching
        // initVideoList after the view and its binding are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN delivery matters because initVideoList and refresh touch binding.videoList and
     * lifecycleScope, which must run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MediaServiceRefresh) {
        // Only key 3 is handled. An empty value reloads the current source, while any other value
        // switches the fragment to that source id.
        if (event.key == 3) {
            if (event.value.isEmpty()) {
                refresh()
            } else {
                initVideoList(event.value)
            }
        }
    }

    private fun refresh() {
        videoSourceId?.let { initVideoList(it) }
    }

    override fun onStart() {
        super.onStart()
        // The check keeps a repeated onStart from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
