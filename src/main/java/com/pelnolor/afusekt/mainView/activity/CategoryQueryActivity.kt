/*
 * Shows a grid of media for one category, year or server folder, picked by the "queryType" extra,
 * under a toolbar titled with the category name. Category and year queries feed a paging adapter
 * from VideoModel flows. Media queries look up the stored VideoSource, then load pages of 50 items
 * into videoItems through queryMediaByCategory and refresh allVideoAdapterEj, fetching the next
 * page on scroll until totalCount is reached. onCreate sets up container-transform shared-element
 * transitions, and onConfigurationChanged recomputes the grid's column count.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import androidx.appcompat.widget.ContentFrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.MediaSummaryDiff
import com.pelnolor.afusekt.databinding.ActivityCategoryQueryBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.EndlessRecyclerViewScrollListener
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.viewModle.VideoModel
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 媒体按目录查询 更多页面
 */
class CategoryQueryActivity :
    BaseActivity<ActivityCategoryQueryBinding>(ActivityCategoryQueryBinding::inflate) {
    /**
     * Assigned only in the "media" branch of initViews; queryMediaByCategory relies on it, so it
     * must run only after that assignment.
     */
    lateinit var allVideoAdapterEj: AllVideoAdapterEj
    /**
     * Accumulates every page loaded so far; its size is also the start index of the next request.
     */
    val videoItems = ArrayList<EmbyMovieItem>()
    /**
     * TotalRecordCount from the last response, used to stop paging.
     */
    var totalCount = 0
    /**
     * Kept so onConfigurationChanged can change the span count of whichever grid manager was
     * installed last.
     */
    var layoutManager: GridLayoutManager? = null

    /**
     * Fetches one page on the IO dispatcher, parses it back on the caller's context, then appends
     * it and refreshes the adapter. Any exception, including a missing body or bad JSON, is
     * printed and only dismisses the dialog, leaving the list unchanged.
     */
    suspend fun queryMediaByCategory(source: VideoSource, startIndex: Int, categoryId: String) {
        try {
            val url =
                withContext(Dispatchers.IO) {
                    // The user id is the text before the first "*" in the source id, or the whole
                    // id if there is none.
                    val userId = if (source.id.contains("*")) source.id.split("*")[0] else source.id
                    val users =
                        Api.itemListUrl(
                            source.path,
                            userId,
                            "",
                            source.token,
                            "Movie%2CSeries%2CVideo",
                            true,
                            "50",
                            startIndex,
                            "SortName",
                            "Ascending",
                            source.sourceType,
                            "", "",
                            categoryId,
                        )
                    val response =
                        OkHttpUtil.getWithAuthHeader(
                            users,
                            requestMediaType = source.sourceType,
                            token = source.token,
                        )
                    // A null body throws here and is handled by the catch below.
                    response.body!!.string()
                }
            // Despite its name, url holds the response JSON text.
            val embyMovies =
                GsonBuilder().create().fromJson(url, EmbyMovie::class.java)
            totalCount = embyMovies.TotalRecordCount
            videoItems.addAll(embyMovies.Items)
            // Submits a copy, so the adapter never holds the list that later pages are appended
            // to.
            allVideoAdapterEj.submitList(videoItems.toList())
            // Skips dismissing the dialog once the activity is finishing.
            if (!isFinishing) {
                alertDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (!isFinishing) {
                alertDialog?.dismiss()
            }
        }
    }

    /**
     * Builds the enter (350 ms) or return (300 ms) transform on the content root, with an arc
     * path, surface-coloured containers and no scrim.
     */
    fun createTransform(forEnter: Boolean) =
        MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            duration = if (forEnter) 350L else 300L
            interpolator = FastOutSlowInInterpolator()
            pathMotion = MaterialArcMotion()
            setAllContainerColors(
                MaterialColors.getColor(
                    findViewById(android.R.id.content),
                    com.google.android.material.R.attr.colorSurface,
                ),
            )
            scrimColor = Color.TRANSPARENT
            startContainerColor =
                MaterialColors.getColor(
                    findViewById(android.R.id.content),
                    com.google.android.material.R.attr.colorSurface,
                )
            endContainerColor =
                MaterialColors.getColor(
                    findViewById(android.R.id.content),
                    com.google.android.material.R.attr.colorSurface,
                )
        }

    override fun initViews() {
        val activity = this
        // getStringExtra returns null for a missing extra and toString turns that into the text
        // "null"; for "year" queries this value is also the year.
        val category = intent.getStringExtra("category").toString()
        val categoryId = intent.getStringExtra("categoryId").toString()
        binding.topAppBar.title = category
        binding.topAppBar.setNavigationOnClickListener {
            finishAfterTransition()
        }
        // Only "category", "year" and "media" do anything; any other value leaves the paging
        // adapter empty.
        val queryType = intent.getStringExtra("queryType").toString()
        val viewModel = VideoModel()
        val adapter = AllVideoPagingDataAdapter(SystemTool.createGenericDiffCallback(MediaSummaryDiff()))
        binding.videoListMedia.layoutManager = PixelUtils.createGridLayoutManager(activity, binding.videoListMedia).also { layoutManager = it }
        binding.videoListMedia.adapter = adapter
        // collectLatest cancels the previous submitData when the flow emits new PagingData.
        if (queryType == "category") {
            lifecycleScope.launch {
                viewModel.queryByCategories(activity, categoryId).collectLatest {
                    adapter.submitData(
                        it,
                    )
                }
            }
        }
        if (queryType == "year") {
            val year = intent.getStringExtra("category").toString()
            lifecycleScope.launch {
                viewModel.queryDataByYear(activity, year).collectLatest {
                    adapter.submitData(it)
                }
            }
        }
        if (queryType == "media") {
            val videoSourceId = intent.getStringExtra("videoSourceId")
            lifecycleScope.launch {
                // Without a source id or a matching stored source the coroutine ends and nothing
                // loads.
                if (videoSourceId == null) return@launch
                val videoSource =
                    withContext(Dispatchers.IO) {
                        AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(videoSourceId)
                    } ?: return@launch
                // Replaces the paging adapter set above with a list adapter whose click handler
                // routes by item type.
                allVideoAdapterEj = AllVideoAdapterEj(
                    videoSource.path,
                    SystemTool.createGenericDiffCallback(EmbyMovieItemDiff()),
                ) {
                    val sourceType = videoSource.sourceType
                    val sourceId = videoSource.id
                    // Folder-like items open another AllVideoView listing their children.
                    if (it.IsFolder && (it.Type == "Folder"||it.Type == "BoxSet"||it.Type == "Playlist"||it.Type == "MusicArtist"||it.Type == "MusicAlbum")) {
                        val intent = Intent(activity, AllVideoView::class.java)
                        intent.putExtra("parentId", it.Id)
                        intent.putExtra("videoSourceId", sourceId)
                        intent.putExtra("includeItemTypes", "")
                        intent.putExtra("msg2", sourceType)
                        intent.putExtra("msg", it.Name)
                        startActivity(intent)
                    }
                    // Playable items open the detail screen; an item matching neither check does
                    // nothing on click.
                    if (it.Type == "Movie"||it.Type == "Series"||it.Type == "Audio") {
                        val intent = Intent(activity, MediaVideoDetail::class.java)
                        val userId =
                            if (sourceId.contains("*")) {
                                sourceId.split("*")[0]
                            } else {
                                sourceId
                            }

                        intent.putExtra("type", sourceType)
                        intent.putExtra("parentId", it.Id)
                        intent.putExtra("videoType", it.Type)
                        intent.putExtra("sourceId", sourceId)
                        intent.putExtra("userId", userId)
                        intent.putExtra("domain", videoSource.path)
                        intent.putExtra("token", videoSource.token)
                        startActivity(intent)
                    }
                }
                binding.videoListMedia.layoutManager = PixelUtils.createGridLayoutManager(activity, binding.videoListMedia).also { layoutManager = it }
                binding.videoListMedia.adapter = allVideoAdapterEj

                // Example: with 120 records, loads at 0, 50 and 100 bring the size to 120, after
                // which the guard stops further requests.
                binding.videoListMedia.addOnScrollListener(
                    EndlessRecyclerViewScrollListener(
                        layoutManager!!,
                    ) {
                        if (videoItems.size < totalCount) {
                            lifecycleScope.launch {
                                queryMediaByCategory(videoSource, videoItems.size, categoryId)
                            }
                        }
                    },
                )
                // The dialog stays up until the first page succeeds or fails.
                alertDialog?.show()
                queryMediaByCategory(videoSource, startIndex, categoryId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this and the transition
        // setup come before super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        val contentView = findViewById<ContentFrameLayout>(android.R.id.content)
        // Gives the root view a transition name so the shared-element transition can match it.
        contentView.transitionName = "shared_element_end_root"
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementEnterTransition = createTransform(true)
        window.sharedElementReturnTransition = createTransform(false)
        super.onCreate(savedInstanceState)
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles;
     * otherwise the activity is recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spacingSize = PixelUtils.getSpacingSize(this)
        val columnCount = PixelUtils.columnWidth(this, spacingSize)
        // Drops the first decoration and adds one sized for the new column count.
        binding.videoListMedia.removeItemDecorationAt(0)
        layoutManager?.spanCount = columnCount
        binding.videoListMedia.addItemDecoration(
            GridSpacingItemDecoration(
                columnCount,
            ),
        )
    }

    companion object {
        /**
         * Start index of the first page request.
         */
        const val startIndex: Int = 0
    }
}
