/*
 * Runs the home screen: a tabbed pager of content pages at the top and a search view that queries
 * local data and remote media servers. initData wires the search view, the type chips and the
 * server tabs so that each of them funnels into getVideoList, which saves the query to history and
 * loads results into one shared adapter. initTab builds the pager pages and tabs from settings and
 * the stored video sources, and it is rebuilt when an EventBus string event asks for it. The
 * searchType field is written by getVideoList and read by embyQuery, so that late server replies
 * for an outdated type are dropped.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MainActivity
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.Casts
import com.pelnolor.afusekt.bean.EmbyPersonBean
import com.pelnolor.afusekt.bean.EmbySearchBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.databinding.FragmentHomeBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.MyPageAdapter
import com.pelnolor.afusekt.mainView.activity.AccountView
import com.pelnolor.afusekt.mainView.fragments.homeFragments.CategoryFragment
import com.pelnolor.afusekt.mainView.fragments.homeFragments.VideoFragment
import com.pelnolor.afusekt.mainView.fragments.homeFragments.YearCategoryFragment
import com.pelnolor.afusekt.mainView.fragments.mediaFragments.MediaHomeFragment
import com.pelnolor.afusekt.recyclerviewAdapter.SearchChipAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.viewModle.VideoSourceModel
import com.google.android.material.chip.ChipGroup
import com.google.android.material.search.SearchView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    /**
     * Pager pages in the same order as the content tabs, so tab position N selects page N; initTab
     * only appends, so the list must be cleared before a rebuild.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Type of the latest search ("Movie", "Series", "Person" or ""); embyQuery compares against it
     * after each network reply.
     */
    private var searchType = ""

    @SuppressLint("NewApi", "NotifyDataSetChanged")
    override fun initData() {
        // Starting layout only; setQueryHistoryList and getVideoList replace it with grid
        // managers.
        binding.searchVideoList.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL, false
        )
        // One result adapter shared by every search path below, so each new search replaces what
        // the previous one showed.
        val adapter: VideoListByDetailAdapter<Any> = VideoListByDetailAdapter()
        // Created enabled; while registered it takes the back press, hides the search view and
        // unregisters itself so later back presses reach the activity.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.searchView.hide()
                remove()
            }
        }
        // Registers the back callback and hides the bottom navigation on small screens while the
        // search view is shown, and reverses both when it is hidden.
        binding.searchView.addTransitionListener { _, _, newState ->
            val activity = this.activity as MainActivity?
            if (newState == SearchView.TransitionState.SHOWN) {
                // Checking this chip fires the chip listener, which reruns getVideoList with the
                // current text; an empty query makes that call return early.
                binding.video.setChecked(true)
                setQueryHistoryList(adapter)
                if (!MyApplication.getInstance().isLargeScreen) {
                    activity?.setBottomNavVisible(false)
                }
                requireActivity().onBackPressedDispatcher.addCallback(backCallback)
            }
            if (newState == SearchView.TransitionState.HIDDEN) {
                if (!MyApplication.getInstance().isLargeScreen) {
                    activity?.setBottomNavVisible(true)
                }
                backCallback.remove()
            }
        }
        // Search on the keyboard action, mapping the checked chip to a type; returning true
        // consumes the action.
        binding.searchView.editText.setOnEditorActionListener { _, _, _ ->
            val type = when (binding.searchChips.checkedChipId) {
                R.id.movie -> "Movie"
                R.id.show -> "Series"
                R.id.actor -> "Person"
                else -> ""
            }
            getVideoList(
                binding.searchView.text.toString(),
                adapter,
                type,
                if (binding.serviceTab.tabCount > 0) binding.serviceTab.getTabAt(binding.serviceTab.selectedTabPosition) else null
            )
            true
        }
        // Changing the chip reruns the current query with the new type and the selected server
        // tab.
        binding.searchChips.setOnCheckedStateChangeListener { group, _ ->
            initData_chipChanged(adapter, group)
        }
        // Filling the server tabs selects the "all" tab, which can reach the listener added next;
        // a search with an empty query returns at once.
        setServiceTab()
        // Selecting a server tab reruns the current query against that tab.
        binding.serviceTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val type = when (binding.searchChips.checkedChipId) {
                    R.id.movie -> "Movie"
                    R.id.show -> "Series"
                    R.id.actor -> "Person"
                    else -> ""
                }
                getVideoList(binding.searchView.text.toString(), adapter, type, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        initTab()
        // Tab index equals page index because initTab adds tabs and pages in the same order.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    binding.videoPager.currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onStart; the isRegistered checks keep EventBus from
        // registering or unregistering twice, since it throws on a duplicate register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app bar takes the status bar height as top padding; returning CONSUMED stops the
        // insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarLayout) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appBarLayout.setPadding(0, insets.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
        setTopBop()
        activity?.let {
            // Shows the empty-state animation and text whenever the source table has no rows, and
            // stops the animation once it has any.
            AppDatabase.getDatabase(it).getVideoSourceDao().getAll().observe(viewLifecycleOwner) {
                if (it.isEmpty()) {
                    binding.emptyList.visibility = View.VISIBLE
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyList.playAnimation()
                } else {
                    binding.emptyList.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                    binding.emptyList.cancelAnimation()
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setTopBop() {

        val container = binding.topBarBox
        if (MyApplication.getInstance().isLargeScreen) {
            binding.searchBar.navigationIcon =
                resources.getDrawable(R.drawable.rounded_search_24, requireActivity().theme)
            binding.searchBar.setNavigationOnClickListener {
                MainActivity.instance?.toggleNavigationRail()
            }
            binding.fastSwitch.visibility = View.VISIBLE
            binding.fastSwitch.setOnClickListener {
                go(AccountView::class.java, getString(R.string.account))
            }
            container.orientation = LinearLayout.HORIZONTAL
        } else {
            binding.searchBar.navigationIcon =
                resources.getDrawable(R.drawable.search_24px, requireActivity().theme)
            binding.fastSwitch.visibility = View.GONE
            container.orientation = LinearLayout.VERTICAL
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Receives plain string events: "uiRefresh" redoes the top bar, "refreshTab" rebuilds the
     * pager, "refreshSearchTab" re-reads the server tabs; any other string is ignored.
     */
    fun onMessageEvent(ui: String) {
        if (ui == "uiRefresh") {
            setTopBop()
        }
        if (ui == "refreshTab") {
            // Both lists are emptied first because initTab appends pages and tabs instead of
            // replacing them.
            fragments.clear()
            binding.tabLayout.removeAllTabs()
            initTab()
        }
        if (ui == "refreshSearchTab") {
            setServiceTab()
        }
    }

    /**
     * Page 0 is always VideoFragment; category, year and per-source pages follow only when their
     * settings are on.
     */
    private fun initTab() {
        // A new adapter each time, so a rebuild hands the pager a fresh page list.
        val adapter = MyPageAdapter(
            childFragmentManager, lifecycle
        )
        fragments.add(VideoFragment.newInstance())
        // Category and year pages default to on; per-source pages below default to off under the
        // key "TabSet" plus the source id.
        if (SpUtil.getSettingBoolean(
                requireContext(),
                "category_check",
                true
            )
        ) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.category))
            )
            fragments.add(
                CategoryFragment.newInstance()
            )
        }
        if (SpUtil.getSettingBoolean(
                requireContext(),
                "year_check",
                true
            )
        ) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(getString(R.string.myString_141))
            )
            fragments.add(
                YearCategoryFragment.newInstance()
            )
        }
        val allSources = AppDatabase.getInstance(requireContext()).getVideoSourceDao().allSources()
        allSources.forEach { itSource ->
            if (SpUtil.getSettingBoolean(
                    requireContext(),
                    "TabSet" + itSource.id,
                    false
                )
            ) {
                val tab = binding.tabLayout.newTab()
                // The tab label is the source's backup text, or its name when backup is empty.
                tab.text = itSource.backup.ifEmpty { itSource.name }
                binding.tabLayout.addTab(tab)
                fragments.add(
                    MediaHomeFragment.newInstance(
                        itSource.id
                    )
                )
            }
        }

        // The first page gets a tab only when other pages exist: with category and year on and no
        // sources, fragments has 3 entries and 2 tabs, and inserting one at index 0 makes 3 tabs
        // matching 3 pages; with VideoFragment alone there are no tabs and the tab bar is hidden.
        if (fragments.size != 1) {
            val tab =
                binding.tabLayout.newTab().setText(getString(R.string.mystring_155))
            binding.tabLayout.addTab(tab, 0)
            binding.tabLayout.selectTab(tab, true)
        }
        adapter.fragments.addAll(fragments)
        binding.videoPager.adapter = adapter
        // Swiping is disabled, so pages change only through tab selection.
        binding.videoPager.isUserInputEnabled = false
        binding.videoPager.currentItem = 0
        if (binding.tabLayout.tabCount > 0) {
            binding.tabLayout.visibility = View.VISIBLE
            // Keeps every page alive once created, since the limit equals the number of pages.
            binding.videoPager.offscreenPageLimit = binding.tabLayout.tabCount
        } else {
            binding.tabLayout.visibility = View.GONE
        }
        binding.searchBar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.refresh) {
                // Ask the page currently shown to reload its content
                when (binding.videoPager.currentItem) {
                    // Only pager positions 0, 1 and 2 post a refresh code; any later position
                    // posts nothing.
                    0 -> EventBus.getDefault().post(MessageEvent("refresh", 10001))
                    1 -> EventBus.getDefault().post(MessageEvent("refresh", 10004))
                    2 -> EventBus.getDefault().post(MessageEvent("refresh", 10005))
                }
            }
            true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setQueryHistoryList(adapter: VideoListByDetailAdapter<Any>) {
        // History is a JSON array of strings; with nothing stored the grid is not set up and the
        // list keeps its current adapter.
        val localData = SpUtil.getSettingStringOrDefault(
            requireContext(),
            "historyQueryLocalString", ""
        )
        if (localData.isNotEmpty()) {
            val data: ArrayList<String> =
                Gson().fromJson(localData, object : TypeToken<ArrayList<String?>?>() {}.type)
            val searchKeyListAdapter = SearchChipAdapter(data) { item, type ->
                val position = data.indexOf(item)
                // Type 0 reruns the tapped query with no type filter; type 1 deletes it and saves
                // the shortened list.
                if (type == 0) {
                    binding.searchView.editText.setText(
                        data[position]
                    )
                    getVideoList(
                        data[position],
                        adapter,
                        "",
                        if (binding.serviceTab.tabCount > 0) binding.serviceTab.getTabAt(binding.serviceTab.selectedTabPosition) else null
                    )
                }
                if (type == 1) {
                    data.removeAt(position)
                    val str = Gson().toJson(data)
                    SpUtil.putSettingString(
                        requireContext(),
                        "historyQueryLocalString", str
                    )
                    binding.searchVideoList.adapter?.notifyDataSetChanged()
                }
            }
            // Grid of 12 spans on large screens and 6 otherwise; QueryHistorySpanSizeLookup
            // decides how many spans each chip takes.
            val size = if (MyApplication.getInstance().isLargeScreen) 12 else 6
            val customLayoutManager = GridLayoutManager(requireContext(), size)
            binding.searchVideoList.layoutManager = customLayoutManager
            // Removes the decoration a previous results grid may have added, so it is not applied
            // to the chip grid.
            if (binding.searchVideoList.itemDecorationCount > 0) {
                binding.searchVideoList.removeItemDecorationAt(0)
            }
            customLayoutManager.spanSizeLookup = QueryHistorySpanSizeLookup(data)
            binding.searchVideoList.adapter = searchKeyListAdapter
        }
    }

    /**
     * Same chip-to-type mapping as the other search triggers; an unmatched chip gives "" (no type
     * filter).
     */
    private fun initData_chipChanged(
        adapter: VideoListByDetailAdapter<Any>,
        chip: ChipGroup
    ) {
        val type = when (chip.checkedChipId) {
            R.id.movie -> "Movie"
            R.id.show -> "Series"
            R.id.actor -> "Person"
            else -> ""
        }
        getVideoList(
            binding.searchView.text.toString(),
            adapter,
            type,
            if (binding.serviceTab.tabCount > 0) binding.serviceTab.getTabAt(binding.serviceTab.selectedTabPosition) else null
        )
    }


    private fun setServiceTab() {
        // Returns when the fragment is not attached to an activity.
        val act = activity ?: return
        // Every change to the source list rebuilds the tabs from scratch, starting with the
        // selected "all" tab.
        AppDatabase.getDatabase(act).getVideoSourceDao().liveSources().observe(this) {
            binding.serviceTab.removeAllTabs()
            val allTab = binding.serviceTab.newTab()
            allTab.text = getString(R.string.mystring_117)
            // The "all" tab is tagged with its own label, while source tabs carry the source id;
            // getVideoList compares the tag to that label to tell them apart.
            allTab.tag = getString(R.string.mystring_117)
            binding.serviceTab.addTab(
                allTab, true
            )
            it.forEach { item ->
                val tab = binding.serviceTab.newTab()
                tab.text = item.backup.ifEmpty { item.name }
                tab.tag = item.id
                binding.serviceTab.addTab(
                    tab
                )
            }
            // The "all" tab is always added, so the tab count here is at least 1.
            binding.serviceTab.visibility = if (binding.serviceTab.tabCount > 0
            ) View.VISIBLE else View.GONE
        }
    }

    private fun getVideoList(
        query: String,
        adapter: VideoListByDetailAdapter<Any>,
        type: String = "",
        tab: TabLayout.Tab? = null
    ) {
        // An empty query stops before any history write or layout change.
        binding.loading.visibility = View.GONE
        if (query.isEmpty()) return
        // Recorded before any network call so embyQuery can drop replies from an older type.
        searchType = type
        val cx = requireContext()
        val historyQueryLocalString = SpUtil.getSettingStringOrDefault(
            cx,
            "historyQueryLocalString", ""
        )
        // An empty stored string means no history yet; otherwise the JSON array is parsed.
        val history: ArrayList<String> =
            if (historyQueryLocalString
                    .isEmpty()
            ) ArrayList() else Gson().fromJson(
                historyQueryLocalString,
                object : TypeToken<ArrayList<String?>?>() {}.type
            )
        // The query is appended at the end without a duplicate check, so repeated searches are
        // stored again.
        history.add(query)
        val tmp = ArrayList(history)
        SpUtil.putSettingString(
            requireContext(),
            "historyQueryLocalString", Gson().toJson(tmp)
        )

        // Runs in the fragment's lifecycleScope, so the work is cancelled with the fragment;
        // database and network calls move to IO via withContext.
        activity?.let { act ->
            lifecycleScope.launch {
                binding.searchVideoList.apply {
                    if (this.itemDecorationCount > 0) {
                        this.removeItemDecorationAt(0)
                    }
                }
                val layoutManager =
                    PixelUtils.createGridLayoutManager(requireContext(), binding.searchVideoList)
                binding.searchVideoList.layoutManager = layoutManager
                binding.searchVideoList.adapter = adapter

                // Without a server tab only the layout is reset and no results are loaded.
                if (tab == null) return@launch
                // For source tabs this is the id; for the "all" tab it is the label set in
                // setServiceTab.
                val tabTag = tab.tag.toString()
                if (tabTag != getString(R.string.mystring_117)) {
                    // A single server tab: search only that source
                    val videoSource = withContext(Dispatchers.IO) {
                        loadVideoSource(this@HomeFragment, tabTag)
                    }
                    embyQuery(query, adapter, videoSource, null, type)
                    return@launch
                }
                // Shared list: the per-source embyQuery calls below append to it and reset the
                // adapter with the whole list, so results accumulate.
                val data = ArrayList<Any>()
                // Each type uses a different local query helper; "Person" parses each returned
                // JSON into Casts and keeps cast names containing the query, matched
                // case-sensitively, with one entry per name, e.g. query "Tom" keeps "Tom Hanks"
                // once even if it appears twice, but not "tom".
                val found: List<Any> = when (type) {
                    "Movie" -> withContext(Dispatchers.IO) { queryVideosMatchingName(act, query) }
                    "Series" -> withContext(Dispatchers.IO) { queryVideosByName(act, query) }
                    "Person" -> {
                        val actors = ArrayList<Cast>()
                        val castJsons = withContext(Dispatchers.IO) { queryActorNames(act, query) }
                        castJsons.forEach { json ->
                            GsonBuilder().create().fromJson(json, Casts::class.java).cast?.forEach { cast ->
                                if (cast.name.contains(query, false)) {
                                    if (actors.find { it.name == cast.name } == null) {
                                        actors.add(cast)
                                    }
                                }
                            }
                        }
                        actors
                    }
                    else -> withContext(Dispatchers.IO) { queryVideosContainingName(act, query) }
                }
                data.addAll(found)
                adapter.setItems(data)
                // Remote searching of all sources only happens when the setting under this string
                // resource key is on; the default is off.
                if (!SpUtil.getSettingBoolean(
                        act,
                        getString(R.string.mystring_172),
                        false
                    )
                ) return@launch
                val videoSources = withContext(Dispatchers.IO) {
                    loadVideoSources(this@HomeFragment)
                }
                // For "Person" the result stays limited to the local cast matches, even though the
                // sources were already loaded.
                if (type == "Person") return@launch
                videoSources.forEach { itSource ->
                    launch {
                        embyQuery(query, adapter, itSource, data, type)
                    }
                }
            }
        }
    }

    /**
     * Searches one server and shows its matches: alone when arrList is null, or appended to
     * arrList so that results from several sources add up.
     */
    suspend fun embyQuery(
        query: String,
        adapter: VideoListByDetailAdapter<Any>,
        source: VideoSource?,
        arrList: ArrayList<Any>? = null,
        type: String = ""
    ) {
        // A null source (e.g. an unknown tab id) shows nothing and leaves the loading indicator as
        // it is.
        if (source == null) return
        val data = ArrayList<Any>()
        binding.loading.visibility = View.VISIBLE
        try {
            val result = withContext(Dispatchers.IO) {
                searchEmbyItems(source, type, query)
            }
            // Drop the result when another search type was chosen meanwhile
            if (searchType != type) return
            // "Person" replies keep only items of type Person; other replies keep only Series and
            // Movie items.
            if (type == "Person") {
                GsonBuilder().create()
                    .fromJson(result, EmbyPersonBean::class.java).Items
                    .forEach {
                        if (it.Type == "Person") {
                            it.domain = source.path
                            // userId is the part of the source id before the first "*": id "abc*2"
                            // gives "abc", and an id with no "*" is used whole.
                            it.userId = source.id.split("*")[0]
                            it.sourceId = source.id
                            it.token = source.token
                            it.sourceType = source.sourceType
                            data.add(it)
                        }
                    }
            } else {
                val searchBean = GsonBuilder().create()
                    .fromJson(result, EmbySearchBean::class.java)
                searchBean.Items
                    .forEach {
                        if (it.Type == "Series" || it.Type == "Movie") {
                            // The index is the item's position in the full reply, counting the
                            // items filtered out: with Items [Episode, Movie] the Movie gets 1.
                            it.index = searchBean.Items.indexOf(it)
                            it.domain = source.path
                            it.userId = source.id.split("*")[0]
                            it.sourceId = source.id
                            it.token = source.token
                            it.sourceType = source.sourceType
                            it.backup = source.backup
                            it.account = source.account
                            if (arrList == null) data.add(it)
                            else arrList.add(it)
                        }
                    }
            }
            // With a shared list, the adapter is reset with every source's results gathered so
            // far.
            if (arrList == null) adapter.setItems(data)
            else adapter.setItems(arrList)
        } catch (e: Exception) {
            // Any parse or network exception is printed and swallowed; the indicator is still
            // hidden below.
            e.printStackTrace()
        }
        binding.loading.visibility = View.GONE
    }

    companion object {
        // GlobalClickListener's default case: the search bar's navigation button on large screens.
        @JvmStatic
        fun onNavigationClick(view: View) {
            // Does nothing when MainActivity has no current instance.
            MainActivity.instance?.toggleNavigationRail()
        }

        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
