/*
 * Shows the detail screen for one media-server item: a backdrop or banner, a logo or title, the
 * overview, cast, genres, studios, tags, external links, media-source and stream cards, chapters,
 * and, for series, a season tab bar with an episode strip. Each incoming intent goes through
 * handleIntent, which reads the server and item ids into fields, prepares the cast and
 * recommendation lists, and hands off to embyDeal in lifecycleScope. setBaseInfo, setMovieInfo and
 * loadShowsDetail then fill the screen from a parsed EmbyVideoDetail. Network calls run on
 * Dispatchers.IO and return JSON strings that Gson parses; sentinel strings such as "Time Out" and
 * "Series not found" mark failures. An EventBus main-thread subscriber refreshes next-up or movie
 * progress when a "refreshEJ" event with code 8096 arrives.
 */
package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.ContentFrameLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.Chapter
import com.pelnolor.afusekt.bean.ChapterDiff
import com.pelnolor.afusekt.bean.EmbyNextUp
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyTvSeasonBean
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.bean.KeyValue
import com.pelnolor.afusekt.bean.MediaStream
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.bean.VideoNfoCard
import com.pelnolor.afusekt.components.HorizontalRecyclerView
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyActorAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.ExternalUrlsAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.MediaChapterListAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.StudiosAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoDetailCategoryMediaAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoNfoAdapter
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.HorizontalSpaceItemDecoration
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.TimeTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.color.MaterialColors
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.GsonBuilder
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaVideoDetail :
    BaseActivity<ActivityVideoDetailViewBinding>(ActivityVideoDetailViewBinding::inflate) {

    //VideoDetailData
    lateinit var videoDetail: EmbyVideoDetail
    /**
     * Stays null until loadShowsDetail creates it, so calls made before a series loads pass null
     * and skip adapter updates through the safe calls.
     */
    var episodeAdapter: EmbyEpisodeAdapter? = null
    /**
     * Position, within the current season's episode list, of the episode being shown.
     * loadEpisodeData recomputes it on every load and falls back to INITIAL_INDEX when the wanted
     * episode is missing.
     */
    var episodeIndex:Int = INITIAL_INDEX

    //标识显示播放进度前是否需要先等待 500ms
    private var progressDelayPending = false

    //data
    var domain = ""
    /**
     * userId, token and the other id strings below come from intent extras via toString(), so a
     * missing extra becomes the literal text "null" rather than a Kotlin null.
     */
    var userId = ""
    var token = ""

    /**
     * The shown code never assigns clientId; it is passed unchanged into every API, image-URL and
     * player call.
     */
    var clientId = ""
    var sourceId = ""
    var videoType = ""
    /**
     * Id of the media source whose details are displayed. setMediaSourceInfo resets it to "" first
     * and sets it only when a source exists. The play handlers read it at click time, so they
     * always see its current value.
     */
    var selectedSourceId = ""

    /**
     * Tabs in display order, with the specials season moved to the end. Each tab's tag holds the
     * season Id, which onMessageEvent and loadShowsDetail match against the next-up SeasonId.
     */
    private val seasonTabs: ArrayList<TabLayout.Tab> = ArrayList()

    var displayStyle = "Horizontal"

    /**
     * Either "Logo" or "Title". The click handlers in setBaseInfo and setEpisodeData flip it to
     * decide whether a click shows the logo image or the plain name with the series overview.
     */
    var titleStyle = "Logo"


    /**
     * Cleared on every intent and passed by reference to each VideoPlay.startVideoPlayActivity
     * call. Nothing shown here adds entries, so its contents come from whoever fills it before a
     * play click.
     */
    private val playlist: ArrayList<Any> = ArrayList()
    companion object {
        // Fallback for episodeIndex when the requested episode number is not in the loaded season.
        const val INITIAL_INDEX = 0
        // Read by PopupDismissHandler.
        const val initMarker = 0
    }

    //启动动画
    private fun createContainerTransform(isEntering: Boolean): MaterialContainerTransform {
        // Builds the shared-element container transform used when this screen opens and returns.
        // It targets the content root, lasts 350 ms on enter and 300 ms on return, and follows an
        // arc path. Every container colour resolves to the theme's colorSurface, and the scrim is
        // transparent so the screen behind stays visible.
        val transform = MaterialContainerTransform()
        transform.addTarget(android.R.id.content)
        transform.duration = if (isEntering) 350L else 300L
        transform.interpolator = FastOutSlowInInterpolator()
        transform.pathMotion = MaterialArcMotion()
        transform.containerColor = MaterialColors.getColor(
            findViewById(android.R.id.content),
            com.google.android.material.R.attr.colorSurface
        )
        // Start and end colours are taken from containerColor here and then assigned again below
        // from the same theme attribute, so all three end up with the same surface colour.
        transform.startContainerColor = transform.containerColor
        transform.endContainerColor = transform.containerColor
        transform.scrimColor = Color.TRANSPARENT
        transform.endContainerColor = MaterialColors.getColor(
            findViewById(android.R.id.content),
            com.google.android.material.R.attr.colorSurface
        )
        transform.startContainerColor = MaterialColors.getColor(
            findViewById(android.R.id.content),
            com.google.android.material.R.attr.colorSurface
        )
        return transform
    }


    /**
     * The container transform is used only when the animation setting is on; it defaults to false.
     * It is attached before super.onCreate, so the transitions and callback are in place before
     * the base class runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val detailView: ContentFrameLayout = this@MediaVideoDetail.findViewById(android.R.id.content)
        if (SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.is_nice_animated_open), false)) {
            detailView.setBackgroundResource(R.drawable.gradient) // 设置背景资源
            // This transition name must match the name the launching view uses for the
            // shared-element animation to connect the two screens.
            detailView.transitionName = "shared_element_end_root"
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.sharedElementEnterTransition = createContainerTransform(true)
            window.sharedElementReturnTransition = createContainerTransform(false)
        }
        super.onCreate(savedInstanceState)
        val currentWindow = window
        // Passes false for the status-bar appearance, which suits the white-tinted toolbar icons
        // set up in initViews.
        SystemTool.setStatusBarAppearance(false, currentWindow, this)

    }

    /**
     * 解析 Intent 并获取相关数据.
     *
     * @param intent 要解析的 Intent.
     */
    private fun handleIntent(intent: Intent) {
        // Despite its name, this holds the application singleton. Its token is cleared so no value
        // from a previously opened item lingers while this one loads.
        val sharedPreferences = MyApplication.getInstance()
        sharedPreferences.token = ""
        // Rearms the 500 ms delay that setHistoryProgress applies to the first progress display
        // after each new intent.
        progressDelayPending = true
        playlist.clear()

        //目录选单remove
        binding.topAppBar.menu.removeItem(R.id.menu_video_detail)
        //isCollapse
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            MyApplication.getInstance().isAppBarExpanded = appBarLayout.totalScrollRange != -verticalOffset
        }
        // The intent must carry these extras as strings. A missing one turns into "null" through
        // toString() and is passed on to the API calls as that text.
        videoType = intent.getStringExtra("videoType").toString()
        userId = intent.getStringExtra("userId").toString()
        sourceId = intent.getStringExtra("sourceId").toString()
        domain = intent.getStringExtra("domain").toString()
        token = intent.getStringExtra("token").toString()
        // Read only locally and handed to embyDeal; it is not stored in a field.
        val parentId = intent.getStringExtra("parentId").toString()
        val actorLayoutManager = LinearLayoutManager(applicationContext)
        binding.actorList.layoutManager = actorLayoutManager
        // Called before the orientation is set on the line below. That order makes no difference,
        // because the decoration only supplies spacing and the layout manager reads orientation
        // when it lays out.
        addSpaceDecoration(binding.actorList)
        actorLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // The cast adapter is created per intent and passed into embyDeal, which has the loaded
        // detail to fill it with.
        val actorAdapter = EmbyActorAdapter(domain, sourceId)
        binding.actorList.adapter = actorAdapter
        val recommendLayoutManager = LinearLayoutManager(applicationContext)
        binding.recommendList.layoutManager = recommendLayoutManager
        addSpaceDecoration(binding.recommendList)
        recommendLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Loading runs in lifecycleScope, so it is cancelled with the activity and its UI updates
        // stay on the main thread.
        lifecycleScope.launch {
            embyDeal(parentId, actorAdapter)
        }
    }

    /**
     * 加载视频详情的界面
     */
    override fun initViews() {
        // Hidden until setBaseInfo slides it down, so a half-filled layout is not shown while data
        // loads.
        binding.main.visibility = View.GONE
        // Tablets use the separate pad play button. setMovieInfo binds the same launch action to
        // both buttons, so either one works.
        if (MyApplication.getInstance().isTablet) {
            binding.playBtnPad.visibility = View.VISIBLE
            binding.playBtn.visibility = View.GONE
        }

        // 设置返回按钮点击事件
        binding.topAppBar.setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
        }

        binding.sourceComing.visibility = View.GONE
        binding.episodeList.isNestedScrollingEnabled = false
        binding.recommendList.isNestedScrollingEnabled = false
        // A zero-width decoration is added first so that addSpaceDecoration, which replaces the
        // decoration at index 0, later swaps it for the 14-unit spacing instead of stacking a
        // second one.
        binding.episodeList.addItemDecoration(HorizontalSpaceItemDecoration(0F))
        binding.recommendList.addItemDecoration(HorizontalSpaceItemDecoration(0F))
        binding.actorList.isNestedScrollingEnabled = false
        // The toolbar sits over a dark backdrop, so every toolbar icon is forced to white.
        // setBaseInfo re-tints the favourite icon after it swaps the drawable.
        binding.topAppBar.setNavigationIconTint(Color.WHITE)
        binding.topAppBar.menu.findItem(R.id.menu_play_next).icon?.setTint(Color.WHITE)
        binding.topAppBar.menu.findItem(R.id.menu_video_fav).icon?.setTint(Color.WHITE)
        binding.topAppBar.overflowIcon?.setTint(Color.WHITE)
        /*获取数据*/
        val intent = intent
        // initViews handles the launch intent and onNewIntent handles later ones, so both go
        // through the same reset-and-load path.
        handleIntent(intent)
    }


    override fun onResume() {
        super.onResume()
        // backdropPath is GONE only when setBaseInfo chose the multi-image banner, so the banner
        // restarts only in that mode.
        if (binding.backdropPath.visibility == View.GONE) binding.banner.start()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the banner in onStop and restarting it in onResume keeps it from cycling images
        // while the screen is not visible.
        binding.banner.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner's resources before the EventBus unregister below.
        binding.banner.destroy()
        // 确保只在已经注册的情况下进行注销
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, and onStart runs again on every
        // return to the foreground, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // 处理播放进度刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only "refreshEJ" events with code 8096 trigger a refresh; every other event is ignored.
        if (event.type == "refreshEJ") {
            if(event.code == 8096){
                // 刷新前视频详情必须已加载
                videoDetail
                // For a series, asks the server for the next-up episode and jumps to its season
                // tab and episode number. The next-up JSON's first item decides the target; an
                // empty list leaves the screen unchanged.
                if(videoType == "Series"){
                    lifecycleScope.launch {
                        val epNextUpBean = withContext(Dispatchers.IO) {
                            ShowsNextUpLoader(this@MediaVideoDetail, videoDetail)()
                        }
                        val epNextUpDetailBean =GsonBuilder().create().fromJson(epNextUpBean, EmbyNextUp::class.java).Items.firstOrNull()
                        // SeriesId and SeasonId are both required. Without them there is no season
                        // to select, so nothing is reloaded.
                        if (epNextUpDetailBean?.SeriesId != null && epNextUpDetailBean.SeasonId != null) {
                            binding.seasonSelect.selectTab(seasonTabs.firstOrNull {
                                it.tag.toString() == epNextUpDetailBean.SeasonId
                            },true)
                            loadEpisodeData(domain,userId,epNextUpDetailBean.SeasonId,token,episodeAdapter,epNextUpDetailBean.IndexNumber,videoDetail)
                        }
                    }
                }
                // For a movie, refetches the whole detail to get the latest resume position. A
                // "Time Out" result leaves the current detail and progress bar untouched.
                if(videoType == "Movie"){
                    lifecycleScope.launch {
                        val videoDetailData = fetchVideoDetail(videoDetail.Id, domain, userId, token, clientId)
                        if (videoDetailData == "Time Out") return@launch
                        // Replaces the shared videoDetail field, so later reads such as
                        // setChapterList's player launch use the refreshed data.
                        videoDetail = GsonBuilder().create().fromJson(videoDetailData, EmbyVideoDetail::class.java)
                        // Both ticks values are divided by 10,000 and truncated to Int, so
                        // 36,000,000,000 ticks become 3,600,000. Max and progress use the same
                        // unit, so the bar's ratio is preserved.
                        val position = (videoDetail.UserData.PlaybackPositionTicks / 10000).toInt()
                        val duration = (videoDetail.RunTimeTicks / 10000).toInt()
                        withContext(Dispatchers.IO) {
                            // isRefresh is true, so the bar stays visible even when the refreshed
                            // position is 0.
                            setHistoryProgress(position, duration, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取视频详情 JSON，失败时返回 "Time Out"
     */
    suspend fun fetchVideoDetail(videoId: String, domain: String, userId: String, token: String, clientId: String): String {
        // Any exception from the request, including one thrown on the IO dispatcher, is caught and
        // turned into the string "Time Out". Callers check for that exact text before parsing.
        return try {
            withContext(Dispatchers.IO) {
                Api.getEmbyVideoDetail(domain, userId, videoId, token, clientId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "Time Out"
        }
    }

    /**
     * 显示历史播放进度，首次加载时先等待 500ms
     */
    suspend fun setHistoryProgress(position: Int, duration: Int, isRefresh: Boolean) {
        // The flag is cleared before the delay, so only the first call after handleIntent waits
        // 500 ms. Later calls, such as event refreshes, update immediately.
        if (progressDelayPending) {
            progressDelayPending = false
            delay(500)
        }
        // Callers invoke this from Dispatchers.IO, so the progress bar update is switched back to
        // Main here.
        withContext(Dispatchers.Main) {
            // max is set before progress, so the progress value is checked against the new maximum
            // and not the old one.
            binding.historyProgress.max = duration
            binding.historyProgress.progress = position
            // When a screen first loads, the bar appears only for a started item (position > 0).
            // Refreshes show it even at 0, so the bar can visibly reset.
            binding.historyProgress.visibility = if (position > 0 || isRefresh) View.VISIBLE else View.GONE
        }
    }


    /**
     * Rebuilds the series part of the screen: a fresh episode adapter, the season tabs, then
     * either the next-up episode or episode 1 of the first tab. Finally it installs the tab
     * listener that loads a season whenever the user picks one. Any exception during this sequence
     * is printed and leaves the UI as far as it got.
     */
    suspend fun loadShowsDetail(videoDetail: EmbyVideoDetail) {
        // The horizontal LinearLayoutManager is the starting state that the epStyleTrans toggle in
        // loadEpisodeData checks against.
        binding.episodeList.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        addSpaceDecoration(binding.episodeList)
        episodeAdapter = EmbyEpisodeAdapter(this, domain)
        binding.episodeList.adapter = episodeAdapter
        try {
            // 在 IO 线程中获取季列表数据
            val seasonList = withContext(Dispatchers.IO) {
                ShowsDataLoader(this@MediaVideoDetail, videoDetail)()
            }
            // The season loader signals a missing series with this exact string. It is shown to
            // the user as-is and loading stops before any tab is built.
            if (seasonList == "Series not found"){
                Toast.makeText(applicationContext,seasonList,Toast.LENGTH_SHORT).show()
                return
            }
            val seasonListData = GsonBuilder().create().fromJson(seasonList, EmbyTvSeasonBean::class.java)
            // 更新UI的代码
            seasonTabs.clear() // 清空现有的Tab项，如果需要的话
            // Old listeners are removed before tabs are removed and re-added, so rebuilding the
            // tabs does not fire season loads from an earlier call.
            binding.seasonSelect.clearOnTabSelectedListeners()
            binding.seasonSelect.removeAllTabs()
            for (item in seasonListData.Items) {
                val newTab = binding.seasonSelect.newTab()
                // A tab's id is the season number and its tag is the season Id. Season 0 is
                // labelled with the localized "special" string instead of a number.
                newTab.id = item.IndexNumber
                newTab.tag = item.Id
                // Only a language code of exactly "zh" gets the Chinese label; every other
                // language gets "Season N".
                val tabText = if (Language.getInstance() == "zh") "第${item.IndexNumber}季" else "Season ${item.IndexNumber}"
                newTab.text = tabText

                if (newTab.id == 0) newTab.text = getString(R.string.special)

                // 将 Tab 项添加到 seasonTabs ArrayList 中
                seasonTabs.add(newTab)
            }

            // Moves the specials tab to the end. For seasons 0, 1 and 2 the tabs read Season 1,
            // Season 2, Special, and the first tab, Season 1, becomes the default selection.
            val index = seasonTabs.indexOfFirst { it.text == getString(R.string.special) }
            if (index != -1) {
                val specialTab = seasonTabs.removeAt(index)
                seasonTabs.add(specialTab)
            }

            // 将每个 Tab 项添加到 TabLayout 中
            for (tab in seasonTabs) {
                // Only the tab at index 0 is added as selected, so exactly one tab starts
                // selected.
                binding.seasonSelect.addTab(tab, seasonTabs.indexOf(tab) == 0)
            }
            // 设置shows选项可以开启
            binding.showSelect.visibility = View.VISIBLE
            // The next-up lookup runs only after the tabs exist, so its SeasonId can be matched to
            // a tab's tag.
            val epNextUpBean = withContext(Dispatchers.IO){
                ShowsNextUpLoader(this@MediaVideoDetail, videoDetail)()
            }
            val epNextUpDetailBean =GsonBuilder().create().fromJson(epNextUpBean, EmbyNextUp::class.java).Items.firstOrNull()
            // If the server reports a next-up episode, its season tab is selected and that episode
            // becomes the focus. Otherwise the first tab's season loads at episode 1.
            if (epNextUpDetailBean?.SeriesId != null && epNextUpDetailBean.SeasonId != null) {
                binding.seasonSelect.selectTab(seasonTabs.firstOrNull {
                    it.tag.toString() == epNextUpDetailBean.SeasonId
                },true)
                loadEpisodeData(domain,userId,epNextUpDetailBean.SeasonId,token,episodeAdapter,epNextUpDetailBean.IndexNumber,videoDetail)
            } else {
                // Only the tab at position 0 passes this check, so exactly one season loads in
                // this branch, and none if there are no tabs.
                for (tab in seasonTabs) {
                    if (seasonTabs.indexOf(tab) == 0 )
                        loadEpisodeData(domain,userId,tab.tag.toString(),token,episodeAdapter,1,videoDetail)
                }
            }
            // The listener is attached only after the initial tab selection and episode load, so
            // the programmatic selectTab above does not also trigger a second load at episode 1.
            binding.seasonSelect.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    lifecycleScope.launch {
                        // A user-chosen season always opens at episode 1; loadEpisodeData falls
                        // back to the first item if the season has no episode 1.
                        loadEpisodeData(domain,userId,tab.tag.toString(),token,episodeAdapter,1,videoDetail)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 加载某一季的剧集列表，并定位到指定集数
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun loadEpisodeData(domain:String, userId:String, seasonId:String, token:String,episodeAdapter: EmbyEpisodeAdapter?, indexNumber:Int, videoDetail: EmbyVideoDetail) {
        // Fetches one season's episodes, finds the one whose IndexNumber matches, shows its
        // details, and scrolls the strip to it. On any failure the exception message is shown as a
        // toast and the list keeps its previous contents.
        val videoDetailId = videoDetail.Id
        try {
            val resultJson =
                withContext(Dispatchers.IO) {
                    EmbyTvEpLoader(domain, userId, videoDetailId, seasonId, token,this@MediaVideoDetail)()
                }
            val episodeDetailJson =GsonBuilder().create().fromJson(resultJson, EmbyTvEpBean::class.java)
            // For episode numbers [1, 2, 3], a request for 2 gives index 1; a request for 5 gives
            // -1, which the next line turns into 0, the first episode.
            episodeIndex = episodeDetailJson.Items.indexOfFirst { it.IndexNumber == indexNumber }
            if (episodeIndex == -1) episodeIndex = INITIAL_INDEX
            // For an empty season the Items[episodeIndex] access is skipped, since index 0 would
            // be out of range. The adapter still gets the empty list, and the strip and style
            // toggle keep their previous visibility.
            if (episodeDetailJson.Items.isNotEmpty()) {
                binding.episodeList.visibility = View.VISIBLE
                binding.epStyleTrans.visibility = View.VISIBLE
                // The listener is replaced on every load. It reads the layout manager's type when
                // clicked and asks the adapter for display type 2 while the list uses a
                // LinearLayoutManager, and type 1 otherwise.
                binding.epStyleTrans.setOnClickListener {
                    episodeAdapter?.apply {
                        if (binding.episodeList.layoutManager is LinearLayoutManager) {
                            this.setRecyclerViewDisplayType(2)
                        } else {
                            this.setRecyclerViewDisplayType(1)
                        }
                    }
                }
                setEpisodeData(episodeDetailJson.Items[episodeIndex])
            }
            // The adapter is updated after the detail fields are set, and the scroll comes after
            // the update so the target position exists in the new list.
            episodeAdapter?.updateData(episodeDetailJson.Items)
            binding.episodeList.scrollToPosition(episodeIndex)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(applicationContext, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * TV分集数据设定
     */
    fun setEpisodeData(embyTvEp: EmbyTvEpBeanItem){
        // The toolbar play item reads "continue" when the episode is marked played or has any
        // saved position, and "play" otherwise.
        binding.topAppBar.menu.findItem(R.id.menu_video_play).title = if (embyTvEp.UserData.Played == true || embyTvEp.UserData.PlaybackPositionTicks > 0) getString(R.string.play_continue) else getString(R.string.play)
        binding.topAppBar.menu.findItem(R.id.menu_fav_status).title = getString(R.string.video_progress)

        // With an episode overview, the overview text also acts as a toggle between logo mode and
        // title mode. Without one, the series overview is shown and no toggle is attached.
        if(!embyTvEp.Overview.isNullOrEmpty()){
            binding.overview.text = embyTvEp.Overview
            binding.overview.setOnClickListener {
                if (titleStyle == "Logo") {
                    // In logo mode with no logo tag, the logo is requested using the episode Id in
                    // the tag position. With a tag present, the view switches to title mode and
                    // clears the tag to "", so the next click in logo mode takes the request
                    // branch.
                    if (embyTvEp.ImageTags.Logo.isNullOrEmpty()) {
                        showVideoLogo(Api.itemImageUrl(domain,embyTvEp.Id,embyTvEp.Id,token, clientId,"Logo"))
                    }else{
                        binding.overview.text = videoDetail.Overview
                        binding.videoNameImage.visibility = View.GONE
                        binding.videoName.visibility = View.VISIBLE
                        titleStyle = "Title"
                        embyTvEp.ImageTags.Logo = ""
                    }
                }else{
                    // In title mode this shows the episode's stored overview, then overwrites that
                    // stored overview with the series overview. A later title-mode click therefore
                    // shows the series text.
                    binding.overview.text = embyTvEp.Overview.toString()
                    embyTvEp.Overview = videoDetail.Overview
                    binding.videoNameImage.visibility = View.VISIBLE
                    binding.videoName.visibility = View.GONE
                    titleStyle = "Logo"
                }
            }
        }else {
            binding.overview.text = videoDetail.Overview

        }
        // Rechecks whether the expand button is needed, because the overview text may have just
        // changed length.
        setupOverviewExpand()
        binding.runtime.text = TimeTool.formatHoursMinutes(embyTvEp.RunTimeTicks)
        // setEpViewData runs in a fresh scope on the IO dispatcher, separate from lifecycleScope,
        // so it is not cancelled with the activity.
        CoroutineScope(Dispatchers.IO).launch {
            setEpViewData(embyTvEp,this@MediaVideoDetail)
        }
    }

    /**
     * 媒体信息详情初始化设定
     */
    fun setBaseInfo(videoDetail: EmbyVideoDetail,actorAdapter: EmbyActorAdapter,videoShowsData: VideoSource,host: String){
        // Every detail load starts in logo mode, whatever the previous item left behind.
        titleStyle = "Logo"
        // The slide-down runs only while main is still hidden from initViews, so reloads do not
        // replay the animation.
        if (binding.main.visibility == View.GONE){
            AnimationTools.getInstance().animSlideDown(binding.main)
        }
        binding.videoName.text = videoDetail.Name
        binding.overview.text = videoDetail.Overview

        // An empty rating hides the certification chip. A present one sets the text but does not
        // make the chip visible again if an earlier item hid it.
        if (videoDetail.OfficialRating.isNullOrEmpty()) binding.certification.visibility = View.GONE else binding.certification.text = videoDetail.OfficialRating


        // The number of backdrop tags picks the header. With 0, the primary poster image is used;
        // with 1, a single backdrop image; with 2 or more, an auto-cycling banner, and
        // backdropPath is hidden. That hidden state is what onResume checks.
        if (videoDetail.BackdropImageTags.size == 0){
            binding.backdropPath.visibility = View.VISIBLE
            videoDetail.ImageTags.Primary?.let {
                GlideUtils.loadImage(
                    applicationContext,
                    Api.posterImageUrl(domain, it, host, "emby"),
                    binding.backdropPath
                )
            }
        }else if(videoDetail.BackdropImageTags.size == 1){
            binding.backdropPath.visibility = View.VISIBLE
            videoDetail.BackdropImageTags.firstOrNull()?.let {
                GlideUtils.loadImage(
                    applicationContext,
                    Api.backdropImageUrl(domain, it, host),
                    binding.backdropPath
                )
            }
        }else{
            binding.backdropPath.visibility = View.GONE
            // The banner adapter is given the tag list itself, and each page builds its own
            // backdrop URL from a tag when it is bound.
            binding.banner.setAdapter(object : BannerImageAdapter<String>(videoDetail.BackdropImageTags) {
                override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                    Glide.with(binding.backdropPath)
                        .load(Api.backdropImageUrl(domain,data,host))
                        .into(holder.imageView)
                }
            })
            // start方法必须在setAdapter方法调用之后
            binding.banner.start()
        }

        setupOverviewExpand()
        // The collapsing toolbar title is made transparent while expanded, so the name shows only
        // once the app bar collapses.
        binding.collapsingToolbarLayout.title = videoDetail.Name
        binding.collapsingToolbarLayout.setExpandedTitleTextColor(
            ColorStateList.valueOf(
                Color.TRANSPARENT
            )
        )
        // Only an item with a logo tag gets the logo image and the click toggle. The captured tag
        // `it` lets the title-mode branch rebuild the URL even after the stored tag has been
        // cleared to "".
        videoDetail.ImageTags.Logo?.let {
            showVideoLogo(Api.itemImageUrl(domain,it,videoDetail.Id,token, clientId,"Logo"))
            binding.videoNameImage.setOnClickListener { _ ->
                if (titleStyle == "Logo") {
                    binding.overview.text = videoDetail.Overview
                    binding.videoNameImage.visibility = View.GONE
                    binding.videoName.visibility = View.VISIBLE
                    titleStyle = "Title"
                    // Clearing the stored tag makes the check below, and any later read of Logo,
                    // treat the item as having no logo.
                    videoDetail.ImageTags.Logo = ""
                }else{
                    showVideoLogo(Api.itemImageUrl(domain,it,videoDetail.Id,token, clientId,"Logo"))
                }
            }
        }

        // With no logo, or a logo cleared by the toggle, a still-visible logo view is animated out
        // and the text name animated in.
        if ((videoDetail.ImageTags.Logo.isNullOrEmpty()) && binding.videoNameImage.visibility == View.VISIBLE){
            AnimationTools.getInstance().scaleOut(binding.videoNameImage)
            AnimationTools.getInstance().scaleIn(binding.videoName)
        }

        if (videoDetail.UserData.IsFavorite) {
            // Replacing the drawable drops the tint applied in initViews, which is why it is
            // re-tinted white right after.
            binding.topAppBar.menu.findItem(R.id.menu_video_fav).icon = resources.getDrawable(R.drawable.ic_baseline_favorite_24, theme)
        } else {
            binding.topAppBar.menu.findItem(R.id.menu_video_fav).icon = resources.getDrawable(R.drawable.ic_baseline_favorite_border_24, theme)
        }
        binding.topAppBar.menu.findItem(R.id.menu_video_fav).icon?.setTint(Color.WHITE)
        // The cast adapter from handleIntent gets the People list directly.
        actorAdapter.updateData(videoDetail.People)

        // Formatted with the device's default locale, so 7.456 shows as "7.5", or "7,5" in locales
        // that use a decimal comma.
        if (videoDetail.CommunityRating != null) {
            binding.voteAverage.text =
                String.format("%.1f", videoDetail.CommunityRating)
        }
        if (videoDetail.CommunityRating == null) {
            binding.voteAverage.visibility = View.GONE
            binding.voteAverageIcon.visibility = View.GONE
        }

        val categoryList = videoDetail.GenreItems
        val categoryLayoutManager =
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.VERTICAL,
                false
            )
        // The manager is built as VERTICAL and then switched to HORIZONTAL, so the category row
        // scrolls sideways.
        categoryLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.categoryList.layoutManager = categoryLayoutManager
        val categoryMediaAdapter = VideoDetailCategoryMediaAdapter(categoryList, videoShowsData.id)
        binding.categoryList.adapter = categoryMediaAdapter
        val links = videoDetail.ExternalUrls
        // The links label appears only for a non-empty list. The adapter below is set even when
        // the list is empty.
        if (links.isNotEmpty()) {
            binding.externalUrlsText.visibility = View.VISIBLE
        }
        binding.externalUrlsList.layoutManager =
            LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        addSpaceDecoration(binding.externalUrlsList)
        val externalUrlsAdapter = ExternalUrlsAdapter(links)
        binding.externalUrlsList.adapter = externalUrlsAdapter
        // 制作公司列表
        val studiosList = videoDetail.Studios
        if (studiosList.isNotEmpty()) {
            binding.studioText.visibility = View.VISIBLE
        }
        // Studios are copied into ProductionCompany entries so StudiosAdapter can serve both
        // studios and tags, told apart by the "studios" and "Tag" type strings.
        val productionCompanyList: MutableList<ProductionCompany> = mutableListOf()
        for (company in studiosList) {
            productionCompanyList.add(ProductionCompany(company.id, company.name))
        }
        binding.studioList.layoutManager = LinearLayoutManager(
            applicationContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        addSpaceDecoration(binding.studioList)
        val productionCompanyAdapter =
            StudiosAdapter(productionCompanyList, "studios", sourceId)
        // 设置RecyclerView的适配器
        binding.studioList.adapter = productionCompanyAdapter

        // 标签列表
        val tagItems = videoDetail.TagItems
        // TagItems may be null. In that case the tag label, list and adapter are left untouched.
        if (tagItems != null) {
            if (tagItems.isNotEmpty()) {
                binding.tagText.visibility = View.VISIBLE
            }
            val tagItemList: MutableList<ProductionCompany> = mutableListOf()
            for (company in tagItems) {
                tagItemList.add(ProductionCompany(company.id, company.name))
            }
            binding.tagList.layoutManager = LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            addSpaceDecoration(binding.tagList)
            val tagAdapter =
                StudiosAdapter(tagItemList, "Tag", sourceId)
            // 设置RecyclerView的适配器
            binding.tagList.adapter = tagAdapter
        }

        videoDetail.PremiereDate?.let {
            // Takes the first four characters as the year, so "2019-05-01T00:00:00" shows "2019".
            // A value shorter than four characters makes substring throw.
            binding.videoYear.text = it.substring(0, 4)
        }
        val taglines = videoDetail.Taglines
        // The first tagline is used as the introduction; a null or empty list shows the no-intro
        // string instead.
        if (!taglines.isNullOrEmpty()) {
            binding.introduceText.text = taglines.first()
        }

        if (videoDetail.Taglines.isNullOrEmpty()) {
            binding.introduceText.text = getString(R.string.no_intro)
        }
    }

    /**
     * 添加间距
     *
     * @param recyclerView
     */
    fun addSpaceDecoration(recyclerView: HorizontalRecyclerView){
        // Only the decoration at index 0 is removed before adding the 14-unit spacing. A list with
        // one decoration keeps exactly one, however often this is called.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(14F))
    }

    /**
     * A new intent reuses this activity, so the same handleIntent path resets the fields and
     * reloads the screen for the new item.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 在新的 intent 上调用 handleIntent 函数
        handleIntent(intent)
    }


    @SuppressLint("SetTextI18n")
    suspend fun setMovieInfo(videoDetail: EmbyVideoDetail, videoDetailId: String, userId: String){
        // With no MediaSources, the playback info is null. setMediaSourceInfo then only clears
        // selectedSourceId, and the play actions pass null.
        val videoDetailSource = videoDetail.MediaSources?.let {
            // Each call creates a new UUID, so every rebuild of the movie info starts with a new
            // id for the playback info.
            EmbyPlayBackInfoBean(it, SystemTool.generateUuid())
        }
        setMediaSourceInfo(videoDetailSource,videoDetail.Chapters)

        // The phone button, the tablet button and the toolbar play item all store the item id on
        // the application's videoSources, if present, and then start the player. selectedSourceId
        // is read when the click happens.
        binding.playBtn.setOnClickListener {
            MyApplication.getInstance().videoSources?.videoId = videoDetailId
            VideoPlay.startVideoPlayActivity(
                    this,
                    domain,
                    videoDetail.Id,
                    clientId,
                    selectedSourceId,
                    token,
                    userId,
                videoDetailSource,
                    playlist
                )
        }
        binding.playBtnPad.setOnClickListener {
            MyApplication.getInstance().videoSources?.videoId = videoDetailId
            VideoPlay.startVideoPlayActivity(
                this,
                domain,
                videoDetail.Id,
                clientId,
                selectedSourceId,
                token,
                userId,
                videoDetailSource,
                playlist
            )
        }
        // 设置menu点击事件
        binding.topAppBar.setOnMenuItemClickListener { menuItem ->
            // 处理菜单项点击事件
            when (menuItem.itemId) {
                R.id.menu_video_play -> {
                    MyApplication.getInstance().videoSources?.videoId = videoDetailId
                    VideoPlay.startVideoPlayActivity(
                        this,
                        domain,
                        videoDetail.Id,
                        clientId,
                        selectedSourceId,
                        token,
                        userId,
                        videoDetailSource,
                        playlist
                    )
                }

                // Marks the watched status, shows the server's result text, and only on the exact
                // text "Marked Successful" refetches the detail and reruns setMovieInfo. That
                // rebinds all these listeners and updates the progress bar.
                R.id.menu_play_next -> {
                    lifecycleScope.launch {
                        val markedStatus = markPlaybackStatusAsync(
                            token,
                            domain,
                            videoDetailId,
                            videoType,
                            clientId,
                            userId
                        )
                        Toast.makeText(applicationContext, markedStatus, Toast.LENGTH_SHORT).show()
                        if (markedStatus == "Marked Successful") {
                            val videoDetailData = fetchVideoDetail(videoDetailId, domain, userId, token, clientId)
                            if (videoDetailData == "Time Out") return@launch
                            val videoDetail =
                                GsonBuilder().create().fromJson(
                                    videoDetailData,
                                    EmbyVideoDetail::class.java
                                )
                            setMovieInfo(videoDetail, videoDetailId, userId)
                        }
                    }
                }

                // The favourite path follows the same mark, check "Marked Successful", refetch and
                // rebind sequence. The rerun does not itself change the heart icon, which
                // setBaseInfo sets.
                R.id.menu_video_fav -> {
                    lifecycleScope.launch {
                        val markedStatus = markFavStatusAsync(
                            token,
                            domain,
                            videoDetailId,
                            userId
                        )
                        Toast.makeText(applicationContext, markedStatus, Toast.LENGTH_SHORT).show()
                        if (markedStatus == "Marked Successful") {
                            val videoDetailData = fetchVideoDetail(videoDetailId, domain, userId, token, clientId)
                            if (videoDetailData == "Time Out") return@launch
                            val videoDetail =
                                GsonBuilder().create().fromJson(
                                    videoDetailData,
                                    EmbyVideoDetail::class.java
                                )
                            setMovieInfo(videoDetail, videoDetailId, userId)
                        }
                    }
                }

                R.id.menu_fav_status -> {
                    vpdPlus(this, videoDetailId, domain, userId, token, clientId)
                }
                else -> MenuItemDispatcher(this, videoDetailSource, null, selectedSourceId, 0).onMenuItemClick(menuItem)
            }
            // Returns true for every item, so the toolbar treats all clicks as handled.
            true
        }
        binding.runtime.text = TimeTool.formatHoursMinutes(videoDetail.RunTimeTicks)
        val position = (videoDetail.UserData.PlaybackPositionTicks / 10000).toInt()
        val duration = (videoDetail.RunTimeTicks / 10000).toInt()
        withContext(Dispatchers.IO){
            // isRefresh is false, so an unstarted movie (position 0) hides the progress bar.
            setHistoryProgress(position, duration, false)
        }
        binding.topAppBar.menu.findItem(R.id.menu_video_play).title = if (videoDetail.UserData.Played == true || videoDetail.UserData.PlaybackPositionTicks > 0) getString(R.string.play_continue) else getString(R.string.play)
        binding.topAppBar.menu.findItem(R.id.menu_fav_status).title = getString(R.string.video_progress)
    }

    @SuppressLint("SetTextI18n")
    fun setChapterList(mediaSourceId:String, chapters: List<Chapter>?){
        // A null list hides the chapter views outright. For series, or when the setting is off,
        // the method stops after this check and leaves the chapter views as they were.
        if (chapters == null){
            binding.chapterList.visibility = View.GONE
            binding.chapter.visibility = View.GONE
        }
        // The chapter setting defaults to true, so chapters show unless the user has turned them
        // off.
        if (videoType != "Series" &&  SpUtil.getInstance().getSettingBoolean(applicationContext, getString(R.string.is_display_chapter), true)){
            if (!chapters.isNullOrEmpty()){
                binding.chapterList.visibility = View.VISIBLE
                binding.chapter.visibility = View.VISIBLE
                addSpaceDecoration(binding.chapterList)
                binding.chapterList.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
                // The adapter and its click action read the videoDetail field, not a parameter, so
                // that field must be assigned before this runs. Reading it unassigned throws.
                val mediaChapterListAdapter = MediaChapterListAdapter(
                    domain,
                    videoDetail.Id,
                    mediaSourceId,
                    clientId,
                    diffcallback = SystemTool.createGenericDiffCallback(ChapterDiff()),
                    ) { position ->
                        VideoPlay.startVideoPlayActivity(
                            this,
                            domain,
                            videoDetail.Id,
                            clientId,
                            selectedSourceId,
                            token,
                            userId,
                            videoDetailSource = EmbyPlayBackInfoBean(videoDetail.MediaSources ?: mutableListOf(), SystemTool.generateUuid()),
                            playlist,
                            position
                        )

                    }
                binding.chapterList.adapter = mediaChapterListAdapter
                // toList() hands the adapter its own copy, so the diff callback compares against a
                // list this code will not change later.
                mediaChapterListAdapter.submitList(chapters.toList())
            }else{
                binding.chapterList.visibility = View.GONE
                binding.chapter.visibility = View.GONE
            }
        }
    }

    // 媒体源信息，存在多个版本时可切换
    fun setMediaSourceInfo(playbackInfo: EmbyPlayBackInfoBean?,chapters: List<Chapter>?) {
        // Cleared first, so a null or empty playback info leaves no stale source id from a
        // previous item.
        selectedSourceId = ""
        @Suppress("NAME_SHADOWING") val playbackInfo = playbackInfo ?: return
        if (playbackInfo.MediaSources.isNotEmpty()) {
            // Only the first media source is displayed; the others can be reached through the
            // version selector below.
            val mediaSource = playbackInfo.MediaSources.firstOrNull() ?: return
            val name = mediaSource.Name
            val mediaStreams = mediaSource.MediaStreams
            binding.fileName.text = mediaSource.Path
            binding.bytesToGigabytes.text = SystemTool.formatSize(mediaSource.Size)
            // The resolution label takes the DisplayTitle of the last Video stream, because each
            // match overwrites the one before.
            mediaStreams?.forEach {
                if (it.Type == "Video") {
                    binding.pixel.text = it.DisplayTitle
                }
            }
            binding.selectVersion.text = name
            selectedSourceId = mediaSource.Id
            // Chapters and stream cards are built only when a source exists, and they use that
            // source's id and streams.
            setChapterList(selectedSourceId,chapters)
            setVideoNfoList(mediaSource.MediaStreams)

        }
        // The selector expands, and gets a click handler, only when there are two or more sources;
        // otherwise the box is scaled out. A null playback info returns early above and leaves the
        // box as it was.
        if (playbackInfo.MediaSources.size > 1) {
            AnimationTools.getInstance().animateExpand(binding.selectBox)
            binding.selectVersion.setOnClickListener(SubmitClickListener(this, playbackInfo, listOf<String>(), 1))
        } else AnimationTools.getInstance().scaleOut(binding.selectBox)
    }

    /**
     * Turns each Video, Audio and Subtitle stream into one card of label/value rows. Other stream
     * types are skipped. A null list ends with a visible list and an empty adapter; an empty list
     * hides the view and returns without setting an adapter.
     */
    fun setVideoNfoList(mediaStreams: List<MediaStream>?) {
        val videoNfoCardList = mutableListOf<VideoNfoCard>()
        binding.videoNfoList.visibility = View.VISIBLE
        binding.videoNfoList.layoutManager = LinearLayoutManager(applicationContext,LinearLayoutManager.HORIZONTAL,false)
        addSpaceDecoration(binding.videoNfoList)
        if (mediaStreams != null) {
            if (mediaStreams.isEmpty()) {
                binding.videoNfoList.visibility = View.GONE
                return
            }
            binding.videoNfoList.visibility = View.VISIBLE
            mediaStreams.forEach { stream ->
                val keyValueList = mutableListOf<KeyValue>()
                // Optional fields add a row only when non-null. Track, codec and, for video, the
                // title are always present and so keep a fixed order at the top of each card.
                when (stream.Type) {
                    "Video" -> {
                        keyValueList.add(KeyValue(getString(R.string.track),stream.DisplayTitle))
                        if (stream.Title != null) keyValueList.add(KeyValue(getString(R.string.title),stream.Title))
                        keyValueList.add(KeyValue(getString(R.string.codec),stream.Codec))
                        val videoRange = stream.VideoRange
                        // The Dolby Vision description is added only when the video range is
                        // exactly "DolbyVision" and a description exists.
                        if (videoRange != null && videoRange == "DolbyVision"){
                            val title = stream.ExtendedVideoSubTypeDescription
                            if (title != null) keyValueList.add(KeyValue(getString(R.string.dolby_vision_title),title))
                        }

                        if (stream.Profile != null) keyValueList.add(KeyValue(getString(R.string.profile),stream.Profile))
                        if (stream.Level != null) keyValueList.add(KeyValue(getString(R.string.level),stream.Level.toString()))
                        if (stream.Width != null) keyValueList.add(KeyValue(getString(R.string.resolution),"${stream.Width}x${stream.Height}"))
                        if (stream.AspectRatio != null) keyValueList.add(KeyValue(getString(R.string.aspect_ratio),stream.AspectRatio))
                        if (stream.IsInterlaced != null) keyValueList.add(KeyValue(getString(R.string.format),if (stream.IsInterlaced == true ) getString(R.string.yes) else getString(R.string.no)))
                        if (stream.AverageFrameRate != null) keyValueList.add(KeyValue(getString(R.string.frame_rate),"${stream.AverageFrameRate} fps"))
                        // The bit rate is divided by 1,000,000 for display, so 25,000,000 shows as
                        // "25 Mbps".
                        if (stream.BitRate != null) keyValueList.add(KeyValue(getString(R.string.bit_rate),"${stream.BitRate!!.div(1000000)} Mbps"))
                        if (stream.VideoRange != null) keyValueList.add(KeyValue(getString(R.string.video_range),stream.VideoRange))
                        if (stream.ColorPrimaries != null) keyValueList.add(KeyValue(getString(R.string.color_primaries),stream.ColorPrimaries))
                        if (stream.ColorSpace != null) keyValueList.add(KeyValue(getString(R.string.color_space),stream.ColorSpace))
                        if (stream.ColorTransfer != null) keyValueList.add(KeyValue(getString(R.string.color_transfer),stream.ColorTransfer))
                        if (stream.BitDepth != null) keyValueList.add(KeyValue(getString(R.string.bit_depth),"${stream.BitDepth}bit"))
                        if (stream.PixelFormat != null) keyValueList.add(KeyValue(getString(R.string.pixel_format),stream.PixelFormat))
                        if (stream.RefFrames != null) keyValueList.add(KeyValue(getString(R.string.ref_frames),stream.RefFrames.toString()))
                        videoNfoCardList.add(VideoNfoCard(getString(R.string.video_track_details),keyValueList))
                    }
                    "Audio" -> {
                        keyValueList.add(KeyValue(getString(R.string.track),stream.DisplayTitle))
                        if (stream.Title != null) keyValueList.add(KeyValue(getString(R.string.title),stream.Title))
                        if (stream.Language != null) keyValueList.add(KeyValue(getString(R.string.language),stream.Language))
                        keyValueList.add(KeyValue(getString(R.string.codec),stream.Codec))
                        if (stream.Profile != null) keyValueList.add(KeyValue(getString(R.string.profile),stream.Profile))
                        if (stream.ChannelLayout != null) keyValueList.add(KeyValue(getString(R.string.channel_layout),stream.ChannelLayout))
                        if (stream.Channels != null) keyValueList.add(KeyValue(getString(R.string.channels), "${stream.Channels}ch"))
                        if (stream.SampleRate != null) keyValueList.add(KeyValue(getString(R.string.sample_rate), "${stream.SampleRate} Hz"))
                        if (stream.BitDepth != null) keyValueList.add(KeyValue(getString(R.string.bit_rate),"${stream.BitDepth} bit"))
                        if (stream.IsDefault != null) keyValueList.add(KeyValue(getString(R.string.is_default),if (stream.IsDefault == true) getString(R.string.yes) else getString(R.string.no)))
                        videoNfoCardList.add(VideoNfoCard(getString(R.string.audio_track_details),keyValueList))
                    }
                    "Subtitle" -> {
                        keyValueList.add(KeyValue(getString(R.string.track),stream.DisplayTitle))
                        if (stream.Title != null) keyValueList.add(KeyValue(getString(R.string.title),stream.Title))
                        if (stream.Language != null) keyValueList.add(KeyValue(getString(R.string.language),stream.Language))
                        keyValueList.add(KeyValue(getString(R.string.codec),stream.Codec))
                        if (stream.IsDefault != null) keyValueList.add(KeyValue(getString(R.string.is_default),if (stream.IsDefault == true) getString(R.string.yes) else getString(R.string.no)))
                        if (stream.IsForced != null) keyValueList.add(KeyValue(getString(R.string.is_forced),if (stream.IsForced == true) getString(R.string.yes) else getString(R.string.no)))
                        if (stream.IsHearingImpaired != null) keyValueList.add(KeyValue(getString(R.string.is_hearing_impaired),if (stream.IsHearingImpaired == true) getString(R.string.yes) else getString(R.string.no)))
                        if (stream.IsInterlaced != null) keyValueList.add(KeyValue(getString(R.string.format),if (stream.IsInterlaced == true ) getString(R.string.yes) else getString(R.string.no)))
                        videoNfoCardList.add(VideoNfoCard(getString(R.string.subtitle_track_details),keyValueList))
                    }
                }

            }
        }
        binding.videoNfoList.adapter = VideoNfoAdapter(videoNfoCardList)
    }

    /**
     * 设置简介的展开按钮
     */
    fun setupOverviewExpand() {
        // The expand button's click is handed to VideoDetailClickListener with action code 0.
        binding.expend.setOnClickListener(VideoDetailClickListener(this, 0))
        // 延迟等待布局完成后再判断行数
        binding.overview.postDelayed({
            if (binding.overview.lineCount < binding.overview.maxLines) AnimationTools.getInstance().scaleOut(binding.expend)
            else AnimationTools.getInstance().scaleIn(binding.expend)
        },200)
    }

    fun showVideoLogo(url: String) {
        // The request is preloaded rather than loaded into a view, and the listener puts the
        // drawable into videoNameImage itself. That lets it size the view before the image
        // appears.
        Glide.with(this)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // 去掉 maxWidth 参数后重新加载
                    val replaceString = if (url.contains("maxWidth=")) {
                        val startIndex = url.indexOf("maxWidth=")
                        val endIndex = url.indexOf("&", startIndex)
                        if (endIndex != -1) {
                            url.removeRange(startIndex, endIndex + 1)
                        } else {
                            url.removeRange(startIndex, url.length)
                        }
                    } else {
                        url
                    }
                    Glide.with(this@MediaVideoDetail)
                        .load(replaceString)
                        .into(binding.videoNameImage)
                    // Returning false lets Glide carry out its normal failure handling after the
                    // retry has been queued.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 在这里设置高度为图片原始高度
                    binding.videoNameImage.layoutParams.height =
                        resource.intrinsicHeight.coerceAtMost(500)
                    // 在这里设置宽度为图片原始宽度
                    binding.videoNameImage.layoutParams.width =
                        resource.intrinsicWidth.coerceAtMost(720)

                    // 在这里将ImageView的宽高比设置为图片的原始宽高比
                    binding.videoNameImage.adjustViewBounds = true
                    binding.videoNameImage.setImageDrawable(resource)
                    // Returning false lets Glide finish its normal delivery of the resource after
                    // the drawable has been set manually.
                    return false
                }
            })
            .preload()
    }

    /**
     * Holds a season number, an episode number and a playback position in ticks, each defaulting
     * to zero.
     */
    data class OtherServiceShowDetail(
        val seasonIndexNumber: Int = 0,
        val episodesIndexNumber: Int = 0,
        val playbackPositionTicks: Long = 0
    )


}
