/*
 * Hosts a media browsing screen for one video source. It pages between home, collection and
 * optional category fragments in a ViewPager2 that is kept in step with a TabLayout, and its
 * search view shows random suggestion chips before any keyword results. The current source id in
 * videoSourceId is looked up in the database on IO. The source's fields then build request URLs,
 * which are fetched on IO and parsed with Gson before adapters are set on the main thread. The
 * selection lambdas at the end change videoSourceId, post three MediaServiceRefresh events and
 * reload suggestions, while flagD picks a wide or narrow top bar and is recomputed on
 * configuration changes.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyPersonBean
import com.pelnolor.afusekt.bean.EmbySearchBean
import com.pelnolor.afusekt.bean.MediaServiceRefresh
import com.pelnolor.afusekt.bean.SearchSuggestBean
import com.pelnolor.afusekt.bean.SearchSuggestBeanItem
import com.pelnolor.afusekt.databinding.ActivityEjactivityBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.MyPageAdapter
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.CollectionFragment
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.MediaCategoryFragment
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.MediaHomeFragment
import com.pelnolor.afusekt.recyclerviewAdapter.SearchChipAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SpUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class EJActivity :
    BaseActivity<ActivityEjactivityBinding>(ActivityEjactivityBinding::inflate) {

    /**
     * Page fragments in pager order, filled once in initViews and handed to MyPageAdapter as the
     * same list instance, so index here equals tab position.
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Id of the source currently shown; getMediaSuggest and getVideoList return early while it is
     * null, and showMenuMediaHome compares it against each source to place the check mark.
     */
    var videoSourceId: String? = null

    companion object {
        /**
         * Shows suggestion items as chips in searchVideoList on a grid of 12 spans when flagD is
         * set, else 6. Each chip's width comes from its name length, so short names pack more per
         * row.
         */
        fun setMediaSuggestList(
            activity:EJActivity,
            list:MutableList<SearchSuggestBeanItem>,
        ){
            val flagD=MyApplication.getInstance().flagD
            val spanCount=if (flagD){12}else{6}
            val adapter=          SearchChipAdapter(list){position, type ->

            }

            val layoutManger=GridLayoutManager(activity, spanCount)
            activity.binding.searchVideoList.apply {
                layoutManager=layoutManger
            }
            // Names longer than 7 characters take 4 of 12 or 3 of 6 spans, others 3 of 12 or 2 of
            // 6. For example, on the 6-span grid a 6-character name takes 2 spans (three per row),
            // and a 12-character name takes 3 spans (two per row). The lookup indexes list
            // directly, so it must be the same list the adapter holds.
            layoutManger.spanSizeLookup=
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (list[position].Name.length > 7) {
                            if(MyApplication.getInstance().flagD){
                                4
                            }else{
                                3
                            }
                        }else{
                            if(MyApplication.getInstance().flagD){
                                3
                            }else{
                                2
                            }
                        }
                    }
                }
            activity.binding.searchVideoList.adapter=adapter;
        }

        /**
         * Builds a popup menu under anchor with one entry per source and an icon for each: a check
         * mark for the current source, a remote icon loaded through GlideUtils when the source has
         * one, otherwise a built-in icon chosen by source type. Clicks are handed to
         * MenuItemDispatcher with the same lists, so menu position maps back to a source.
         */
        fun showMenuMediaHome(
            activity:EJActivity,
            anchor: View,
            sourceList: List<VideoSource>,
            onItemSelectLambda: (videoSourceId: String) -> Unit
        ) {
            // Entry label is the source's backup text when it is non-empty, otherwise its name;
            // adapterList keeps sourceList order.
            val adapterList = sourceList.map {
                it.backup.ifEmpty {
                    it.name
                }
            }.toCollection(ArrayList<String?>())
	        //定位选中进入的主页
            val checkIndex = sourceList.indexOfFirst {
                it.id == activity.videoSourceId
            }

            //创建弹出菜单
            val popupMenu = PopupMenu(activity, anchor, Gravity.BOTTOM)
            val mAdapter = SupportMenuInflater(activity)
            val menuBuild =
                popupMenu.menu as MenuBuilder
            mAdapter.inflate(R.menu.activity_media_home_main_menu, menuBuild)
            if (menuBuild != null) {

                //初始化data
                for (index in 0 until adapterList.size) {
                    // All entries share group, id and order 0, so they are told apart only by
                    // title and position.
                    menuBuild.add(0, 0, 0, adapterList[index])
                }
                //显示菜单图标
                menuBuild.setOptionalIconsVisible(true)

                val resources=activity.resources
                val imgSize = resources
                    .getDimensionPixelSize(R.dimen.tile_content_size)

                // Icons keep the original data in the disk cache, get corners rounded to
                // default_corners and are sized to tile_content_size.
                val options: RequestOptions=RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(
                        RoundedCorners(resources.getDimensionPixelSize(R.dimen.default_corners))
                    )
                    .override(imgSize)
                // 8dp converted to pixels for the left and right inset of each icon; at a density
                // of 2.0 this is 16px.
                val iconPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
                ).toInt()

                (menuBuild.visibleItems as ArrayList<MenuItemImpl>).forEach {
                    // The item's position among visible items is used as the source index both for
                    // this check and for the sourceList lookup below.
                    if(menuBuild.visibleItems.indexOf(it)==checkIndex){
                        it.setIcon(R.drawable.outline_check_circle_16)
                        if ( it.icon != null) {
                            it.icon=InsetDrawable(it.icon, iconPadding,  0,  iconPadding, 0)
                        }
                    }else{
                        var source=sourceList[menuBuild.visibleItems.indexOf(it)]

                        if (source.icon.isNotEmpty()){
                            // The icon arrives in a callback, so it can be set after the menu is
                            // already on screen.
                            GlideUtils.getInstance().setSystemIcon(activity, source.icon,options){
                                drawable ->
                                it.icon=drawable
                                if ( it.icon != null) {
                                    it.icon=InsetDrawable(it.icon, iconPadding,  0,  iconPadding, 0)
                                }


                            }

                        }else{
                            // A source type matching none of the three branches leaves the icon
                            // unset, and the null check below then skips the inset.
                            when (source.sourceType) {

                                "emby" -> {
                                    it.setIcon(R.drawable.outline_emby)
                                }
                                "jellyfin" -> {
                                    it.setIcon(R.drawable.outline_jellyfin)
                                }
                                "Plex" -> {
                                    it.setIcon(R.drawable.outline_plex)
                                }
                            }

                            if ( it.icon != null) {
                                it.icon=InsetDrawable(it.icon, iconPadding,  0,  iconPadding, 0)
                            }
                        }
                    }
                }
            }



            popupMenu.setOnMenuItemClickListener(
                MenuItemDispatcher(adapterList,activity,sourceList,onItemSelectLambda))
            popupMenu.show()


        }

        /**
         * Searches one source for key and fills adapter. Person searches parse EmbyPersonBean and
         * keep only Person items; other searches parse EmbySearchBean and keep only Series and
         * Movie items. Every kept item is stamped with the source's path, user id, full id, token
         * and type, and appended to resultList. The loading dialog is dismissed on success and on
         * any exception, and on failure the adapter is left unchanged.
         */
        suspend fun embyQuery(
            activity:EJActivity,
            key: String,
            adapter: VideoListByDetailAdapter<Any>,
            item: VideoSource,
            resultList: ArrayList<Any>,
            sourceType: String,
        ) {
            try {
                // Network read and body string run on IO; the part of item.id before the first "*"
                // is the user id, so "abc*def" gives "abc" and an id without "*" is used whole.
                var data = withContext(Dispatchers.IO) {
                    OkHttpUtil.getInstance().getWithAuthHeader(
                        Api.searchItemsUrl(
                            item.path,
                            item.id.split("*")[0],
                            item.token,
                            sourceType,
                            key,
                            item.sourceType
                        ), item.sourceType, item.token
                    ).body.string()
                }
                if (sourceType == "Person") {
                    val gson = GsonBuilder().create()
                    gson.fromJson(data, EmbyPersonBean::class.java).Items.forEach { param ->
                        if (param.Type == "Person") {
                            param.domain = item.path
                            param.userId = item.id.split("*")[0]
                            // The full id, including anything after "*", is kept as sourceId while
                            // userId holds only the first part.
                            param.sourceId = item.id
                            param.token = item.token
                            param.sourceType = item.sourceType
                            resultList.add(param)
                        }
                    }
                } else {
                    val gson = GsonBuilder().create()

                    val searchBean = gson.fromJson(data, EmbySearchBean::class.java)
                    searchBean.Items.forEach { param ->

                        if (param.Type == "Series" || param.Type == "Movie") {
                            // index is the position in the full response, skipped items included;
                            // for Items [Episode, Movie] the movie gets index 1.
                            param.index = searchBean.Items.indexOf(param)
                            param.domain = item.path
                            param.userId = item.id.split("*")[0]
                            param.sourceId = item.id
                            param.token = item.token
                            param.sourceType = item.sourceType
                            param.backup = item.backup
                            param.account = item.account
                            resultList.add(param)
                        }


                    }
                }
                // The dialog is closed before the adapter is updated, and in the catch block as
                // well, so a failed request never leaves it showing.
                activity.alertDialog?.dismiss()
                adapter.setItems(resultList)
            } catch (e: Exception) {
                e.printStackTrace()

                activity.alertDialog?.dismiss()
            }

        }


    }

    /**
     * Loads the current source from the database, shows its icon in the top bar (on fastSwitch
     * when flagD is set, else as the search bar's navigation icon), then fetches random items from
     * it and shows them as suggestion chips. It does nothing when videoSourceId is null or no
     * matching row exists.
     */
    fun getMediaSuggest() {
        lifecycleScope.launch {
            val sourceId = videoSourceId ?: return@launch
            val activity=this@EJActivity
            val item_ = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(activity).getVideoSourceDao().findSourceByName(sourceId)
            }
            val resources=activity.resources

            val options: RequestOptions=RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.default_corners))
                )
                .override(74, 74)

            if (item_ == null) return@launch
            if (item_.icon.isNotEmpty()){
                Glide.with(activity).asBitmap().load(item_.icon).apply(options)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            var drawable=BitmapDrawable(activity.resources,bitmap)
                            if(MyApplication.getInstance().flagD){
                                binding.fastSwitch.setImageDrawable(drawable)
                            }else{
                                binding.searchBar.setNavigationIcon(drawable)
                                // Clearing the tint list lets the source icon keep its own colors
                                // instead of the search bar's navigation icon tint.
                                binding.searchBar.navigationIcon?.setTintList(null)
                            }
                        }

                        // Left empty; the drawable already set stays on the view.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })

            }else{
                // Without a remote icon, a built-in icon is picked by source type; an unmatched
                // type leaves whatever icon was there.
                if (MyApplication.getInstance().flagD){
                    when (item_.sourceType){

                        "emby" -> {
                            binding.fastSwitch.setImageResource(R.drawable.outline_emby)
                        }
                        "jellyfin" -> {
                            binding.fastSwitch.setImageResource(R.drawable.outline_jellyfin)
                        }
                        "Plex" -> {
                            binding.fastSwitch.setImageResource(R.drawable.outline_plex)
                        }
                    }
                }else{
                    when (item_.sourceType) {
                        "emby" -> {
                            binding.searchBar.setNavigationIcon(getDrawable(R.drawable.outline_emby))
                        }

                        "jellyfin" -> {
                            binding.searchBar.setNavigationIcon(getDrawable(R.drawable.outline_jellyfin))
                        }

                        "Plex" -> {
                            binding.searchBar.setNavigationIcon(getDrawable(R.drawable.outline_plex))
                        }
                    }
                    binding.searchBar.navigationIcon?.setTintList(null)
                }

            }


            // A failed or unparsable response is only logged, and the chips keep their previous
            // contents.
            try {
                val searchSuggestGson = GsonBuilder().create()
                val data = withContext(Dispatchers.IO) {
                    OkHttpUtil.getInstance().getWithAuthHeader(
                        Api.randomItemsUrl(
                            item_.path,
                            item_.id.split("*")[0],
                            item_.token,
                            item_.sourceType
                        ), item_.sourceType, item_.token
                    ).body.string()
                }
                val searchSuggestBean = searchSuggestGson.fromJson(data, SearchSuggestBean::class.java)
                // Each suggestion carries its source's connection fields, with userId taken from
                // the part of the id before "*".
                searchSuggestBean.Items.forEach {
                    it.domain = item_.path
                    it.userId = item_.id.split("*")[0]
                    it.token = item_.token
                    it.sourceType = item_.sourceType
                    it.sourceId = item_.id

                }
                setMediaSuggestList(activity, searchSuggestBean.Items.toMutableList())


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Switches searchVideoList from chips to a results grid and runs a keyword search against the
     * current source. The empty adapter is installed before the keyword check, so an empty keyword
     * clears earlier results without a request. Otherwise the source is loaded on IO, the loading
     * dialog is shown, and embyQuery fills the adapter and closes the dialog.
     */
    fun getVideoList(keyWords: String, sourceType: String) {
        // Only the decoration at index 0 is removed before the grid layout manager is rebuilt by
        // PixelUtils.
        if (binding.searchVideoList.itemDecorationCount > 0) {
            binding.searchVideoList.removeItemDecorationAt(0)
        }

        var layoutManager =
            PixelUtils.createGridLayoutManager(this@EJActivity, binding.searchVideoList)
        binding.searchVideoList.layoutManager = layoutManager

        var adapter = VideoListByDetailAdapter<Any>()
        binding.searchVideoList.adapter = adapter

        if (keyWords.isEmpty()) return
        var resultList = ArrayList<Any>()


        lifecycleScope.launch {

            val sourceId = videoSourceId ?: return@launch
            var item_ = withContext(Dispatchers.IO) {
                AppDatabase.getDatabase(this@EJActivity).getVideoSourceDao().findSourceByName(sourceId)
            }




            if (item_ == null) return@launch
            // The dialog is shown only once the source row is found; embyQuery is responsible for
            // dismissing it.
            alertDialog?.show()
            embyQuery(this@EJActivity, keyWords, adapter, item_, resultList, sourceType)
        }

    }


    /**
     * Sets the top bar for the current flagD. When it is true, the search bar gets a menu icon,
     * fastSwitch is shown with the search-select icon and the bar box is horizontal. When false,
     * the search-select icon moves to the navigation slot, fastSwitch is hidden and the box is
     * vertical.
     */
    fun updateTopBarLayout() {

        //Large screen layout
        if (MyApplication.getInstance().flagD) {

            binding.searchBar.setNavigationIcon(com.pelnolor.afusekt.R.drawable.outline_menu_open_24)
            binding.fastSwitch.visibility = View.VISIBLE
            binding.fastSwitch.setImageResource(R.drawable.outline_search_select)
            binding.topBarBox.orientation = LinearLayout.HORIZONTAL
        } else {

            binding.searchBar.setNavigationIcon(com.pelnolor.afusekt.R.drawable.outline_search_select)
            binding.fastSwitch.visibility = View.GONE
            binding.topBarBox.orientation = LinearLayout.VERTICAL
        }
    }

    /**
     * Performs the same steps as MediaSelectLambda: it stores the new source id, posts
     * MediaServiceRefresh with codes 1, 2 and 3 carrying that id, and then reloads suggestions for
     * it.
     */
    class MediaSelectLambdaAlt(private val activity: EJActivity) : (String) -> Unit {

        override fun invoke(item: String) {
            activity.videoSourceId = item

            EventBus.getDefault().post(MediaServiceRefresh(1, item))
            EventBus.getDefault().post(MediaServiceRefresh(2, item))
            EventBus.getDefault().post(MediaServiceRefresh(3, item))
            activity.getMediaSuggest()


        }

    }

    /**
     * Reads the source id from the intent and starts suggestions, then wires search input and chip
     * filtering. After that, a coroutine loads all sources, builds the pages and the optional
     * category tab, attaches the pager adapter and links tabs with pages.
     */
    override fun initViews() {
	     videoSourceId = intent.getStringExtra("videoSourceId").toString()


        getMediaSuggest()





        binding.searchView.editText.setOnEditorActionListener(
            SearchEditorActionListener3(
                this
            )
        )

        binding.searchChips.setOnCheckedStateChangeListener(ActivityCallbackDispatcher(this,3))

        // Pages, tabs and top bar click handlers are set up only when a source id is present.
        videoSourceId?.let {
            lifecycleScope.launch {
                val activity = this@EJActivity


                // This source list is a snapshot taken here and shared by both top bar click
                // handlers.
                val items = withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(applicationContext).getVideoSourceDao().allSources()
                }

                // Page order is home, collection, then category at index 2 when enabled; tab
                // positions must follow this order because tab selection sets the pager item by
                // position.
                val mediaHomeFragment =
                    MediaHomeFragment.newInstance(it)
                val collectionFragment = CollectionFragment.newInstance(it)
                fragments.add(mediaHomeFragment)
                fragments.add(collectionFragment)
                // The category setting counts as enabled when it has never been stored.
                val mediaCategoryFlag = SpUtil.getInstance().getSettingBoolean(
                    applicationContext,
                    getString(R.string.media_service_category),
                    true
                )
                if (mediaCategoryFlag) {
                    fragments.add(MediaCategoryFragment.newInstance(it))
                    // A category tab is added only when the last tab's text differs from the
                    // category label, so a tab that is already present is not duplicated.
                    val oldTabBar =
                        binding.tabLayout.getTabAt(binding.tabLayout.tabCount - 1)
                    if (oldTabBar != null && oldTabBar.text!= getString(R.string.app_bar_category)) {

                        var newTabBar =
                            binding.tabLayout.newTab()
                        val tabParent = newTabBar.parent
                            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                        newTabBar.setText(tabParent.resources.getText(R.string.app_bar_category))
                        // The same id is given to the tab and to its view, so lookups by
                        // R.id.tab_category work on either.
                        newTabBar.setId(
                            R.id.tab_category)
                        val tabView = newTabBar.view
                        tabView?.setId(R.id.tab_category)
                        binding.tabLayout.addTab(newTabBar)

                    }

                }
                // The menu click handler receives the activity and whether the category page was
                // added.
                binding.searchBar.setOnMenuItemClickListener(
                    androidx.media3.exoplayer.analytics.i(4, activity, mediaCategoryFlag)
                )

                binding.viewPager.apply {
                    adapter = MyPageAdapter(
                        supportFragmentManager,
                        lifecycle
                    ).apply {
                        // The adapter gets the activity's own fragments list, so both refer to the
                        // same list.
                        this.fragments = this@EJActivity.fragments
                        notifyDataSetChanged()
                    }
                }

                binding.viewPager.currentItem = 0
                // With at most three pages, a limit of 2 on each side keeps every page created
                // while swiping.
                binding.viewPager.offscreenPageLimit = 2
                //tab选中时切换viewpager页面
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {


                    // Tab to page: the tab's position becomes the pager's current item.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab == null) return

                        val tabId = tab.position

                        binding.viewPager.currentItem =
                            tabId

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                })
                //viewpage scrolled redirect
                binding.viewPager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    // Page to tab: a swipe selects the tab at the same position; each listener
                    // only moves the other side to the position it already reports, so the
                    // exchange settles once both agree.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        binding.tabLayout.selectTab(

                            binding.tabLayout.getTabAt(
                                position
                            ), true
                        )


                    }
                })
                // Navigation click and fastSwitch click share the same source list, and the last
                // argument tells the handler which control was pressed.
                binding.searchBar.setNavigationOnClickListener(
                    EJActivityClickListener(
                        activity,
                        items,
                        0
                    )
                )
                binding.fastSwitch.setOnClickListener(
                    EJActivityClickListener(
                        activity,
                        items,
                        1
                    )
                )
            }
        }



    }

    //Screen Adjust
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // flagD becomes true when the screen size class is large or bigger (LARGE is 3, XLARGE is
        // 4); a normal phone screen (2) gives false.
        MyApplication.getInstance().flagD =
            resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        updateTopBarLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Activity transitions must be requested before super.onCreate, which installs the content
        // view; without an overlay, shared elements are drawn in the window's own view hierarchy.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)
        updateTopBarLayout()

        // Enabled from the start; it hides the search view and then removes itself, so it handles
        // only a single back press.
        val onBackPressedCallback = object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                binding.searchView.hide()
                remove()
            }
        }
        binding.searchView.addTransitionListener(SearchTransitionListener(this,onBackPressedCallback))
    }


    /**
     * Stores the chosen source id on the activity, posts MediaServiceRefresh with codes 1, 2 and 3
     * so listeners can reload for that id, and then refreshes the top bar icon and the suggestion
     * chips through getMediaSuggest.
     */
    class MediaSelectLambda(private val activity: EJActivity) : (String) -> Unit {

        override fun invoke(item: String) {
            activity.videoSourceId = item

            EventBus.getDefault().post(MediaServiceRefresh(1, item))
            EventBus.getDefault().post(MediaServiceRefresh(2, item))
            EventBus.getDefault().post(MediaServiceRefresh(3, item))
            activity.getMediaSuggest()


        }

    }


}
