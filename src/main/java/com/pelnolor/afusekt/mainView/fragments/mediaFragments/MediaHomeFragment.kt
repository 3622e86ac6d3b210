/*
 * Shows one media source's home rows. It reads the source record from the database, then fetches
 * the libraries, the resume list (plus next-up on jellyfin) and each library's newest items on the
 * IO dispatcher, parsing each reply with Gson. Library and history items get the source's domain,
 * user id, token and type copied onto them, and each list goes into its own diff adapter inside a
 * VideoFragment.VideoType row. The finished rows replace the outer adapter's content in one call.
 * A MediaServiceRefresh event with key 1 restarts the load and cancels any load still running.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.EmbyFolderBean
import com.pelnolor.afusekt.bean.EmbyFolderBeanDiff
import com.pelnolor.afusekt.bean.EmbyHistoryBean
import com.pelnolor.afusekt.bean.EmbyHistoryItem
import com.pelnolor.afusekt.bean.EmbyHistoryItemDiff
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaServiceRefresh
import com.pelnolor.afusekt.databinding.FragmentMediaHomeBinding
import com.pelnolor.afusekt.mainView.fragments.homeFragments.VideoFragment
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.recyclerviewAdapter.VideoTypeRecyclerAdapter
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle key under which newInstance stores the source id and onCreate reads it back.
 */
private const val ARG_PARAM1 = "param1"

/**
 * Home page of one Emby/Jellyfin source: its libraries, continue watching and the latest items
 * of each library, one row each.
 */
class MediaHomeFragment : BaseFragment<FragmentMediaHomeBinding>(MediaHomeFragmentInflater.inflate) {
    /**
     * Starts as "", so without arguments initData still loads with "". A bundle lacking the key
     * makes it null and skips the load. getMediaHome overwrites it.
     */
    private var videoSourceId: String? = ""
    /**
     * Outer adapter, one row per VideoType, replaced as a whole by updateVideoTypes.
     */
    private val mediaHomeAdapter = VideoTypeRecyclerAdapter()
    /**
     * The running load, kept so a new one can cancel it.
     */
    private var mediaHomeJob: Job? = null

    override fun initData() {
        binding.mediaSourceList.layoutManager = LinearLayoutManager(activity)
        binding.mediaSourceList.adapter = mediaHomeAdapter
        // Starts the first load once the list has its layout manager and adapter.
        videoSourceId?.let { getMediaHome(it) }
    }

    /**
     * Requests run one after another in a single coroutine. A source with five libraries makes
     * eight requests on jellyfin and seven on emby.
     */
    private fun getMediaHome(videoSourceId: String) {
        this.videoSourceId = videoSourceId
        // Cancelling first keeps an older, slower load from overwriting the rows of the newer
        // source.
        mediaHomeJob?.cancel()
        mediaHomeJob = lifecycleScope.launch {
            try {
                // A source id with no stored row ends the coroutine quietly, leaving the rows as
                // they were.
                val videoSource = withContext(Dispatchers.IO) { fetchVideoSource(videoSourceId) } ?: return@launch
                val domain = videoSource.path
                // The stored id holds the user id before its first "*".
                val userId = videoSource.id.split("*")[0]
                // Rows collect here in display order: libraries, then continue watching, then one
                // row per library.
                val rows = ArrayList<Any?>()

                // 媒体库
                val folderBody = withContext(Dispatchers.IO) { fetchEmbyFolder(domain, userId, videoSource) }
                val folders = Gson().fromJson(folderBody, EmbyFolderBean::class.java).Items
                // Copies the source's connection data onto each parsed folder, so every item
                // carries it beside its JSON fields.
                folders.forEach {
                    it.domain = domain
                    it.userId = userId
                    it.token = videoSource.token
                    it.sourceId = videoSource.id
                    it.sourceType = videoSource.sourceType
                }
                val folderAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(EmbyFolderBeanDiff()))
                folderAdapter.submitList(folders)
                // The row title is the source's backup when non-empty, else its name: backup ""
                // and name "Home" give "Home".
                rows.add(
                    VideoFragment.VideoType(
                        videoSource.backup.ifEmpty { videoSource.name },
                        folderAdapter,
                        "mediaSource",
                        folders.isNotEmpty(),
                        videoSource
                    )
                )

                // 继续观看; on Jellyfin the next-up episodes follow, which leave out the resumable
                // ones already listed.
                val historyItems = ArrayList<EmbyHistoryItem>()
                val historyBody = withContext(Dispatchers.IO) { fetchHistoryEJ(videoSource, userId) }
                historyItems.addAll(Gson().fromJson(historyBody, EmbyHistoryBean::class.java).Items)
                if (videoSource.sourceType == "jellyfin") {
                    val nextUpBody = withContext(Dispatchers.IO) { fetchJellyfinNextUp(domain, userId, videoSource) }
                    historyItems.addAll(Gson().fromJson(nextUpBody, EmbyHistoryBean::class.java).Items)
                }
                historyItems.forEach {
                    it.domain = domain
                    it.userId = userId
                    it.token = videoSource.token
                    it.sourceId = videoSource.id
                    it.sourceType = videoSource.sourceType
                }
                val historyAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(EmbyHistoryItemDiff()))
                historyAdapter.submitList(historyItems.toList())
                rows.add(
                    VideoFragment.VideoType(
                        getString(R.string.continueWatching),
                        historyAdapter,
                        "EJ",
                        historyItems.isNotEmpty(),
                        videoSource
                    )
                )

                // 最新添加: one row per library; "see all" opens the library with the same type
                // filter.
                folders.forEach { folder ->
                    val includeItemTypes = when (folder.CollectionType) {
                        "tvshows" -> "Series"
                        "movies" -> "Movie"
                        else -> ""
                    }
                    // A failed request or bad JSON for any one library throws to the catch below
                    // and ends the whole load, so none of its rows are shown.
                    val movieBody = withContext(Dispatchers.IO) {
                        fetchEmbyMovieJson(videoSource, true, userId, folder.Id, includeItemTypes)
                    }
                    val movies = Gson().fromJson(movieBody, EmbyMovie::class.java).Items
                    val movieAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(EmbyMovieItemDiff()))
                    // Only the library rows get videoSource set on the adapter itself; their items
                    // are not stamped like folders and history.
                    movieAdapter.videoSource = videoSource
                    movieAdapter.submitList(movies)
                    // Unlike the first two rows, these carry the folder id and type filter; for
                    // example, a tvshows library passes "Series".
                    rows.add(
                        VideoFragment.VideoType(
                            folder.Name,
                            movieAdapter,
                            "EJ",
                            movies.isNotEmpty(),
                            videoSource,
                            folder.Id,
                            includeItemTypes
                        )
                    )
                }
                // Rows reach the screen only here, after every request has succeeded; until then
                // the old rows stay.
                mediaHomeAdapter.updateVideoTypes(rows)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoSourceId = it.getString(ARG_PARAM1)
        }
    }

    /**
     * Unregisters with the view, pairing with the register in onStart, so between onStop and
     * onDestroyView the fragment still gets events.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so refreshes reach getMediaHome and its job bookkeeping there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MediaServiceRefresh) {
        // Key 1 is this page; an empty value reloads the current source.
        if (event.key == 1) {
            if (event.value.isEmpty()) {
                videoSourceId?.let { getMediaHome(it) }
            } else {
                // A new id replaces videoSourceId inside getMediaHome, so a later empty refresh
                // reloads this new source.
                getMediaHome(event.value)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus rejects a second registration, so repeated starts check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(videoSourceId: String) =
            MediaHomeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, videoSourceId)
                }
            }
    }
}
