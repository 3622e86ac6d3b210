/*
 * Parses a movie detail response, copies its fields onto the given MovieData row and writes that
 * row back through the movie DAO. onResponse does all of it in order: parse the body, stop on an
 * explicit failure flag, fill the collection, date, overview, cast JSON, a single certification
 * and the external links, then update the database. Any exception along the way is printed and the
 * row is not written.
 */
package com.pelnolor.afusekt.service

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.liveData.MovieData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The service is used only for its application context, to reach the database.
 */
class MovieDetailCallback(
    private val movieData: MovieData,
    private val service: VideoDetailService
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // 请求失败时不做处理
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body.string()
            val bean = GsonBuilder().create().fromJson(body, MovieDetailBean::class.java)

            // Only an explicit false stops here; a null flag carries on as a normal detail
            // response.
            if (bean.success == false) {
                return
            }

            // With no collection in the response, the row keeps its existing collection fields
            // rather than clearing them.
            bean.belongs_to_collection?.let { collection ->
                movieData.apply {
                    collectionBackdropPath = collection.backdrop_path ?: ""
                    collectionPosterPath = collection.poster_path ?: ""
                    collectionId = collection.id
                    collectionName = collection.name
                }
            }

            movieData.apply {
                releaseDate = bean.release_date ?: ""
                overview = bean.overview
                runtime = bean.runtime.toString()
                actor = GsonBuilder().create().toJson(bean.casts)
                // A null or empty IMDb id becomes "tt", the marker checked below to leave out the
                // IMDb link.
                imdbId = bean.imdb_id?.ifEmpty { "tt" }
                    ?: "tt"

                // 取最多数量的评级作为影视评级
                val results = bean.release_dates.results
                val ratingCounts = mutableMapOf<String, Int>()

                for (result in results) {
                    for (certification in result.release_dates) {
                        certification.certification?.let { rating ->
                            if (rating.isNotEmpty()) {
                                // Each country's release entries count separately; e.g. PG-13,
                                // PG-13, R gives {PG-13=2, R=1}.
                                ratingCounts[rating] = (ratingCounts[rating] ?: 0) + 1
                            }
                        }
                    }
                }

                // mutableMapOf keeps insertion order and maxByOrNull keeps the first highest
                // count, so a tie goes to the rating seen first; with no non-empty rating the
                // result is "HAVENO".
                certification = ratingCounts.maxByOrNull { it.value }?.key ?: "HAVENO"

                // When the response has no companies, the row's previous value is kept.
                bean.production_companies?.let {
                    productionCompanies = Gson().toJson(it)
                }

                val externalUrls = arrayListOf<ExternalUrl>()
                if (movieData.imdbId != "tt") {
                    externalUrls.add(
                        ExternalUrl(
                            "IMDB",
                            "https://www.imdb.com/title/${movieData.imdbId}"
                        )
                    )
                }
                // The TMDB link is always added, so the stored list holds one or two links.
                externalUrls.add(
                    ExternalUrl(
                        "TMDB",
                        "https://www.themoviedb.org/movie/${bean.id}"
                    )
                )
                movieData.externalUrls = Gson().toJson(externalUrls)
                AppDatabase.getDatabase(service.applicationContext).getMovieDataDao().updateMovie(movieData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
