/*
 * Shows the home screen of one media source: a search bar with a search overlay, a grid of random
 * suggestions, and a ViewPager2 of home, collection and optional category pages tied to a
 * TabLayout. A source id, read from saved settings in initData, is passed to getMediaSuggest and
 * initTab. Each later step looks the VideoSource row up again by that id in the Room database on
 * an IO dispatcher, then works with the result on the main thread. Searches and suggestions both
 * call the source's HTTP API through OkHttpUtil, parse the JSON with Gson, copy the source's
 * connection fields onto each result, and replace the adapter of the same RecyclerView. Choosing
 * another source from the popup menu reruns initTab and getMediaSuggest with the new id.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MainActivity
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.EmbyPersonBean
import com.pelnolor.afusekt.bean.EmbySearchBean
import com.pelnolor.afusekt.bean.SearchSuggestBean
import com.pelnolor.afusekt.bean.SearchSuggestBeanItem
import com.pelnolor.afusekt.databinding.FragmentEmbyBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.MyPageAdapter
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.CollectionFragment
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.MediaCategoryFragment
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.MediaHomeFragment
import com.pelnolor.afusekt.recyclerviewAdapter.SearchChipAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SpUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.search.SearchView
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The layout depends on MyApplication's flag. When it is true, the top bar is horizontal,
 * fastSwitch is visible and the navigation button toggles MainActivity's rail. When it is false,
 * the navigation button opens the source menu and the bottom bar is hidden while the search
 * overlay is shown.
 */
class EmbyFragment : BaseFragment<FragmentEmbyBinding>(FragmentEmbyBinding::inflate) {
    /**
     * Set once the source row loads in initTab; it stays null until then, or if no row matches the
     * id.
     */
    var videoSource: VideoSource? =null
    /**
     * Kept so that the next initTab call can detach the previous listener before adding a new one;
     * without this, each call would stack another listener on the same SearchView.
     */
    private var searchTransitionListener: SearchView.TransitionListener? = null
    @SuppressLint("CommitTransaction")
    private fun clearFragments() {
        if (childFragmentManager.fragments.size>0){
            for (fragment in childFragmentManager.fragments) {
                childFragmentManager.beginTransaction().remove(fragment)
            }
        }
    }
    /**
     * Runs one search against a source and fills the adapter. The HTTP call and body read run on
     * Dispatchers.IO; parsing and adapter updates run on the caller's dispatcher, which for
     * getVideoList is the lifecycle scope's main thread. videoType picks both the URL filter and
     * the bean class: "Person" parses as EmbyPersonBean, and anything else, including "" for no
     * filter, parses as EmbySearchBean.
     */
    private suspend fun embyQuery(
        videoName: String,
        adapter: VideoListByDetailAdapter<Any>,
        videoSource: VideoSource,
        mediaList: ArrayList<Any>,
        videoType: String = "",
    ){
        try {
            val searchResult = withContext(Dispatchers.IO) {

                val okHttpUtil =
                    OkHttpUtil.getInstance()
                val url =
                    Api.searchItemsUrl(
                        videoSource.path,
                        videoSource.id.split("*")[0], videoSource.token,
                        videoType, videoName, videoSource.sourceType
                    )
                okHttpUtil.getWithAuthHeader(url,videoSource.sourceType,videoSource.token).body.string()
            }
            val gson = GsonBuilder()
                .create()
            val searchBean = gson.fromJson(
                searchResult,
                if (videoType != "Person") EmbySearchBean::class.java else EmbyPersonBean::class.java
            )
            if (videoType != "Person") {
                val iterator = (searchBean as EmbySearchBean).Items.iterator()
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    // Only Series and Movie items are kept; episodes, folders and other types in
                    // the response are dropped.
                    if (data.Type == "Series" || data.Type == "Movie"){
                        // The index is the item's position in the full response, not in mediaList.
                        // For Items [Episode, Movie], the Movie gets 1 even though it is the first
                        // entry shown.
                        data.index=searchBean.Items.indexOf(data)
                        // Each result carries the source's address, user, token and type, so the
                        // list item can use them without another database lookup.
                        data.domain=videoSource.path
                        data.userId=videoSource.id.split("*")[0]
                        data.sourceId=videoSource.id
                        data.token=videoSource.token
                        data.sourceType=videoSource.sourceType
                        data.backup=videoSource.backup
                        data.account=videoSource.account
                        mediaList.add(data)
                    }
                }
            } else {
                val iterator = (searchBean as EmbyPersonBean).Items.iterator()
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    // People get the same stamping, without index, backup or account.
                    if (data.Type == "Person"){
                        data.domain=videoSource.path
                        data.userId=videoSource.id.split("*")[0]
                        data.sourceId=videoSource.id
                        data.token=videoSource.token
                        data.sourceType=videoSource.sourceType
                        mediaList.add(data)
                    }
                }
            }
            // The dialog shown by getVideoList is dismissed here on success and in the catch
            // below, so a failed request does not leave it open.
            alertDialog?.dismiss()
            adapter.setItems(mediaList)
        } catch (e: Exception) {
            e.printStackTrace()
            alertDialog?.dismiss()
        }
    }
    /**
     * Loads random items for the given source and shows them as chips in searchVideoList. Does
     * nothing when the fragment has no activity or when no source row matches videoSourceId.
     * Request or parse failures are logged and leave the current list as it was.
     */
    fun getMediaSuggest(videoSourceId: String) {
        // 影片推荐
        lifecycleScope.launch {
            activity?.let {
                val videoSource = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(it).getVideoSourceDao().findSourceByName(videoSourceId)
                }?:return@launch
                try {
                    val searchSuggestData = withContext(Dispatchers.IO) {
                        val okHttpUtil = OkHttpUtil.getInstance()
                        val url = Api.randomItemsUrl(
                            videoSource.path,
                            videoSource.id.split("*")[0],
                            videoSource.token,
                            videoSource.sourceType
                        )
                        okHttpUtil.getWithAuthHeader(url,videoSource.sourceType,videoSource.token).body.string()
                    }
                    val gson = GsonBuilder()
                        .create()
                    val searchSuggestBean = gson.fromJson(searchSuggestData, SearchSuggestBean::class.java)
                    // Every item gets the source's connection fields before the list is handed to
                    // the adapter.
                    val iterator = (searchSuggestBean as SearchSuggestBean).Items.iterator()
                    while (iterator.hasNext()) {
                        val data = iterator.next()
                        data.run {
                            domain = videoSource.path
                            userId = videoSource.id.split("*")[0]
                            token = videoSource.token
                            sourceType = videoSource.sourceType
                            sourceId=videoSource.id
                        }
                    }
                    setMediaSuggestList(searchSuggestBean.Items)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Starts a search for videoName in source id, filtered by videoType. An empty name returns at
     * once and leaves the current list untouched, so chip changes with an empty search box do
     * nothing. Each call installs a fresh adapter, so old results disappear before the new request
     * finishes.
     */
    private fun getVideoList(videoName: String, id: String, videoType: String = "") {
        if (videoName.isEmpty()) return
        val videoList = ArrayList<Any>()
        // Only the decoration at index 0 is removed before a new grid layout manager is set.
        if (binding.searchVideoList.itemDecorationCount>0){
            binding.searchVideoList.removeItemDecorationAt(0)
        }
        binding.searchVideoList.layoutManager = PixelUtils.createGridLayoutManager(
            requireContext(),
            binding.searchVideoList
        )
        val videoListByDetailAdapter = VideoListByDetailAdapter<Any>()
        binding.searchVideoList.adapter = videoListByDetailAdapter
        lifecycleScope.launch {
            val videoSource = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(requireContext()).getVideoSourceDao().findSourceByName(id)
            }

            // When no source matches, the new empty adapter stays and no dialog is shown.
            if (videoSource==null) return@launch
            alertDialog?.show()
            embyQuery(videoName, videoListByDetailAdapter, videoSource, videoList, videoType)
        }
    }
    /**
     * Wires the search bar, search overlay, chips, tabs, pager and source switcher for source id.
     * It can run many times: from initData, from the search bar's menu item, and after a source is
     * picked in the menu. Some steps are guarded against repeats (the transition listener is
     * swapped, and the category tab is added only once), while the page list and pager adapter are
     * rebuilt on every call.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun initTab(id: String) {
        val editTextSearch = binding.searchView.editText
        binding.searchBar.setOnMenuItemClickListener {
            // A menu item click rebuilds the whole screen for the same id.
            initTab(id)
            true
        }
        searchTransitionListener?.let { binding.searchView.removeTransitionListener(it) }
        // Only the SHOWN and HIDDEN states are acted on; the intermediate showing and hiding
        // states fall through.
        searchTransitionListener = SearchView.TransitionListener { searchView, previousState, newState ->
            val mainActivity = activity as MainActivity?
            if (newState == SearchView.TransitionState.SHOWN) {
                // 触发SearchView弹出时的操作
                binding.video.isChecked=true
                // The back callback is added each time the overlay opens and removed when it
                // closes, so back presses go to the overlay only while it is visible.
                requireActivity().onBackPressedDispatcher.addCallback(callback)
                if (!MyApplication.getInstance().flag) {
                    // 隐藏bottomBar
                    mainActivity?.setBottomNavVisible(false)
                }
            }
            if (newState == SearchView.TransitionState.HIDDEN) {
                // 触发SearchView关闭时的操作
                callback.remove()
                if (!MyApplication.getInstance().flag) {
                    // 展示bottomBar
                    mainActivity?.setBottomNavVisible(true)
                }
                // Suggestions are reloaded whenever the overlay closes, replacing any search
                // results in searchVideoList.
                getMediaSuggest(id)
            }
        }.also { binding.searchView.addTransitionListener(it) }
        // Pressing the keyboard action searches with the checked chip's type; no checked chip maps
        // to "", which getVideoList passes on as no type filter.
        editTextSearch?.setOnEditorActionListener { _, _, _ ->
            val checkedType = when (binding.searchChips.checkedChipId) {
                R.id.movie -> "Movie"
                R.id.series -> "Series"
                R.id.person -> "Person"
                else -> ""
            }
            getVideoList(binding.searchView.text.toString(),id,checkedType)
            true
        }
        // Every chip change reruns the search for the current text with the new filter; unchecking
        // all chips searches without a filter.
        binding.searchChips.setOnCheckedStateChangeListener { group, _ ->
            when (group.checkedChipId) {
                R.id.movie -> getVideoList(binding.searchView.text.toString(), id, "Movie")
                R.id.series -> getVideoList(binding.searchView.text.toString(), id, "Series")
                R.id.person -> getVideoList(binding.searchView.text.toString(), id, "Person")
                else -> getVideoList(binding.searchView.text.toString(), id)
            }
        }
        lifecycleScope.launch {
            // fragments is cleared and refilled in place, and the same list instance is then given
            // to the new MyPageAdapter.
            fragments.clear()
            fragments.add(MediaHomeFragment.newInstance(id))
            fragments.add(CollectionFragment.newInstance(id))
            // The category page is shown unless the setting is saved as false; the default is
            // true.
            if (SpUtil.getInstance().getSettingBoolean(
                    requireContext(),
                    getString(R.string.saved_media_category_key),
                    true
                )
            ) {
                fragments.add(MediaCategoryFragment.newInstance(id))
                // The category tab is added only when the last tab is not already that tab, so
                // repeated initTab calls do not add duplicates. With no tabs at all, getTabAt
                // returns null, the comparison is not true, and no tab is added.
                if (binding.tabLayout.getTabAt(
                        binding.tabLayout.tabCount - 1
                    )?.let { it.text != getString(R.string.media_category) } == true
                ) {
                    val hideTab =
                        binding.tabLayout.newTab()
                    hideTab.setText(getString(R.string.media_category))
                    binding.tabLayout.addTab(hideTab)
                }
            }
            val adapter =
                MyPageAdapter(childFragmentManager, lifecycle)
            adapter.fragments = fragments
            adapter.notifyDataSetChanged()
            binding.viewPager.adapter = adapter
            binding.viewPager.currentItem = 0
            // Two pages are kept on each side of the current one, so all three pages stay created
            // once they have been reached.
            binding.viewPager.offscreenPageLimit = 2
            // Tabs and pages drive each other: selecting a tab moves the pager, and a page swipe
            // selects the matching tab. Selecting a tab that is already selected only calls
            // onTabReselected, which does nothing, so the two listeners do not loop.
            binding.tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            binding.viewPager.currentItem = tab.position
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                }
            )
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.tabLayout.selectTab(
                        binding.tabLayout.getTabAt(position),
                        true
                    )
                }
            })
            // Everything below needs the source row. If none matches the id, the icon and the
            // navigation and fastSwitch listeners are not set up.
            val source = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(requireContext()).getVideoSourceDao().findSourceByName(id)
            }?:return@launch
            videoSource=source
            val margin = resources.getDimensionPixelSize(R.dimen.margin_corner)
            // 图片的圆角化处理
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(
                    RoundedCorners(margin),
                )
                .override(
                    74,
                    74
                )
            // A non-empty icon string is loaded as a bitmap; an empty one falls back to a built-in
            // icon chosen by sourceType.
            videoSource?.let { currentSource ->
                if (currentSource.icon.isNotEmpty()) {
                    // The image is resized to 74 by 74 pixels and rounded with the margin_corner
                    // radius before it reaches the target, then wrapped in a BitmapDrawable.
                    Glide.with(requireContext())
                        .`as`(Bitmap::class.java)
                        .apply(RequestOptions.decodeTypeOf(Bitmap::class.java).lock())
                        .load(currentSource.icon)
                        .apply(options).into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap?>?
                            ) {
                                val drawable: Drawable =
                                    BitmapDrawable(resources, resource)
                                if (MyApplication.getInstance().flag) {
                                    binding.fastSwitch.setImageDrawable(drawable)
                                } else {
                                    binding.searchBar.navigationIcon = drawable
                                    // Clearing the tint list shows the icon in its own colors
                                    // instead of the toolbar's tint.
                                    binding.searchBar.navigationIcon?.setTintList(null)
                                }
                            }
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                } else {
                    if (MyApplication.getInstance().flag) {
                        when (currentSource.sourceType) {
                            "emby" -> binding.fastSwitch.setImageResource(R.drawable.icon_emby)
                            "jellyfin" -> binding.fastSwitch.setImageResource(R.drawable.jellyfin_icon)
                            "Plex" -> binding.fastSwitch.setImageResource(R.drawable.plex_icon)
                            else -> binding.fastSwitch.setImageResource(R.drawable.webdav)
                        }
                    } else {
                        when (currentSource.sourceType) {
                            "emby" -> binding.searchBar.navigationIcon =
                                requireContext().getDrawable(R.drawable.icon_emby)

                            "jellyfin" -> binding.searchBar.navigationIcon =
                                requireContext().getDrawable(R.drawable.jellyfin_icon)

                            "Plex" -> binding.searchBar.navigationIcon =
                                requireContext().getDrawable(R.drawable.plex_icon)

                            else -> binding.fastSwitch.setImageResource(R.drawable.webdav)
                        }
                        binding.searchBar.navigationIcon?.setTintList(null)
                    }
                }
            }
            // The source list is read once here and captured by both click listeners, so sources
            // added later appear only after initTab runs again.
            val videoSources = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(requireContext()).getVideoSourceDao().allSources()
            }
            binding.searchBar.setNavigationOnClickListener {
                if (MyApplication.getInstance().flag) {
                    MainActivity.instance?.toggleNavigationRail()
                } else {
                    // Picking a source rebuilds the tabs and suggestions for the picked id.
                    showMenuMediaHome(it, videoSources, id) { item ->
                        initTab(item)
                        getMediaSuggest(item)
                    }
                }
            }
            binding.fastSwitch.setOnClickListener {
                if (MyApplication.getInstance().flag) {
                    showMenuMediaHome(it, videoSources, id) { item ->
                        initTab(item)
                        getMediaSuggest(item)
                    }
                }
            }
        }
    }
    /**
     * Shows suggestion chips in a grid whose row width depends on MyApplication's flag: 12 spans
     * when true, 6 when false. Names longer than 7 characters take wider cells.
     */
    private fun setMediaSuggestList(list: List<SearchSuggestBeanItem>) {
        val spanCount =
            if (MyApplication.getInstance().flag) 12 else 6
        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.searchVideoList.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup= object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With flag false (6 spans), a long name takes 3 spans, so two fit in a row, and a
                // short one takes 2, so three fit. With flag true (12 spans), 4 spans gives three
                // per row and 3 spans gives four per row.
                return when(list[position].Name.length>7){
                    true-> if (MyApplication.getInstance().flag){
                        4
                    }else{
                        3
                    }
                    false-> if (MyApplication.getInstance().flag){
                        3
                    }else{
                        2
                    }
                }
            }
        }
        val adapter = SearchChipAdapter(list){_,_->
        }
        binding.searchVideoList.adapter = adapter
    }
    /**
     * The pages for the view pager, rebuilt by each initTab call.
     */
    val fragments = ArrayList<Fragment>()
    companion object {
        @JvmStatic
        fun newInstance(): EmbyFragment {
            return EmbyFragment()
        }
    }
    /**
     * The callback is enabled from the start but registered only while the search overlay is
     * shown. A back press hides the overlay and unregisters the callback, and the HIDDEN
     * transition also calls remove.
     */
    val callback=object :OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            binding.searchView.hide()
            this.remove()
        }
    }
    /**
     * Shows a popup listing all sources by their backup label, or by their name when the label is
     * empty. It marks the source with the current id with a check icon and, on a click, passes the
     * picked source's id to itemClickListener.
     */
    @SuppressLint("NotifyDataSetChanged", "RestrictedApi", "ResourceType")
    fun showMenuMediaHome(v: View,videoSources:List<VideoSource>,id: String, itemClickListener:(String)->Unit){
        val names=ArrayList<String>()
        videoSources.forEach {
            names.add(it.backup.ifEmpty {
                it.name
            })
        }
        // This is -1 when id is not in the list, and then no item gets the check icon.
        val position=videoSources.indexOfFirst {
            it.id==id
        }
        val tabMenu =
            PopupMenu(requireContext(), v, Gravity.BOTTOM)
        // Items and icons are added only when the menu is a MenuBuilder, which
        // setOptionalIconsVisible needs; otherwise the popup opens empty.
        val menu=tabMenu.menu as? MenuBuilder
        if (menu!=null){
            videoSources.forEach {
                menu.add(
                    Menu.NONE,
                    Menu.NONE,
                    Menu.NONE,
                    it.backup.ifEmpty {
                        it.name
                    }
                )
            }
            menu.setOptionalIconsVisible(true)
            // All items are added with the same order value, so visibleItems keeps insertion order
            // and each item's index matches its source in videoSources.
            val menuItemList= menu.visibleItems as ArrayList<MenuItemImpl>
            val margin = resources.getDimensionPixelSize(R.dimen.margin_corner)
            // 图片的圆角化处理
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(
                    RoundedCorners(
                        margin
                    )
                )
                .override(
                    resources.getDimensionPixelSize(R.dimen.drawer_icon) ,
                    resources.getDimensionPixelSize(R.dimen.drawer_icon)
                )
            // MARGIN is 8 dp; on a screen with density 2.0 this gives 16 px, added to the left and
            // right of each icon.
            val iconMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                MARGIN,
                resources.displayMetrics
            ).toInt()
            menuItemList.forEach { item ->
                val index=menu.visibleItems.indexOf(item)
                if (index==position){
                    item.setIcon(R.drawable.ic_check_accent)
                    if (item.icon != null) {
                        item.icon =
                            InsetDrawable(
                                item.icon,
                                iconMarginPx,
                                0,
                                iconMarginPx,
                                0
                            )
                    }
                }else{
                    // Remote icons arrive asynchronously and may be set after the popup is already
                    // visible.
                    val icon=videoSources[index]
                    if (icon.icon.isNotEmpty()){
                        Glide.with(requireContext())
                            .`as`(Drawable::class.java)
                            .load(icon.icon)
                            .apply(options)
                            .into(object : CustomTarget<Drawable?>() {
                                override fun onResourceReady(
                                    resource: Drawable, transition: Transition<in Drawable?>?
                                ) {
                                    item.icon = resource
                                    if (item.icon != null) {
                                        item.icon =
                                            InsetDrawable(
                                                item.icon,
                                                iconMarginPx,
                                                0,
                                                iconMarginPx,
                                                0
                                            )
                                    }
                                }
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }else{
                        // A source type other than these three gets no icon, so item.icon stays
                        // null and no inset is applied.
                        when (icon.sourceType) {
                            "emby" -> item.setIcon(R.drawable.icon_emby)
                            "jellyfin" -> item.setIcon(R.drawable.jellyfin_icon)
                            "Plex" -> item.setIcon(R.drawable.plex_icon)
                        }
                        if (item.icon != null) {
                            item.icon =
                                InsetDrawable(
                                    item.icon,
                                    iconMarginPx,
                                    0,
                                    iconMarginPx,
                                    0
                                )
                        }
                    }
                }
            }
        }
        // The clicked title is mapped back through names. If two sources share a label, indexOf
        // returns the first match, so that source's id is passed.
        tabMenu.setOnMenuItemClickListener(
            PopupMenu.OnMenuItemClickListener { item ->
                val idManual=videoSources[names.indexOf(item.title.toString())].id
                itemClickListener.invoke(idManual)
                true
            })
        tabMenu.show()
    }
    private val MARGIN = 8.0f
    /**
     * Reads the saved source id, falling back to the default string resource, then loads
     * suggestions and builds the tabs for that id.
     */
    override fun initData() {
        val id=SpUtil.getInstance().getSettingStringOrDefault(requireContext(),getString(R.string.saved_video_source_manual),
            getString(R.string.saved_video_source_default)
        )
        getMediaSuggest(id)
        initTab(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top of the app bar by the system bar inset so it sits below the status bar;
        // returning CONSUMED stops the insets from being passed on to the app bar's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { _, windowInsets: WindowInsetsCompat ->
            //拿到系统栏的高度
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            //设置到需要使用的地方
            binding.appBarLayout.setPadding(
                0,
                navigationBars.top,
                0,
                0
            )
            WindowInsetsCompat.CONSUMED
        }
        binding.topBarBox.orientation =
            if (MyApplication.getInstance().flag) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        if (MyApplication.getInstance().flag) {
            binding.searchBar.setNavigationIcon(R.drawable.menu_side)
            binding.fastSwitch.visibility = android.view.View.VISIBLE
        } else {
            binding.searchBar.setNavigationIcon(R.drawable.menu)
            binding.fastSwitch.visibility = android.view.View.GONE
        }
    }
    /**
     * Looks up a fragment by a tag built from "android:switcher:", the container id, ":" and
     * either the adapter's item id for position or the raw position when no adapter is given.
     * Returns null when manager is null or when no fragment has that tag.
     */
    fun getFragment(
        manager: FragmentManager?,
        containerViewId: Int,
        viewPagerAdapter: FragmentStateAdapter?,
        position: Int
    ) = manager?.findFragmentByTag(
        if (viewPagerAdapter != null) "android:switcher:" + containerViewId + ":" + viewPagerAdapter.getItemId(
            position
        ) else "android:switcher:" + containerViewId + ":" + position
    )
}
