/*
 * Handles a movie-detail HTTP response on OkHttp's callback thread. It parses the JSON into a
 * detail bean and copies the release date, overview, runtime, cast, IMDb id, most common
 * certification, companies and external links into the movie record. It then saves the record and
 * posts view updates to the UI thread.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.liveData.MovieData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class MovieDetailCallback(val movieData: MovieData,val detailView: VideoDetailView): Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        var actorList: MutableList<Cast>
        try {
            val gson = GsonBuilder().create()
            val detailBean = gson.fromJson(response.body.string(),MovieDetailBean::class.java)
            // Cast filtering runs only while actor is empty. Because actor is set to the cast JSON
            // further down, later responses skip this step.
            if (movieData.actor.isEmpty()) {
                actorList = ArrayList()
                // With no casts object, the method returns before any field is written or the
                // record is saved.
                if(detailBean.casts == null) return
                val list = detailBean.casts.cast
                if (list != null) {
                    for (item in list) {
                        if (item.known_for_department == "Acting") {
                            actorList.add(item)
                        }
                    }
                    // Views may only be touched on the main thread, so the filtered Acting list is
                    // posted there.
                    detailView.runOnUiThread(FailureRunnable(detailView, actorList, 11))
                }
            }
            if(detailBean.release_date != null) {
                movieData.releaseDate = detailBean.release_date
            } else movieData.releaseDate =""
            movieData.overview = detailBean.overview
            movieData.runtime =  detailBean.runtime.toString()
            movieData.actor = gson.toJson(detailBean.casts)
            // "tt" marks a missing IMDb id, and the IMDb link below is skipped for it.
            movieData.imdbId =
                if (!detailBean.imdb_id.isNullOrEmpty())  detailBean.imdb_id else "tt"
            // 统计认证等级
            val certificationMap = mutableMapOf<String, Int>()

            // 遍历所有国家的 release_dates，统计 certification
            for (country in detailBean.release_dates.results) {
                for (release in country.release_dates) {
                    val certification = release.certification
                    if (certification.isNotEmpty()) {
                        certificationMap[certification] = certificationMap.getOrDefault(certification, 0) + 1
                    }
                }
            }

            // 找出最常见的认证等级
            val mostCommonCertification = certificationMap.maxByOrNull { it.value }?.key ?: "HAVENO"
            // Ties go to the certification seen first, because the map keeps insertion order. For
            // example, counts {PG-13: 3, R: 1} give PG-13, and an empty map gives HAVENO.
            movieData.certification = mostCommonCertification
            if(detailBean.production_companies!=null) {
                movieData.productionCompanies= Gson().toJson(detailBean.production_companies)

            }
            val urlList= mutableListOf<ExternalUrl>()
            if (movieData.imdbId != "tt"){
                urlList.add(ExternalUrl("IMDB","https://www.imdb.com/title/${movieData.imdbId}"))
            }
            urlList.add(ExternalUrl("TMDB", "https://www.themoviedb.org/movie/"+ detailBean.id))
            movieData.externalUrls = Gson().toJson(urlList)
            // The record is saved on the callback thread before the UI update is posted.
            AppDatabase.getDatabase(detailView.applicationContext).getMovieDataDao().updateMovie(movieData)
            detailView.runOnUiThread(LogoUpdateRunnable(detailView, detailBean, movieData, 4))

        } catch (e:Exception){
            // Any parsing or database failure is only printed, and every step after the failure is
            // skipped.
            e.printStackTrace()
        }
    }

}
