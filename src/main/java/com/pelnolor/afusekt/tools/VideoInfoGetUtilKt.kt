/*
 * Turns a video file name plus an optional search match into a MovieData or TvData row and inserts
 * it into the local database inside Dispatchers.IO, so callers must be in a coroutine. insertMovie
 * also downloads the movie's detail record to add collection fields before the insert. The other
 * two insert straight from what they are given. In every builder the finish argument is stored in
 * the size field and the finish field is set to false.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.bean.MovieResult
import com.pelnolor.afusekt.bean.TVResult
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertMovie(
    fileName: String,
    sourceType: String,
    sourceId: String,
    path: String,
    subtitlePath: String,
    context: Context,
    result: MovieResult,
    finish: Long
) {
    // The database handle is taken before switching to IO and reused there for the insert.
    val db = AppDatabase.getDatabase(context)
    // Nullable match fields fall back to "" or 0.0, and result.id and the display title are each
    // passed to two positions.
    val movieData = MovieData(
        0,
        fileName,
        NameTools.extractMovieTitle(fileName),
        sourceType,
        sourceId,
        path,
        NameTools.getMovieDisplayTitle(result),
        result.vote_average ?: 0.0,
        result.id,
        result.backdrop_path ?: "",
        result.id,
        NameTools.getMovieDisplayTitle(result),
        result.poster_path ?: "",
        result.poster_path ?: "",
        Gson().toJson(result.genre_ids),
        result.overview,
        result.release_date ?: "",
        backdropPath = result.backdrop_path ?: "",
        path = subtitlePath,
        date = MiscUtil.currentTimeMillis(),
        show = true,
        see = false,
        collection = false,
        series = "-1",
        logo = "",
        finish = false,
        traktId = "",
        size = finish
    )
    withContext(Dispatchers.IO) {
        try {
            val url = Api.tmdbMovieUrl(movieData.videoId)
            val callResponse = OkHttpUtilForVideoDetail.executeGet(url)
            // A missing body makes this throw, which the catch below absorbs like any network or
            // parse failure.
            val responseBody = callResponse.body!!.string()
            val gson = GsonBuilder().create()
            // fromJson can return null, for instance on an empty body, so the let skips the
            // collection step then.
            val entity = gson.fromJson(responseBody, MovieDetailBean::class.java)
            entity?.let { entity1 ->
                val collectionInfo = entity1.belongs_to_collection
                // With no collection in the detail, the collection fields keep whatever the
                // constructor set.
                collectionInfo?.let {
                    // Prefer the collection's artwork when the movie belongs to one
                    movieData.collectionBackdropPath = it.backdrop_path ?: ""
                    // collectionBackdropPath takes the collection's backdrop and collectionPosterPath takes
                    // its poster, each falling back to "" rather than keeping the movie's own artwork.
                    movieData.collectionPosterPath = it.poster_path ?: ""
                    movieData.collectionId = it.id
                    movieData.collectionName = it.name
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The insert sits outside the try, so an exception thrown here reaches the caller.
        db.getMovieDataDao().insertMovie(movieData)
    }
}

/**
 * Used when no match exists: only the names, source, paths, date and size carry real values, and
 * every metadata slot is blank or 0.0.
 */
suspend fun insertMovieNoResult(
    fileName: String,
    sourceType: String,
    sourceId: String,
    path: String,
    subtitlePath: String,
    context: Context,
    finish: Long
) {
    val movieData = MovieData(
        0,
        fileName,
        NameTools.extractMovieTitle(fileName),
        sourceType,
        sourceId,
        path,
        "",
        0.0,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        backdropPath = "",
        path = subtitlePath,
        date = MiscUtil.currentTimeMillis(),
        show = true,
        see = false,
        collection = false,
        series = "-1",
        logo = "",
        finish = false,
        traktId = "",
        size = finish
    )
    withContext(Dispatchers.IO) {
        val database = AppDatabase.getDatabase(context)
        database.getMovieDataDao().insertMovie(movieData)
    }
}

/**
 * Unlike insertMovie, no detail request is made; season and episode come from the caller.
 */
suspend fun insertTvResult(
    fileName: String,
    sourceType: String,
    sourceId: String,
    path: String,
    subtitlePath: String,
    tvSeason: Int,
    tvEpisode: Int,
    result: TVResult,
    context: Context,
    finish: Long,
) {
    val tvData = TvData(
        0,
        fileName,
        NameTools.cleanTvTitle(fileName),
        sourceType,
        sourceId,
        path,
        result.id,
        NameTools.getTvDisplayTitle(result),
        tvSeason,
        tvEpisode,
        Gson().toJson(result.genre_ids),
        result.poster_path ?: "",
        result.backdrop_path ?: "",
        result.overview,
        result.first_air_date,
        result.vote_average ?: 0.0,
        "",
        "",
        subtitlePath,
        MiscUtil.currentTimeMillis(),
        true,
        false,
        false,
        "",
        0L,
        0L,
        false,
        "",
        finish
    )
    withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(context)
        db.getTvDataDao().insertTv(tvData)
    }
}
