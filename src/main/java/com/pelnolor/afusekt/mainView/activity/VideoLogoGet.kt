/*
 * Looks up a logo for a movie or TV record on TMDB, picks one entry, shows it and saves its path
 * in the local database. A non-empty key builds the request with Api.tmdbImagesUrl and shows the
 * loading dialog. An empty key builds the URL from the app's stored TMDB key and the current
 * language. Network and database calls switch to the IO dispatcher, while view changes run on the
 * caller's context.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.VideoTmdbImageBean
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a logo for a movie or TV item, shows it and stores its path; any exception is
 * printed and the loading dialog is dismissed.
 */
internal suspend fun VideoDetailView.loadVideoLogo(key: String, data: Any) {
    val viewRef = this

    if (key.isNotEmpty())
        viewRef.alertDialog?.show()
    // For any data that is neither MovieData nor TvData, type and id stay empty and the request
    // still goes out with empty path segments.
    val type = when (data) {
        is MovieData -> "movie"
        is TvData -> "tv"
        else -> ""
    }
    val id = when (data) {
        is MovieData -> data.videoId
        is TvData -> data.tvID
        else -> ""
    }
    try {
        val logoList = if (key.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.getInstance()
                    .executeGet(Api.tmdbImagesUrl(type, id, key)).body!!
                    .string()
            }
        } else {
            withContext(Dispatchers.IO) {
                val tmdbKey = MyApplication.getInstance().tmdbKey
                val language = Language.current()
                val url =
                    "https://api.tmdb.org/3/$type/$id/images?api_key=$tmdbKey&include_image_language=en%2C$language"
                OkHttpUtilForVideoDetail
                    .getInstance()
                    .executeGet(url).body!!
                    .string()
            }
        }.let { tmdbImage ->
            GsonBuilder().create().fromJson(tmdbImage, VideoTmdbImageBean::class.java)
        }.let { bean ->
            // 区分逻辑：
            // 1. 如果有 key，拿列表第一个
            // 2. 如果没有 key，优先找 current()，找不到再拿第一个
            if (key.isEmpty()) {
                // For example, with current language "ja" and logos tagged [en, ja], the ja entry
                // wins. With only [en], the first entry is used. An empty list gives null.
                bean.logos.find { it.iso_639_1 == Language.current() } ?: bean.logos.firstOrNull()
            } else {
                bean.logos.firstOrNull()
            }
        }

        // The dialog is dismissed only on the keyed path, where it was shown, and only while the
        // activity is still alive.
        if (key.isNotEmpty() && !viewRef.isFinishing) viewRef.alertDialog?.dismiss()
        // With no logo found, a visible logo image is animated out and the text title is animated
        // back in.
        if (logoList == null) {
            if (viewRef.binding.videoNameImage.visibility == View.VISIBLE) {
                AnimationTools.getInstance().scaleOut(viewRef.binding.videoNameImage)
                AnimationTools.getInstance().scaleIn(viewRef.binding.videoName, 600)
            }
        }else{
            when (data) {
                is MovieData -> {
                    // A logo without file_path returns early, so nothing is shown or saved.
                    val logo = logoList.file_path?: return
                    data.logo = logo
                    viewRef.videoLogoShow(logo)
                    withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(viewRef.applicationContext).getMovieDataDao().updateMovie(data)
                    }
                }
                is TvData -> {
                    val logoPath = logoList.file_path ?: return
                    // Every stored row with this tvID receives the same logo path, and all of them
                    // are written back together.
                    val tv = withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(viewRef.applicationContext).getTvDataDao().tvListByTvId(data.tvID)
                    }
                    tv.forEach { item -> item.logo = logoPath }
                    viewRef.videoLogoShow(logoPath)
                    withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(viewRef.applicationContext).getTvDataDao().updateTv(tv)
                    }
                }
                else -> {}
            }
        }
    }catch (e: Exception) {
        // Any failure in fetching, parsing or saving ends up here, and the dialog gets the same
        // guarded dismissal as on success.
        e.printStackTrace()
        if (key.isNotEmpty() && !viewRef.isFinishing) viewRef.alertDialog?.dismiss()
    }
}
