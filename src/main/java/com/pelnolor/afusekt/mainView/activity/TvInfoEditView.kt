/*
 * Lets the user re-match a locally stored TV record with a TMDB series and save the choice for
 * every record that shares its file name. initViews loads the record named by the intent, fills
 * the search box with its file name and wires the search list; getTvInfo runs a TMDB search and
 * turns each result into a TvData that keeps the local file fields and takes the remote metadata.
 * tvList holds those candidates in the same order as the adapter, so a clicked index picks one. A
 * click copies the candidate's metadata onto the matching rows, fetches a logo and saves them
 * (videoLogoGet), clears play history, and then opens the detail screen.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.TvBean
import com.pelnolor.afusekt.bean.VideoTmdbImageBean
import com.pelnolor.afusekt.databinding.ActivityMovieInfoEditViewBinding
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.ShowItemSearchDiff
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.TvListByDetailAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TvInfoEditView : BaseActivity<ActivityMovieInfoEditViewBinding>(
    ActivityMovieInfoEditViewBinding::inflate) {
    /**
     * The record being edited, loaded in initViews; its file fields are copied into every search
     * candidate, and its fileName selects which rows a click rewrites.
     */
    private lateinit var tvData: TvData
    /**
     * Kept so onConfigurationChanged can change the span count after the screen size changes.
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * Guards getTvInfo so only one search runs at a time; a call made while a search is in flight
     * is dropped, not queued.
     */
    private var loading = false

    /**
     * Candidates from the latest search, in the order given to the adapter; onItemClick indexes
     * into it, so it must be replaced together with the adapter's list.
     */
    private var tvList: MutableList<TvData> = mutableListOf()

    /**
     * Searches TMDB for query using the year and language fields, and on success replaces both
     * tvList and the adapter's list with one TvData per result; on any failure it shows a
     * connection-error toast and leaves the previous list in place.
     */
    fun getTvInfo(query: String, adapter: TvListByDetailAdapter) {
        if (loading) return
        loading = true

        alertDialog?.show()

        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val apiClient = OkHttpUtilForVideoDetail
                        .getInstance()
                    // An empty year field is passed on as an empty string; only the language gets
                    // a fallback.
                    val tvYear = binding.videoYear.editText?.text.toString()
                    var lang = binding.language.editText?.text.toString()
                    if (lang.isEmpty()) {
                        lang = Language.fallbackLanguage()
                    }
                    val url = Api.tmdbTvSearchUrl(query, tvYear, lang)
                    val body = apiClient.executeGet(url).body
                    body.string()
                }
                // Reset as soon as the body arrives, before parsing; if the request itself throws,
                // the flag is reset in the catch below.
                loading = false
                val tvResponse = Gson().fromJson(response,
                    TvBean::class.java)
                val newList = mutableListOf<TvData>()
                for (r in tvResponse.results) {
                    // These values come from the local file name, not from the result, so every
                    // candidate gets the same season, episode and cleaned title.
                    val videoName = tvData.sourceFiles
                    var seasonNumber = NameTools.parseSeasonNumber(videoName)
                    var episodeNumber = NameTools.parseEpisodeNumber(videoName)
                    var dataName = NameTools.cleanTvTitle(videoName)
                    // Null image paths and ratings are replaced here so the non-null assertions in
                    // the constructor below cannot throw.
                    if (r.poster_path == null) {
                        r.poster_path = ""
                    }
                    if (r.backdrop_path == null) {
                        r.backdrop_path = ""
                    }
                    if (r.vote_average == null) {
                        r.vote_average = 0.0
                    }
                    newList.add(TvData(
                        tvData.id,
                        tvData.sourceFiles,
                        dataName,
                        tvData.sourceType,
                        tvData.sourceId,
                        NameTools.extractYear(tvData.sourceFiles),
                        r.id,
                        NameTools.getTvDisplayTitle(r),
                        seasonNumber,
                        episodeNumber,
                        Gson().toJson(r.genre_ids),
                        r.poster_path!!,
                        r.backdrop_path!!,
                        r.overview,
                        r.first_air_date,
                        r.vote_average!!,
                        "",
                        "",
                        "",
                        Date().time,
                        true,
                        false,
                        false,
                        "",
                        0L,
                        0L,
                        false,
                        "",
                        0L
                        )
                    )
                }
                // Assigned before submitList so that a click on the newly shown list indexes the
                // matching candidate.
                tvList = newList
                adapter.submitList(newList)
                // Dismissing after the activity is finishing is skipped; on failure the dialog is
                // dismissed in the catch below.
                if(!isFinishing) alertDialog?.dismiss()
            } catch (e: Exception) {
                // Both network and JSON parsing errors land here; loading is reset so the next
                // search can run.
                e.printStackTrace()
                loading = false
                if(!isFinishing) alertDialog?.dismiss()
                Toast.makeText(
                    applicationContext,
                    getString(R.string.connect_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun initViews() {
        val diffCallback = ShowItemSearchDiff()  // 使用您的 DiffUtil 类
        val diffAdapter = SystemTool.createGenericDiffCallback(diffCallback)
        val adapter = TvListByDetailAdapter(diffAdapter)

        // Falls back to 0 when the extra is missing; the non-null assertion below then throws if
        // no record has that id.
        val videoId = intent.getIntExtra("msg",0)
        tvData = AppDatabase.getInstance(this).getTvDataDao().findTvById(videoId)!!
        // Every change in the language field starts a new search with the current search text;
        // changes made while a search is running are ignored because of the loading guard.
        binding.language.editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getTvInfo(binding.searchView.editText.text.toString(),adapter)
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Pre-fills the search with the stored file name so the user starts from it.
        binding.searchView.editText.setText(tvData.fileName)
        binding.searchView.show()
        binding.searchView
            .addTransitionListener(SearchCloseListener(this, 1))
        binding.searchView.editText.setOnEditorActionListener(
            SearchEditorActionListener(
                this,adapter, 1
            ))
        // The grid's column count comes from PixelUtils and is recomputed in
        // onConfigurationChanged.
        layoutManager = PixelUtils.createGridLayoutManager(this, binding.searchVideoList)
        binding.searchVideoList.layoutManager = layoutManager
        binding.searchVideoList.adapter = adapter
        adapter.apply {
            infoEditor = object :  OnItemClickListener{

                // Copies the metadata of candidate tvList[index] onto every stored row with the
                // edited file name; inside the loop, tvData is the loop variable and shadows the
                // activity field, so each assignment changes a fetched row, not the field.
                override fun onItemClick(index: Int) {
                    val videoList = AppDatabase.getInstance(applicationContext)
                        .getTvDataDao().tvListByFileName(tvData.fileName)
                    for (tvData in videoList) {
                        tvData.sourceType = tvList[index].sourceType
                        tvData.sourceId = tvList[index].sourceId
                        tvData.tvID = tvList[index].tvID
                        tvData.tvName = tvList[index].tvName
                        tvData.genreIds = tvList[index].genreIds
                        tvData.posterPath = tvList[index].posterPath
                        tvData.backdropPath = tvList[index].backdropPath
                        tvData.overview = tvList[index].overview
                        tvData.firstAirDate = tvList[index].firstAirDate
                        tvData.voteAverage = tvList[index].voteAverage
                        tvData.tvSeasonPosterPath = tvList[index].tvSeasonPosterPath
                        tvData.tvEpisodeName = tvList[index].tvEpisodeName
                        tvData.tvEpisodePosterPath = tvList[index].tvEpisodePosterPath
                        tvData.tvEpisodeOverview = tvList[index].tvEpisodeOverview
                        tvData.runtime = tvList[index].runtime
                        tvData.imdbId = tvList[index].imdbId
                        tvData.actor = tvList[index].actor
                        // The old logo is cleared so a logo from the previous match does not
                        // remain; videoLogoGet sets a new one if TMDB has one.
                        tvData.logo = ""
                    }
                    // Order matters: the rows are saved (inside videoLogoGet) and their play
                    // history removed before the detail screen is opened, so it reads the new
                    // match.
                    lifecycleScope.launch {
                        alertDialog?.show()
                        withContext(Dispatchers.IO) {
                            videoLogoGet(videoList)
                            for (video in videoList) {
                                // Play history is keyed by the name NameTools derives from each
                                // row, so every episode of the re-matched show loses its history.
                                deletePlayHistory(NameTools.getTvDataName(video))
                            }
                        }
                        withContext(Dispatchers.Main) {
                            if(!isFinishing) alertDialog?.dismiss()
                            val detailIntent = Intent(this@TvInfoEditView,VideoDetailView::class.java)
                            detailIntent.putExtra("videoId", videoId)
                            detailIntent.putExtra("type","tv")
                            //添加这个标志位
                            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(detailIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves videoList, first trying to set a TMDB logo on every row; when the list is empty, no
     * logo is found, or an exception is thrown, the rows are still saved without a logo.
     */
    private suspend fun videoLogoGet(videoList: MutableList<TvData>) {
        try {
            // 获取LOGO
            var lang = binding.language.editText?.text.toString()
            // Only the part before the first hyphen is sent, so "zh-CN" becomes "zh"; an empty
            // field uses the default language.
            if (lang.length > 0) {
                lang = lang.split("-")[0];
            }else{
                lang = Language.defaultLanguage()
            }
            // All rows were given the same tvID by onItemClick, so the first row stands for the
            // whole list; an empty list yields null and saves nothing new.
            val tvId = videoList.firstOrNull()?.tvID
            if (tvId == null) {
                AppDatabase.getInstance(applicationContext)
                    .getTvDataDao().updateTv(videoList)
                return
            }

            val apiClient = OkHttpUtilForVideoDetail
                .getInstance()
            val url = Api.tmdbImagesUrl("tv",tvId, lang)
            val body = apiClient.executeGet(url).body
            val response = body.string()
            val moviePosterBean = GsonBuilder().create()
                .fromJson(response,  VideoTmdbImageBean::class.java
                )

            // Only the first logo returned by TMDB is used.
            val maxTimes = moviePosterBean.logos.firstOrNull()
            if (maxTimes == null) {
                withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(applicationContext)
                        .getTvDataDao().updateTv(videoList)
                }
                return
            }
            val logoPath = maxTimes.file_path
            if (logoPath != null) {
                // 更新视频列表中的logo
                for (video in videoList) {
                    video.logo = logoPath
                }
                // 保存结果到数据库
                AppDatabase.getInstance(applicationContext)
                    .getTvDataDao().updateTv(videoList)
            }
        }catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.IO) {
                AppDatabase.getInstance(applicationContext)
                    .getTvDataDao().updateTv(videoList)
            }
        }
    }
    /**
     * Recomputes the column count from the new screen width so the grid reflows without recreating
     * the adapter.
     */
    override fun onConfigurationChanged(newConfig:Configuration) {
        super.onConfigurationChanged(newConfig)
        val spanCount = PixelUtils.columnWidth(this,PixelUtils.getSpacingSize(
            this))
        layoutManager?.setSpanCount(spanCount)
    }
}
