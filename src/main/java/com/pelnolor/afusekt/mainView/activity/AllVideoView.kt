/*
 * Shows a grid of videos or media-server library folders, chosen by intent extras, with a toolbar
 * menu for sorting, refreshing and filtering. onCreate sets up container-transform shared-element
 * transitions. initViews reads the title, the "msg2" source type and the sort order. initData
 * relies on that source type to pick one of three paths: Emby or Jellyfin items fetched through
 * getEmbyContextList, local paging data from the view models through videoDeal, or a folder
 * listing requested over OkHttp and handled by EmbyFolderCallback. Menu actions that change sort
 * order, refresh or filter store their result in the intent or in settings, then finish and
 * restart the activity with the same intent, so the next start reads the new state.
 */
package com.pelnolor.afusekt.mainView.activity

import android.app.ActivityOptions
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.ContentFrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyFolderBeanDiff
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.MediaSummaryDiff
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSourceDiff
import com.pelnolor.afusekt.bean.MovieAllDataDiff
import com.pelnolor.afusekt.bean.TvAllDataDiff
import com.pelnolor.afusekt.databinding.ActivityAllVideoViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.MediaServiceLibrary
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.viewModle.MovieDataModel
import com.pelnolor.afusekt.viewModle.TVDataModel
import com.pelnolor.afusekt.viewModle.VideoModel
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import kotlin.math.roundToInt

/**
 * The binding is inflated through BaseActivity with ActivityAllVideoViewBinding.inflate. The
 * fields below hold screen state shared by the loaders, the menu handlers and the restart logic.
 */
class AllVideoView :
    BaseActivity<ActivityAllVideoViewBinding>(ActivityAllVideoViewBinding::inflate) {
    companion object {
        // Read by DialogButtonListener case 10.
        const val startIndex = 0
    }
    private val adapterItems = ArrayList<Any>()
    /**
     * Collects Emby or Jellyfin items across pages. Each getEmbyContextList call appends one page
     * and resubmits the whole list, so it grows by one page per request.
     */
    val embyItems = ArrayList<EmbyMovieItem>()
    private var title = ""
    /**
     * Holds "Descending" or "Ascending". initViews overrides it from the "sortOrder" extra and the
     * reverse menu item flips it. It also picks the down or up arrow icon for the current sort
     * entry.
     */
    var sortOrder = "Descending"
    /**
     * Set from the "msg2" extra. It selects the initData branch, which menu items are built and
     * which spacing onConfigurationChanged uses.
     */
    private var sourceType = ""
    /**
     * Kept so onConfigurationChanged can change the span count later. It stays null when
     * sourceType matched no initData branch.
     */
    var layoutManager: GridLayoutManager? = null

    /**
     * setBool true gives the 350 ms enter transform and false the 300 ms return transform. Every
     * container colour comes from the windowBackground attribute, so the morphing container
     * matches the screen background. It targets android.R.id.content, the view that onCreate names
     * for the shared element.
     */
    private fun createTransform(setBool: Boolean): MaterialContainerTransform {
        // The !! throws if the content view cannot be found.
        val container = findViewById<View>(android.R.id.content)!!
        return MaterialContainerTransform().apply {
            addTarget(android.R.id.content)
            duration = (if (setBool) 350 else 300).toLong()
            interpolator = FastOutSlowInInterpolator()
            pathMotion = MaterialArcMotion()
            startContainerColor = MaterialColors.getColor(container, R.attr.windowBackground)
            endContainerColor = MaterialColors.getColor(container, R.attr.windowBackground)
            containerColor = MaterialColors.getColor(container, R.attr.windowBackground)
            fadeMode = MaterialContainerTransform.FADE_MODE_IN
            startContainerColor = MaterialColors.getColor(container, R.attr.windowBackground)
            endContainerColor = MaterialColors.getColor(container, R.attr.windowBackground)
        }
    }


    /**
     * A window feature must be requested before content is added, so these transition steps come
     * before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // This name must equal the transition name of the launching activity's shared element, or
        // no container transform runs between them.
        findViewById<ContentFrameLayout>(android.R.id.content).transitionName = "shared_element_end_root"

        // The Material callback hooks the container transform into the platform shared-element
        // framework for the enter side.
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementEnterTransition = createTransform(true)
        window.sharedElementReturnTransition = createTransform(false)
        super.onCreate(savedInstanceState)
    }

    /**
     * getStringExtra(...).toString() turns a missing extra into the text "null", not an empty
     * string. sortOrder keeps "Descending" when its extra is absent.
     */
    override fun initViews() {
        title = intent.getStringExtra("msg").toString()
        sourceType = intent.getStringExtra("msg2").toString()
        sortOrder = intent.getStringExtra("sortOrder") ?: sortOrder
        binding.topAppBar.title = title
        setSupportActionBar(binding.topAppBar)
        binding.topAppBar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Loads one page of items and shows every page loaded so far. userId is the part of
     * videoSource.id before the first "*": "abc*xyz" gives "abc", and an id without "*" is used
     * whole. startIndex is the page offset sent with the request; this parameter shadows the
     * companion constant. The tag and studio ids come from extras and may be null. isLoading is
     * reset on both the success path and the error path.
     */
    suspend fun getEmbyContextList(
        videoSource: VideoSource,
        parentId: String,
        includeItemTypes: String,
        startIndex: Int,
        adapter: AllVideoAdapterEj
    ) {
        isLoading = true
        val userId: String = videoSource.id.split("*")[0]
        val tagIds = intent.getStringExtra("TagIds")
        val studioIds = intent.getStringExtra("StudioIds")
        try {

            // The request runs on the IO dispatcher and returns the response body as a JSON
            // string.
            val embyMovie = withContext(Dispatchers.IO) {
                fetchEmbyMovies(videoSource, userId, parentId, includeItemTypes, startIndex, this@AllVideoView, tagIds, studioIds)
            }
            Log.d("embyMovie", embyMovie)
            val embyMovieClass = EmbyMovie::class.java
            // Gson returns null for empty input. The !! below then throws, and the catch block
            // handles it like any other failure.
            val embyMovieBean: EmbyMovie? = GsonBuilder()
                .create()
                .fromJson(embyMovie, embyMovieClass)
            Log.d(
                "getEmbyContextList-list",
                embyMovieBean!!.Items.size.toString()
            )
            // The server's total, not the number of items loaded so far. It is kept for display
            // and for other readers.
            totalCount = embyMovieBean.TotalRecordCount
            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                // With show_video_count on, a title "Movies" and a total of 42 becomes
                // "Movies(42)".
                binding.topAppBar.title = "$title(${totalCount})"
            }

            embyItems.addAll(embyMovieBean.Items)
            Log.d(
                "getEmbyContextList-embyItemList",
                embyItems.size.toString()
            )
            // toList hands the adapter a new list instance, so its diff sees the appended page
            // instead of the same mutated list.
            adapter.submitList(embyItems.toList())
            // The callback is replaced on every page load. It finds the pressed item's view by
            // adapter position, so that position must belong to a view the grid currently has laid
            // out.
            adapter.contextListCallback = { item, position -> EmbyLongClickListener(
                folderId = userId,
                source = videoSource,
                view = this,
                adapter = adapter
            ).onItemLongClick(item, binding.videoList.layoutManager!!.findViewByPosition(position)!!, position) }
            // The isFinishing check keeps the dialog from being dismissed while the activity is
            // already closing.
            if (!isFinishing) alertDialog?.dismiss()
            isLoading = false
        } catch (e: Exception) {
            e.printStackTrace()
            isLoading = false
            Log.d("getEmbyContextList-status", "error")
            if (!isFinishing) alertDialog?.dismiss()
            Toast.makeText(applicationContext, e.printStackTrace().toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * True from the start of getEmbyContextList until that call finishes, by success or by error.
     */
    var isLoading = false
    /**
     * Starts at 0 until the first Emby or Jellyfin page arrives.
     */
    var totalCount = 0
    /**
     * Starts the Emby or Jellyfin path. The "videoSourceId" extra is used as the name passed to
     * findSourceByName. The !! throws inside the coroutine when no source matches. The adapter
     * gets the source's path and a click handler bound to that source, and the first page starts
     * at index 0.
     */
    private fun getMediaMS() {
        val parentId = intent.getStringExtra("parentId").toString()
        val videoSourceId = intent.getStringExtra("videoSourceId").toString()
        val includeItemTypes = intent.getStringExtra("includeItemTypes").toString()
        lifecycleScope.launch {
            // Resolves the selected video source and loads its first page of items
            val videoSource = withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher so the database lookup stays off the main thread.
                AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(videoSourceId)
            }!!
            val adapter = AllVideoAdapterEj(videoSource.path, SystemTool.createGenericDiffCallback(EmbyMovieItemDiff()), AllVideoItemClick(this@AllVideoView, videoSource))
            binding.videoList.adapter = adapter
            getEmbyContextList(videoSource, parentId, includeItemTypes, 0, adapter)
        }
    }

    /**
     * Each branch compares the "msg" extra with one title string resource. A matching branch picks
     * a count query, a paging adapter with its diff callback, and a data flow. The branches are
     * separate ifs, not else-ifs, so if more than one matched, the adapter assigned last would
     * win.
     */
    private fun videoDeal() {

        // Plain instances scoped to this call and shared by the branches below.
        val movieModel = MovieDataModel()
        val videoModel = VideoModel()
        val tvModel = TVDataModel()

        if (intent.getStringExtra("msg") == resources.getString(R.string.title_media)) {
            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                val mediaCount =
                    AppDatabase.getInstance(applicationContext).getVideoDataDao().videoTotal()
                binding.topAppBar.title = "$title($mediaCount)"
            }

            val videoDiffCallback = SystemTool.createGenericDiffCallback(MediaSummaryDiff())
            val videoAdapter = AllVideoPagingDataAdapter(videoDiffCallback)
            binding.videoList.adapter = videoAdapter

            lifecycleScope.launch {
                // collectLatest cancels a pending submitData when newer paging data arrives, so
                // the adapter always shows the latest generation.
                videoModel.getNewAdd(this@AllVideoView).collectLatest { videoAdapter.submitData(it) }
            }
            // Each branch attaches its own long-click and delete handlers to the adapter it
            // created.
            videoAdapter.longClickListener = ToolbarLongClickListener2(this)
            videoAdapter.deleteClickListener = SortDeleteListener3(this)
        }
        if (intent.getStringExtra("msg") == resources.getString(R.string.title_movie)) {

            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                val movieCount =
                    AppDatabase.getInstance(applicationContext).getMovieDataDao().movieCount()
                binding.topAppBar.title = "$title($movieCount)"
            }

            val movieDiffCallback = SystemTool.createGenericDiffCallback(MovieAllDataDiff())
            val movieAdapter = AllVideoPagingDataAdapter(movieDiffCallback)

            binding.videoList.adapter = movieAdapter
            lifecycleScope.launch {
                // The sort key comes from "all_video_sort" and defaults to "名称".
                // onPrepareOptionsMenu maps these same strings to menu indexes.
                movieModel.getAllByType(this@AllVideoView, SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "all_video_sort", "名称")).collectLatest { movieAdapter.submitData(it) }
            }
            movieAdapter.longClickListener = ToolbarLongClickListener5(this)
            movieAdapter.deleteClickListener = SortDeleteListener6(this)
        }
        if (intent.getStringExtra("msg") == resources.getString(R.string.title_tv)) {

            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                val tvCount =
                    AppDatabase.getInstance(applicationContext).getTvDataDao().videoCount()
                binding.topAppBar.title = "$title($tvCount)"
            }
            val videoDiffCallback3 = SystemTool.createGenericDiffCallback(TvAllDataDiff())
            val videoAdapter3 = AllVideoPagingDataAdapter(videoDiffCallback3)
            binding.videoList.adapter = videoAdapter3

            lifecycleScope.launch {
                tvModel.getAllByType(this@AllVideoView, SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "all_video_sort", "名称")).collectLatest { videoAdapter3.submitData(it) }
            }
            videoAdapter3.longClickListener = ToolbarLongClickListener8(this)
            videoAdapter3.deleteClickListener = SortDeleteListener9(this)
        }
        // This branch matches on title, which initViews copies from the "msg" extra, so in
        // effect it compares the same value as the other branches.
        if (title == getString(R.string.title_recorder)) {

            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                val recordCount =
                    AppDatabase.getInstance(applicationContext).getVideoDataDao().videoCount()
                binding.topAppBar.title = "$title($recordCount)"
            }

            val videoDiffCallback1 = SystemTool.createGenericDiffCallback(MediaSummaryDiff())
            val videoAdapter1 = AllVideoPagingDataAdapter(videoDiffCallback1)

            binding.videoList.adapter = videoAdapter1

            lifecycleScope.launch {
                videoModel.getOther(this@AllVideoView).collectLatest { videoAdapter1.submitData(it) }
            }
            videoAdapter1.longClickListener = ItemLongClickHandler(this)
            videoAdapter1.deleteClickListener = ItemDeleteHandler(this)
        }

        // Lists one local video source. The "sourceId" extra drives both the count and the query,
        // and the title uses the source name instead of title.
        if (intent.getStringExtra("msg") == "videoSource") {
            val videoSourceName = intent.getStringExtra("sourceName").toString()
            val videoSourceId = intent.getStringExtra("sourceId").toString()

            if (SpUtil.getInstance()
                    .getSettingBoolean(applicationContext, getString(R.string.show_video_count), false)
            ) {
                val sourceCount =
                    AppDatabase.getInstance(applicationContext).getVideoDataDao().videoCountByType(videoSourceId)
                // With counting on, a source named "NAS" holding 7 videos shows "NAS(7)". With
                // counting off, only the name is shown.
                binding.topAppBar.title = "$videoSourceName($sourceCount)"
            } else {
                binding.topAppBar.title = videoSourceName
            }

            val videoDiffCallback4 = SystemTool.createGenericDiffCallback(MediaSummaryWithVideoSourceDiff())
            val videoAdapter4 = AllVideoPagingDataAdapter(videoDiffCallback4)

            binding.videoList.adapter = videoAdapter4

            lifecycleScope.launch {
                videoModel.getVideoBySourceId(this@AllVideoView, videoSourceId, SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "all_video_sort", "名称"))
                    .collectLatest { videoAdapter4.submitData(it) }
            }
            videoAdapter4.longClickListener = ToolbarLongClickListener14(this)
            videoAdapter4.deleteClickListener = SortDeleteListener15(this)

        }
    }

    /**
     * sourceType comes from the "msg2" extra set in initViews. Any value other than "emby",
     * "jellyfin", "all" or "mediaSource" leaves the list without a layout manager or adapter.
     */
    override fun initData() {
        // Replaces the toolbar overflow icon for every source type.
        binding.topAppBar.overflowIcon = getDrawable(R.drawable.ic_ui_menu_24px)
        when (sourceType) {
            "emby", "jellyfin" -> {
                // Emby and Jellyfin use the shared grid helper, then getMediaMS loads the first
                // page.
                layoutManager = PixelUtils.createGridLayoutManager(this, binding.videoList)
                binding.videoList.layoutManager = layoutManager
                getMediaMS()
            }

            "all" -> {
                layoutManager = PixelUtils.createGridLayoutManager(this, binding.videoList)
                binding.videoList.layoutManager = layoutManager
                // Clears the list before the "all" path loads its paging adapter.
                adapterItems.clear()
                videoDeal()
            }

            "mediaSource" -> {
                // Clears the toolbar menu. onPrepareOptionsMenu also builds no items for this
                // source type.
                binding.topAppBar.menu.clear()
                val domain = intent.getStringExtra("domain").toString()
                val userId = intent.getStringExtra("userId").toString()
                val token = intent.getStringExtra("token").toString()
                // This local shadows the sourceType field. It holds the "sourceType" extra, the
                // server kind, which differs from the "msg2" value held in the field.
                val sourceType = intent.getStringExtra("sourceType").toString()
                val videoSourceName = intent.getStringExtra("videoSourceId").toString()

                val folderDiffCallback = SystemTool.createGenericDiffCallback(EmbyFolderBeanDiff())
                val folderAdapter = MediaServiceLibrary(folderDiffCallback)

                // Folders use 1.6 times the normal spacing: a spacing of 10 becomes 16.
                val folderSpacing: Int = (PixelUtils.getSpacingSize(this) * 1.6).roundToInt()
                // The value from columnWidth serves as the span count for both the decoration and
                // the GridLayoutManager below.
                val contentWidth: Int = PixelUtils.columnWidth(this, folderSpacing)
                // onConfigurationChanged removes the decoration at index 0 and adds a new one, so
                // it expects this decoration to be there.
                binding.videoList.addItemDecoration(GridSpacingItemDecoration(contentWidth))
                layoutManager = GridLayoutManager(this, contentWidth)
                binding.videoList.layoutManager = layoutManager
                binding.videoList.adapter = folderAdapter

                // Builds the folder URL with recursive set to true.
                val url =
                    Api.getFolderUrl(
                        domain = domain,
                        userId = userId,
                        token = token,
                        sourceType = sourceType,
                        recursive = true
                    )

                // The callback receives the domain, user, type, token, source name, this activity
                // and the folder adapter, so it can fill the grid when the response arrives.
                val callback = EmbyFolderCallback(
                    domain,
                    userId,
                    sourceType,
                    token,
                    videoSourceName,
                    this,
                    folderAdapter
                )

                // The dialog is shown before the request is queued; the EmbyFolderCallback
                // receives the results.
                alertDialog?.show()
                // Called before getInstance is used for the request below.
                OkHttpUtil.prepare()
                // For "emby" the raw token goes in X-Emby-Token. Any other type sends
                // NameTools.buildAuthHeader(token) in X-Emby-Authorization.
                val request =
                    Request.Builder().get().url(url)
                        .header(
                            "user-agent",
                            "AfuseKt-Attemptd-20241010"
                        )
                        .header(
                            if (sourceType == "emby") "X-Emby-Token" else "X-Emby-Authorization",
                            if (sourceType == "emby") token else NameTools.buildAuthHeader(
                                token
                            )
                        )
                        .build()
                // enqueue is asynchronous. The callback runs later on an OkHttp thread, not on the
                // main thread.
                OkHttpUtil.getInstance().newCall(request)
                    .enqueue(callback)
            }
        }
    }

    /**
     * Inflates search_menu. The toolbar's items are cleared and rebuilt in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        return true
    }


    /**
     * Each call clears the toolbar menu. Items are rebuilt only for Emby, Jellyfin and "all" lists
     * whose title is neither media nor recorder. The toolbar menu must be a MenuBuilder, because
     * visibleItems and setOptionalIconsVisible come from it. Items are added in a fixed order,
     * because the icon is placed by visible index.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val topMenu = binding.topAppBar.menu

        topMenu.clear()
        if (intent.getStringExtra("msg") != resources.getString(R.string.title_media) && title != getString(
                R.string.title_recorder
            ) && (sourceType == "emby" || sourceType == "jellyfin" || sourceType == "all")
            && topMenu is MenuBuilder
        ) {
            topMenu.setOptionalIconsVisible(true)
            topMenu.add(Menu.NONE, R.id.sort_change, Menu.NONE, getString(R.string.sort))
            topMenu.add(Menu.NONE, R.id.sort_order_reverse, Menu.NONE, getString(R.string.sort_order_reverse))
            topMenu.add(Menu.NONE, R.id.refresh, Menu.NONE, getString(R.string.refresh))
            if (sourceType == "emby" || sourceType == "jellyfin") {
                topMenu.add(Menu.NONE, R.id.video_filter, Menu.NONE, getString(R.string.filter))
                topMenu.add(Menu.NONE, R.id.video_country, Menu.NONE, getString(R.string.title_country))
                topMenu.add(Menu.NONE, R.id.video_tags, Menu.NONE, getString(R.string.tags))
                topMenu.add(Menu.NONE, R.id.video_status, Menu.NONE, getString(R.string.video_status))
                topMenu.add(Menu.NONE, R.id.video_quality, Menu.NONE, getString(R.string.video_quality))
                topMenu.add(Menu.NONE, R.id.video_format, Menu.NONE, getString(R.string.video_format))
                topMenu.add(Menu.NONE, R.id.video_long_time, Menu.NONE, getString(R.string.video_long_time))
                topMenu.add(Menu.NONE, R.id.video_subject_format, Menu.NONE, getString(R.string.video_subject_format))
            }
            topMenu.add(Menu.NONE, R.id.display, Menu.NONE, getString(R.string.title_display))

            // For Emby or Jellyfin, a non-empty "IsFavorite" setting overrides the stored sort
            // key. Otherwise the key comes from "all_video_sort_emby", defaulting to "SortName".
            val sortDatumString =
                if (sourceType == "emby" || sourceType == "jellyfin") {
                    if (SpUtil.getInstance()
                            .getSettingStringOrDefault(
                                applicationContext,
                                "IsFavorite",
                                ""
                            ).isEmpty()
                    ) {
                        SpUtil.getInstance()
                            .getSettingStringOrDefault(
                                applicationContext,
                                "all_video_sort_emby",
                                "SortName"
                            )
                    } else {
                        "IsFavorite"
                    }
                } else if (sourceType == "all") {
                    SpUtil.getInstance()
                        .getSettingStringOrDefault(applicationContext, "all_video_sort", "名称")
                } else {
                    ""
                }
            // Turns the sort key into a visible-item index, with unknown keys mapped to 0. For
            // "all", "评分" gives 2. For Emby, "CommunityRating%2CSortName" gives 2, and an empty
            // string falls to else and gives 0.
            val sortDatum =
                if (sourceType == "emby" || sourceType == "jellyfin") {

                    when (sortDatumString) {
                        "SortName" -> 0
                        "ProductionYear%2CPremiereDate%2CSortName" -> 1
                        "CommunityRating%2CSortName" -> 2
                        "DateCreated%2CSortName" -> 3
                        "OfficialRating%2CSortName" -> 4
                        "ProductionYear%2CSortName" -> 5
                        "CriticRating%2CSortName" -> 6
                        "SeriesDatePlayed%2CSortName" -> 7
                        "Runtime%2CSortName" -> 8
                        "DateLastContentAdded%2CSortName" -> 9
                        "Randome" -> 10
                        "IsFavorite" -> 11
                        else -> 0
                    }
                } else if (sourceType == "all") {
                    when (sortDatumString) {
                        "名称" -> 0
                        "时间" -> 1
                        "评分" -> 2
                        "收藏" -> 3
                        else -> 0
                    }
                } else {
                    0
                }

            // indexOf gives each item's position among the visible items. That position is
            // compared with sortDatum to find the single item to mark.
            for (item: MenuItemImpl in topMenu.visibleItems) {
                if (topMenu.visibleItems.indexOf(item) == sortDatum) {
                    if (sourceType == "all") {
                        // The "all" lists mark the current entry with a check. Emby and Jellyfin
                        // show an arrow for the current sortOrder instead.
                        item.setIcon(R.drawable.ic_check_24)
                    } else {
                        item.setIcon(
                            if (sortOrder == "Descending") R.drawable.ic_arrow_downward_24 else R.drawable.ic_arrow_upward_24
                        )
                    }
                }
                // Converts 4 dp to pixels. At a density of 2.0 this gives 8 px.
                val offset = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics
                ).toInt()
                if (item.icon != null) {
                    // Wraps the icon so it gets that inset on the left and right, spacing it from
                    // the item text.
                    item.icon = InsetDrawable(item.icon, offset, 0, offset, 0)
                }
            }
            // The listener is installed again on every prepare and replaces the earlier one.
            binding.topAppBar.setOnMenuItemClickListener { menuItem ->
                when (menuItem!!.itemId) {
                    R.id.sort_change -> {
                        if (title == getString(R.string.title_recorder)) {
                            toast(getString(R.string.no_sorting))
                        } else {
                            // Each entry pairs a sort key with its index, matching the sortDatum
                            // mappings above.
                            val itemList = ArrayList<Any>()
                            itemList.add(arrayOf("名称", 0))
                            val movieItem = ArrayList<Any>()
                            movieItem.add(arrayOf("时间", 1))
                            movieItem.add(arrayOf("评分", 2))
                            movieItem.add(arrayOf("收藏", 3))

                            val tvItem = ArrayList<Any>()
                            tvItem.add(arrayOf("时间", 1))
                            tvItem.add(arrayOf("评分", 2))
                            tvItem.add(arrayOf("收藏", 3))

                            val videoItem = ArrayList<Any>()
                            videoItem.add(arrayOf("名称", 0))
                            videoItem.add(arrayOf("时间", 1))
                            videoItem.add(arrayOf("评分", 2))
                            videoItem.add(arrayOf("收藏", 3))

                            val embyList = ArrayList<Any>()

                            embyList.add(arrayOf("SortName", 0))
                            embyList.add(arrayOf("ProductionYear%2CPremiereDate%2CSortName", 1))
                            embyList.add(arrayOf("CommunityRating%2CSortName", 2))
                            embyList.add(arrayOf("DateCreated%2CSortName", 3))
                            embyList.add(arrayOf("OfficialRating%2CSortName", 4))
                            embyList.add(arrayOf("ProductionYear%2CSortName", 5))
                            embyList.add(arrayOf("CriticRating%2CSortName", 6))
                            embyList.add(arrayOf("SeriesDatePlayed%2CSortName", 7))
                            embyList.add(arrayOf("Runtime%2CSortName", 8))
                            embyList.add(arrayOf("DateLastContentAdded%2CSortName", 9))
                            embyList.add(arrayOf("Randome", 10))
                            embyList.add(arrayOf("IsFavorite", 11))

                            showSortDialog(itemList, movieItem, tvItem, embyList)
                        }
                    }

                    R.id.sort_order_reverse -> {
                        if (title == getString(R.string.title_recorder)) {
                            toast(getString(R.string.no_sorting))
                        } else {
                            // sortOrder is written back to the intent, so the restarted activity
                            // keeps the reversed order.
                            if (sortOrder == "Descending") {
                                // Any value other than the two known ones is left unchanged.
                                sortOrder = "Ascending"
                            } else if (sortOrder == "Ascending") {
                                sortOrder = "Descending"
                            }
                            intent.putExtra("sortOrder", sortOrder)
                            toast(getString(R.string.sort_order_reversed))
                            // finish comes before startActivity with the same intent, so the new
                            // instance replaces this one and reads the updated extras.
                            finish()
                            startActivity(
                                intent,
                                ActivityOptions.makeSceneTransitionAnimation(this@AllVideoView)
                                    .toBundle()
                            )
                        }
                    }

                    R.id.refresh -> {

                        if (title == getString(R.string.title_recorder)) {
                            toast(getString(R.string.no_refresh))
                        } else {
                            toast(getString(R.string.refresh_view))

                            // Refresh restarts with the unchanged intent, which repeats the whole
                            // load from initData.
                            finish()
                            startActivity(
                                intent,
                                ActivityOptions.makeSceneTransitionAnimation(this@AllVideoView)
                                    .toBundle()
                            )
                        }
                    }

                    R.id.video_filter -> {
                        // The filter dialog starts with empty country, genre, tag and studio
                        // lists, and every flag on except trailers; the favourite flag follows
                        // the stored setting.
                        showEmbyFilter(
                            Filter(
                                countries = ArrayList(),
                                is4K = BooleanList(true),
                                isTrailer = BooleanList(false),
                                isHD = BooleanList(true),
                                isSD = BooleanList(true),
                                is3D = BooleanList(true),
                                subtitles = BooleanList(true),
                                subtitles3D = BooleanList(true),
                                genres = ArrayList(),
                                filters = Filter.EmbyFilter(
                                    isPlayed = BooleanList(true),
                                    isFavorite = BooleanList(
                                        SpUtil.getInstance().getSettingStringOrDefault(
                                            applicationContext, "IsFavorite", ""
                                        ).isNotEmpty()
                                    ),
                                    isResumable = BooleanList(true)
                                ),
                                tags = ArrayList(),
                                studios = ArrayList()
                            )
                        )
                    }

                    // This item and the five below it only show a notice.
                    R.id.video_status -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_quality -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_format -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_country -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_tags -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_long_time -> {
                        toast(getString(R.string.no_features_available))
                    }

                    R.id.video_subject_format -> {
                        toast(getString(R.string.no_features_available))
                    }

                    // Only the recorder, TV, movie and media titles get the menu-function notice.
                    // Every other title is told that the display style is unavailable.
                    R.id.display -> {
                        if (title == getString(R.string.title_recorder) || title == getString(R.string.title_tv) || title == getString(
                                R.string.title_movie
                            ) || title == getString(R.string.title_media)
                        ) {
                            if (isMenuFunOpen()) {
                                toast(
                                    getString(R.string.close_menu_automatically),
                                    Toast.LENGTH_SHORT
                                )
                            } else {
                                toast(
                                    getString(R.string.menu_closed_info),
                                    Toast.LENGTH_SHORT
                                )
                            }
                        } else {
                            toast(getString(R.string.unavailable_display_style))
                        }
                    }
                }
                // Returning true marks every click as handled, including ids no branch matched.
                true
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Recomputes the span count for the new screen width. "mediaSource" uses the same 1.6 times
     * spacing as initData, so the folder grid keeps its look. removeItemDecorationAt(0) requires
     * at least one decoration on the list. When layoutManager is null, the span count is left
     * untouched.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spacing = if (sourceType != "mediaSource") {
            PixelUtils.columnWidth(this, PixelUtils.getSpacingSize(this))
        } else {
            PixelUtils.columnWidth(this, (PixelUtils.getSpacingSize(this) * 1.6).roundToInt())
        }

        binding.videoList.removeItemDecorationAt(0)
        layoutManager?.spanCount = spacing
        binding.videoList.addItemDecoration(GridSpacingItemDecoration(spacing))
    }

    /**
     * Shows the sorting prompt with a message, a cancel button and a confirm button.
     */
    fun showSortDialog(
        itemList: ArrayList<*>,
        movieItem: ArrayList<*>,
        tvItem: ArrayList<*>,
        videoItem: ArrayList<*>
    ) {
        val dialog =
            MaterialAlertDialogBuilder(this).setTitle(resources.getString(R.string.select_sorting_method))
        dialog.setMessage(resources.getString(R.string.different_sort_info))
        dialog.setNegativeButton(resources.getString(R.string.cancel)) { _: DialogInterface, _: Int -> }
        dialog.setPositiveButton(
            resources.getString(R.string.confirm)
        ) { _: DialogInterface, _: Int ->
        }
        dialog.create().show()
    }

    /**
     * Of the filter's flags only the favourite one reaches the server query: fetchEmbyMovies
     * passes the "IsFavorite" setting on as IsFavorite, so a ticked box stores "true" (favourites
     * only) and an unticked one "". Confirming restarts the screen, as refresh does, so the list
     * is fetched again with the new setting.
     */
    fun showEmbyFilter(filter: Filter) {
        // isFavorite is the BooleanList held by the filter. Ticking the box changes its checked
        // field, which the confirm handler then reads.
        val isFavorite = filter.filters.isFavorite
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.filter))
            .setMultiChoiceItems(
                arrayOf(getString(R.string.favoriteList)),
                booleanArrayOf(isFavorite.checked)
            ) { _, _, isChecked -> isFavorite.checked = isChecked }
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                SpUtil.getInstance().putSettingString(
                    applicationContext,
                    "IsFavorite",
                    if (isFavorite.checked) "true" else ""
                )
                // Restarts with the same intent so the list is fetched again and the menu shows
                // the new favourite state.
                finish()
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            }
            .show()
    }

    /** Whether the menu function is on; no setting screen writes this key, so it reads false until one does. */
    private fun isMenuFunOpen(): Boolean {
        return SpUtil.getInstance().getSettingBoolean(applicationContext, "menu_function", false)
    }

    /**
     * Shows a toast in this activity. The duration defaults to short.
     */
    private fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, msg, duration).show()
    }

}
