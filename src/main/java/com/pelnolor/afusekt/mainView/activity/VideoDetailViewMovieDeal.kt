/*
 * Loads the record for the file shown on the detail screen, then fills the screen's views from it,
 * switching back to the IO dispatcher only for database reads. A record with no videoId gets a
 * short path that shows only what the file provides and requests a folder refresh. Otherwise every
 * record sharing that videoId is loaded, the first one drives the details, and a version picker
 * appears when there are several. Incomplete details start a network refetch, and the method ends
 * by collecting play history, which suspends the caller until its coroutine is cancelled. View
 * writes between the withContext blocks run on the caller's dispatcher, so the caller must be on
 * the main thread.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.lifecycle.asFlow

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.Casts
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException

internal suspend fun VideoDetailView.movieDeal(database: AppDatabase) {
    // MovieFileQuery runs off the main thread, and a null result ends the method before any view
    // is touched.
    val movieModel1 = withContext(Dispatchers.IO) {
        MovieFileQuery(database, this@movieDeal).run()
    } ?: return
    // The save runs in its own scope and is not awaited, so the views are filled while it runs and
    // its outcome is never observed here.
    CoroutineScope(Dispatchers.IO).launch {
        this@movieDeal.saveMovie(movieModel1)
    }
    // A size of zero leaves whatever text the view already had.
    if (movieModel1.size > 0) {
        binding.bytesToGigabytes.text = SystemTool.formatSize(movieModel1.size)
    }
    binding.selectVersion.text = movieModel1.sourceFiles
    val string = if (movieModel1.finish)
        getString(R.string.finish_video)
    else
        getString(R.string.unfinish_video)
    // The finish flag only chooses the title of the collection menu item.
    val inflateMenu = binding.topAppBar.menu.findItem(R.id.collection)
    inflateMenu.setTitle(string)
    // Not matched to a video yet: show only what the file itself provides.
    if (TextUtils.isEmpty(movieModel1.videoId)) {
        // There is no separate matched record in this branch, so the same record is passed in both
        // positions.
        binding.topAppBar.setOnMenuItemClickListener(ToolbarMenuClickListener(this, movieModel1, movieModel1, 1))
        binding.playBtn.setOnClickListener(VideoDetailClickListener3(this, movieModel1, 0))
        binding.playBtnPad.setOnClickListener(VideoDetailClickListener3(this, movieModel1, 1))
        binding.videoName.setText(movieModel1.fileName)
        binding.collapsingToolbarLayout.title = movieModel1.fileName
        // A transparent expanded title hides the name while the bar is expanded and leaves it
        // visible once collapsed.
        binding.collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT))
        if (movieModel1.path.length > 0) {
            binding.fileName.setText(pathDecode(movieModel1.path))
            // For AliYun sources the raw sourceFiles text replaces the decoded path.
            if (movieModel1.sourceType == "AliYun") {
                binding.fileName.setText(movieModel1.sourceFiles)
            }
        }
        // The backdrop is loaded as stored, not through tmdbImageUrl. An empty value collapses the
        // app bar and shows a hint.
        GlideUtils.getInstance().load(applicationContext, movieModel1.backdropPath, binding.backdropPath!!)
        if (movieModel1.backdropPath.length == 0) {
            binding.appBarLayout.setExpanded(false)
            Toast.makeText(applicationContext, resources.getString(R.string.no_video_logo_hint), Toast.LENGTH_LONG).show()
        }
        // The folder refresh gets this single record wrapped in a list, and the return skips
        // play-history collection.
        com.pelnolor.afusekt.tools.SystemTool.getFolderNewData(this@movieDeal, movieModel1.sourceType, movieModel1.sourceId, movieModel1.path, mutableListOf<Any>(movieModel1))
        return
    }
    val loadMovieList = withContext(Dispatchers.IO) {
        database.getMovieDataDao().getMoviesByVideoId(movieModel1.videoId)
    }
    // More than one record with the same videoId means several versions, so the picker box is
    // expanded and made clickable.
    if (loadMovieList.size > 1) {
        AnimationTools.getInstance().animateExpand(binding.selectBox)
        binding.selectVersion.setOnClickListener(ClickActionHandler(this, loadMovieList, 6))
    } else {
        AnimationTools.getInstance().scaleOut(binding.selectBox)
    }
    // An empty list ends the method without filling any details.
    val current = loadMovieList.firstOrNull() ?: return
    val movieModel2 = current
    // The listener gets the full version list, the record chosen for display and the record
    // originally queried for the file.
    binding.topAppBar.setOnMenuItemClickListener(MenuItemDispatcher(this, loadMovieList, movieModel2, movieModel1, 1))
    binding.selectVersion.setText(movieModel2.sourceFiles)
    val sourceName = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(movieModel2.sourceId)?.name
    }
    binding.sourceComing.setText(resources.getString(R.string.video_coming) + movieModel2.sourceType + "-" + sourceName)
    // "HAVENO" is treated like an empty certification, and the view is hidden for both.
    if (movieModel2.certification != "HAVENO" && movieModel2.certification.length > 0) {
        binding.certification.setText(movieModel2.certification)
    } else {
        binding.certification.visibility = View.GONE
    }
    binding.videoName.setText(movieModel2.videoName)
    binding.collapsingToolbarLayout.title = movieModel2.videoName
    binding.collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT))
    // When the name image is showing, it is swapped back to the text name before the new logo is
    // shown.
    if (movieModel2.logo.length > 0) {
        if (binding.videoNameImage.visibility == View.VISIBLE) {
            AnimationTools.getInstance().scaleOut(binding.videoNameImage)
            AnimationTools.getInstance().scaleIn(binding.videoName, 600L)
        }
        videoLogoShow(movieModel2.logo)
    } else {
        loadVideoLogo("", movieModel2)
    }
    binding.videoName.setOnLongClickListener(VideoDetailLongClickListener(this, movieModel2, 0))
    binding.videoNameImage.setOnLongClickListener(VideoDetailLongClickListener(this, movieModel2, 1))
    // When there is no backdrop, the poster is used instead, and both are requested at w1280.
    if (movieModel2.backdropPath.length > 0) {
        GlideUtils.getInstance().load(applicationContext, Api.tmdbImageUrl(applicationContext, movieModel2.backdropPath, "w1280"), binding.backdropPath!!)
    } else {
        GlideUtils.getInstance().load(applicationContext, Api.tmdbImageUrl(applicationContext, movieModel2.posterPath, "w1280"), binding.backdropPath!!)
    }
    // One decimal place, so a stored 7.46 shows as 7.5.
    binding.voteAverage.setText(String.format("%.1f", movieModel2.voteAverage))
    if (movieModel2.runtime.length > 0) {
        binding.runtime.text = formatRuntime(movieModel2.runtime.toInt())
    }
    // The first four characters are taken as the year. A value of exactly four characters is not
    // shown, because the check is > 4.
    if (movieModel2.releaseDate.length > 4) {
        binding.videoYear.text = movieModel2.releaseDate.substring(0, 4)
    }
    binding.pixel.text = NameTools.extractResolution(movieModel2.sourceFiles)
    binding.overview.text = movieModel2.overview
    if (movieModel2.actor.length > 0) {
        val casts = androidx.datastore.preferences.protobuf.a_2.i().fromJson(movieModel2.actor, Casts::class.java) as Casts
        val arrayList = ArrayList<Cast>()
        // Only cast members in the Acting department are kept, and the adapter is refreshed only
        // when the cast list is non-null.
        if (casts.cast != null) {
            for (cast in casts.cast) {
                if (cast.known_for_department == "Acting") {
                    arrayList.add(cast)
                }
            }
            actorAdapter.castList = arrayList
            actorAdapter.notifyDataSetChanged()
        }
    }
    movieModel2.categories.let {
        if (it.isNotEmpty()) {
            try {
                // The categories text is a JSON array of genre ids matched against genres, and
                // unknown ids are dropped. For example, [28, 99] with only 28 known yields one
                // CategoryBean. A JSONException abandons the rest of this block.
                val jSONArray = JSONArray(it)
                val arrayList2 = ArrayList<CategoryBean>()
                val length = jSONArray.length()
                for (i in 0 until length) {
                    val firstOrNull = genres.firstOrNull { genre -> genre.id == jSONArray.getInt(i) }
                    firstOrNull?.let {
                        arrayList2.add(CategoryBean(it.id, it.name, "", null))
                    }
                }
                setupCategoryList(arrayList2)
                // External URLs and studios are parsed inside the categories block, so they are
                // skipped entirely when categories is empty or fails to parse.
                if (movieModel2.externalUrls.length > 0) {
                    val typeToken = object : TypeToken<List<ExternalUrl>>() {}
                    val arrayList3: List<ExternalUrl> = Gson().fromJson(movieModel2.externalUrls, typeToken.type)
                    setupExternalUrlsList(arrayList3)
                }
                if (movieModel2.productionCompanies.length > 0) {
                    val typeToken = object : TypeToken<List<ProductionCompany>>() {}
                    val arrayList4: List<ProductionCompany> = Gson().fromJson(movieModel2.productionCompanies, typeToken.type)
                    setupStudioList(arrayList4)
                } else {
                    binding.studioText.visibility = View.GONE
                }
                if (jSONArray.length() > 0) {
                    // If the collection id, name and poster still equal the movie's own fields
                    // (no collection), recommendations use videoId. Otherwise they use the
                    // collection id and name. The first genre id seeds them in both cases.
                    if (movieModel2.videoId == movieModel2.collectionId && movieModel2.videoName == movieModel2.collectionName && movieModel2.posterPath == movieModel2.collectionPosterPath) {
                        setupRecommendMovies(jSONArray.getString(0), movieModel2.videoId, "", false)
                    } else {
                        setupRecommendMovies(jSONArray.getString(0), movieModel2.collectionId, movieModel2.collectionName, true)
                    }
                } else {
                    // With no genre ids, no seed exists for recommendations, so both the heading
                    // and the list are hidden.
                    binding.recommendText.visibility = View.GONE
                    binding.recommendList.visibility = View.GONE
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    // The like icon reflects the collection flag, and -1 tints it as the ARGB int for opaque
    // white.
    if (movieModel2.collection) {
        binding.topAppBar.menu.findItem(R.id.like).icon = resources.getDrawable(R.drawable.baseline_favorite_24, this@movieDeal.getTheme())
    } else {
        binding.topAppBar.menu.findItem(R.id.like).icon = resources.getDrawable(R.drawable.baseline_favorite_border_24, this@movieDeal.getTheme())
    }
    binding.topAppBar.menu.findItem(R.id.like).icon?.setTint(-1)
    // The play buttons get new listeners here, replacing any set earlier.
    binding.playBtn.setOnClickListener(VideoDetailClickListener2(this, 4))
    binding.playBtnPad.setOnClickListener(VideoDetailClickListener2(this, 5))
    if (movieModel2.path.length > 0) {
        binding.fileName.setText(pathDecode(movieModel2.path))
        if (movieModel2.sourceType == "AliYun") {
            binding.fileName.setText(movieModel2.sourceFiles)
        }
    }
    // Details are incomplete: fetch them again.
    if (movieModel2.imdbId.length == 0 || movieModel2.overview.length == 0 || movieModel2.certification.length == 0) {
        alertDialog?.show()
        // The request is enqueued asynchronously, and MovieDetailCallback receives the displayed
        // record and this view.
        val instance = OkHttpUtilForVideoDetail.getInstance()
        val movieUrl = Api.tmdbMovieUrl(movieModel2.videoId)
        instance.enqueueGet(movieUrl, MovieDetailCallback(movieModel2, this))
    }
    // collectLatest suspends until the collecting coroutine is cancelled, so the folder refresh
    // runs before it.
    com.pelnolor.afusekt.tools.SystemTool.getFolderNewData(this@movieDeal, movieModel1.sourceType, movieModel1.sourceId, movieModel1.path, loadMovieList.toMutableList<Any>())
    // History is keyed by the queried file's sourceFiles. Each emission cancels a still-running
    // handler for the previous one.
    AppDatabase.getInstance(this@movieDeal).getPlayHistoryDao().liveHistoryByType(movieModel1.sourceFiles).asFlow().collectLatest {
        HistoryProgressCollector(this@movieDeal)(it)
    }
}
