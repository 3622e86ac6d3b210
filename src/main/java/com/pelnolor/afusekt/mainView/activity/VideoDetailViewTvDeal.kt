/*
 * Fills the detail screen for a TV entry. It first sets up the episode RecyclerView and its layout
 * toggle, then loads the TvData on the IO dispatcher and returns early if none is found. The
 * loaded record drives the favourite icon, titles, logo, backdrop, rating, certification, genres,
 * external links, studios and recommendations. Next it fetches the season list and builds one tab
 * per season, with the default-season tab moved last. Finally it selects the tab from watch
 * history, or else the first tab. Selecting a tab stores its season number in lastPosition and
 * asynchronously reloads that season's episodes through getTvList.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.liveData.ShowItemDiff
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapter
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

/**
 * View work here runs in the caller's coroutine context, and only loadTvData and tvSeasonList are
 * moved to Dispatchers.IO, so the caller must be on the main thread.
 */
internal suspend fun VideoDetailView.tvDeal() {
    val diffCallback = SystemTool.createGenericDiffCallback(ShowItemDiff())
    // episodeAdapter is replaced on every call, so any adapter from an earlier call is dropped.
    episodeAdapter = EpisodeAdapter(this, diffCallback)
    binding.showSelect.visibility = View.VISIBLE//tv需要显示选择器
    // 创建LinearLayoutManager

    // 使用水平方向的布局
    val layoutManager = LinearLayoutManager(applicationContext).apply {
        orientation = RecyclerView.HORIZONTAL
    }

    // 设置RecyclerView的布局管理器
    binding.episodeList.layoutManager = layoutManager

    // 设置Adapter
    binding.episodeList.adapter = episodeAdapter

    // Toggles the episode list between a horizontal row and a six-column vertical grid;
    // displayMode records which one is active.
    binding.epStyleTrans.setOnClickListener {
        // Any value other than "Horizontal" switches back to the original horizontal
        // layoutManager, which is reused rather than rebuilt.
        if (displayMode != "Horizontal") {
            binding.epStyleTrans.rotationY = 0f
            binding.episodeList.layoutManager = layoutManager
            displayMode = "Horizontal"
        } else {
            // rotationY mirrors the toggle icon to show which layout is active: 0 for the row, 180
            // for the grid.
            binding.epStyleTrans.rotationY = 180f
            // 创建新的 layoutManager
            val newLayoutManager = GridLayoutManager(applicationContext, 6).apply {
                orientation = RecyclerView.VERTICAL // 设置方向为垂直
            }
            // 设置 GridLayoutManager 的每行列数
            newLayoutManager.spanCount = 6
            binding.episodeList.layoutManager = newLayoutManager
            displayMode = "Grid"
        }
    }


    // The elvis return leaves the screen without titles, tabs or images if loadTvData yields null,
    // while the adapter and toggle above stay set up.
    val videoData: TvData = withContext(Dispatchers.IO) {
        loadTvData(this@tvDeal)
    } ?: return

    // 根据收藏状态设置图标
    if (videoData.collection) {
        binding.topAppBar.menu.findItem(R.id.top_favorite)
            .setIcon(resources.getDrawable(R.drawable.baseline_favorite_24, theme))
    } else {
        binding.topAppBar.menu.findItem(R.id.top_favorite)
            .setIcon(resources.getDrawable(R.drawable.baseline_favorite_border_24, theme))
    }
    // 动态设置图片的颜色
    binding.topAppBar.menu.findItem(R.id.top_favorite).icon?.setTint(Color.WHITE)

    // The decoded path is shown first, then overwritten for AliYun sources, which take their
    // display text from sourceFiles.
    binding.fileName.text = pathDecode(videoData.path)
    if (videoData.sourceType == "AliYun") {
        binding.fileName.text = videoData.sourceFiles
    }

    //无法解析视频
    if (videoData.tvID.isEmpty()) {
        // An empty tvID collapses the app bar and shows a long toast, but filling continues with
        // the file-level fields.
        binding.appBarLayout.setExpanded(false)
        Toast.makeText(
            applicationContext,
            resources.getString(R.string.no_video_database),
            Toast.LENGTH_LONG
        ).show()
    }

    binding.videoName.text = videoData.tvName.ifEmpty {
        videoData.fileName
    }

    binding.collapsingToolbarLayout.title = videoData.tvName.ifEmpty {
        videoData.fileName
    }//设置toolbar的标题
    // 设置展开状态下的 Toolbar 标题颜色为透明
    val transparentColor = Color.TRANSPARENT // 透明颜色
    // With a transparent expanded title, the title text only becomes visible once the toolbar
    // collapses.
    binding.collapsingToolbarLayout.setExpandedTitleTextColor(
        ColorStateList.valueOf(transparentColor)
    )


    // When a logo exists and the image view is visible, the image is scaled out and the text name
    // scaled in with a 600 argument before videoLogoShow runs; with no logo, loadVideoLogo gets an
    // empty string.
    if (videoData.logo.isNotEmpty()) {
        //有图片
        if (binding.videoNameImage.isVisible) {
            AnimationTools.getInstance().scaleOut(binding.videoNameImage)
            AnimationTools.getInstance().scaleIn(binding.videoName, 600)
        }
        videoLogoShow(videoData.logo)
    } else {
        //无图片
        loadVideoLogo("", videoData)
    }

    // The third argument tells the shared long-click handler whether the text name (0) or the logo
    // image (1) was pressed.
    binding.videoName.setOnLongClickListener(VideoDetailLongClickListener(this, videoData, 0))
    binding.videoNameImage.setOnLongClickListener(VideoDetailLongClickListener(this, videoData, 1))

    //设置网络图片
    //若不存在背景图片，使用封面图片
    if (videoData.backdropPath.isNotEmpty()) {
        // Both branches request the w1280 size and differ only in the path, with posterPath used
        // when backdropPath is empty.
        GlideUtils.getInstance().loadImage(
            applicationContext,
            Api.tmdbImageUrl(
                applicationContext, videoData.backdropPath,
                "w1280"
            ),
            binding.backdropPath
        )
    } else {
        GlideUtils.getInstance().loadImage(
            applicationContext,
            Api.tmdbImageUrl(
                applicationContext, videoData.posterPath,
                "w1280"
            ),
            binding.backdropPath
        )
    }
    // 设置评分
    binding.voteAverage.text = String.format("%.1f", videoData.voteAverage)
    // Both "HAVENO" and an empty string mean no certification, and the label is hidden.
    if (videoData.certification != "HAVENO" && videoData.certification.isNotEmpty()) {
        binding.certification.text = videoData.certification
    } else {
        binding.certification.visibility = View.GONE
    }

    //设置类别
    if (videoData.genreIds.isNotEmpty()) {
        // genreIds holds a JSON array of ids; for example, "[18,35]" yields CategoryBean entries
        // for the genres items with ids 18 and 35, and ids not found in genres are dropped. A
        // JSONException here skips links, studios and recommendations, and an empty genreIds never
        // reaches them at all.
        try {
            val genreIdArray = JSONArray(videoData.genreIds)
            val categoryList = genreIdArray
                .let { 0 until it.length() }
                .mapNotNull { index ->
                    genres.find { it.id == genreIdArray.getInt(index) }?.let { genre ->
                        CategoryBean(genre.id, genre.name, "", null)
                    }
                }

            setupCategoryList(categoryList)

            // externalUrls and productionCompanies are JSON arrays parsed with Gson; an empty
            // externalUrls hides the links label, while an empty productionCompanies leaves the
            // studio views untouched.
            if (videoData.externalUrls.isNotEmpty()) {
                val listType = object : TypeToken<List<ExternalUrl>>() {}.type
                val data: List<ExternalUrl> =
                    Gson().fromJson(videoData.externalUrls, listType)
                setupExternalUrlsList(data)
            } else {
                binding.externalUrlsText.visibility = View.GONE
            }

            //设置工作室
            if (videoData.productionCompanies.isNotEmpty()) {
                val listType = object : TypeToken<List<ProductionCompany>>() {}.type
                val data: List<ProductionCompany> = Gson().fromJson(
                    videoData.productionCompanies,
                    listType
                )
                setupStudioList(data)
            }


            //设置推荐
            if (genreIdArray.length() > 0) {
                // Recommendations are the other shows in the library.
                setupRecommendTv(videoData.tvID, videoData.tvName)
            } else {
                binding.recommendText.visibility = View.GONE
                binding.recommendList.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // This runs after the details are shown, so season tabs appear only once tvSeasonList returns.
    val tvDataList: List<TvData> = withContext(Dispatchers.IO) {
        tvSeasonList(videoData, this@tvDeal)
    }

    // 清空已有的季标签
    binding.seasonSelect.clearOnTabSelectedListeners()
    binding.seasonSelect.removeAllTabs()

    val newTabs = mutableListOf<TabLayout.Tab>()

    for (data in tvDataList) {
        // 添加 Tab 标签
        val tab = binding.seasonSelect.newTab()
            .apply {
                // The tab id carries the season number and the tag the record's tvID; the
                // selection listener and the history lookup both find tabs by this id.
                id = data.tvSeason
                tag = data.tvID
                text = when (Language.getLanguage()) {
                    "zh" -> "第${data.tvSeason}季"
                    else -> "Season ${data.tvSeason}"
                }
                if (id == 0) {
                    text = getString(R.string.default_seasons)
                }
            }
        // 将 tab 添加到新的 tab 列表
        newTabs.add(tab)
    }

    // 在遍历结束后查找并移动特定项
    val defaultMovedIndex = newTabs.indexOfFirst { it.text == getString(R.string.default_seasons) }
    if (defaultMovedIndex != -1) {
        val movedItem = newTabs.removeAt(defaultMovedIndex)
        newTabs.add(movedItem)
    }

    // The listener is attached before any tab is added, so adding the first tab as selected
    // already fires onTabSelected and loads that season.
    binding.seasonSelect.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // lastPosition holds the season number taken from the tab id, not the tab's index.
            lastPosition = tab.id

            lifecycleScope.launch {
                getTvList(videoData, lastPosition, episodePosition, null)
            }
            // This runs right after getTvList is launched and before that coroutine finishes, so
            // it redraws the adapter's current contents.
            episodeAdapter?.notifyDataSetChanged()
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
    for (tab in newTabs) {
        binding.seasonSelect
            .addTab(tab, newTabs.indexOf(tab) == 0)
    }

    // History is looked up by tvID, or by file name when tvID is empty.
    val recordTv =
        getTvForTvHistory(videoData.tvID.ifEmpty { videoData.fileName }, videoData.fileName, null)
    // A recorded season reselects its own tab; with no record the first tab in newTabs is chosen,
    // and nothing is selected when there are no tabs.
    when {
        recordTv != null -> {
            lastPosition = recordTv.tvSeason
            //有记录，显示当前记录
            binding.seasonSelect.selectTab(newTabs.find { it.id == recordTv.tvSeason }, true)
        }
        newTabs.isNotEmpty() -> {
            //没有记录，显示第一个
            lastPosition = newTabs[0].id
            binding.seasonSelect.selectTab(newTabs[0], true)
        }
    }
}
