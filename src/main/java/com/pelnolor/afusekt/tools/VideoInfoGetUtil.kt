/*
 * Turns a media file path into a stored TV or movie row. It skips paths without a video extension
 * and builds a TV or movie search URL depending on whether the path carries a season/episode
 * marker. It fetches the result on the IO dispatcher and stores a row built from the first search
 * hit. If there is no hit, or any step throws, a fallback row with empty metadata is stored
 * instead. One lazily created instance is shared through getInstance.
 */
package com.pelnolor.afusekt.tools

import android.content.Context

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MovieBean
import com.pelnolor.afusekt.bean.TvBean
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.tools.Api.Companion.tmdbMovieSearchUrl
import com.pelnolor.afusekt.tools.Api.Companion.tmdbTvSearchUrl
import com.pelnolor.afusekt.tools.NameTools.Companion.cleanTvTitle
import com.pelnolor.afusekt.tools.NameTools.Companion.extractMovieTitle
import com.pelnolor.afusekt.tools.NameTools.Companion.extractYear
import com.pelnolor.afusekt.tools.NameTools.Companion.getFileExtension
import com.pelnolor.afusekt.tools.NameTools.Companion.hasSeasonEpisodeMarker
import com.pelnolor.afusekt.tools.NameTools.Companion.isVideoExtension
import com.pelnolor.afusekt.tools.NameTools.Companion.parseEpisodeNumber
import com.pelnolor.afusekt.tools.NameTools.Companion.parseSeasonNumber
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoInfoGetUtil {
    /**
     * A null buffer stores nothing. The path alone supplies the year, title, season and episode,
     * while parent, title, buffer and timestamp are only passed through to the stored row.
     */
    suspend fun getVideoInfo(path:String,context: Context, parent: String,title: String, buffer:String?, timestamp: Long) {
        if (buffer==null) return
        val year = extractYear(path)
        val input=path
        // 步骤1: 先检查文件扩展名
        val extension = getFileExtension(input)
        if (!isVideoExtension(extension)) return

        val url = if (hasSeasonEpisodeMarker(input)) {
            // If the cleaned title is itself the year (title "2012", year "2012"), an empty year
            // is sent, so the same value is not also used as a year filter.
            if (cleanTvTitle(input)==year) tmdbTvSearchUrl(cleanTvTitle(input), "", Language.getLanguage())
            else tmdbTvSearchUrl(cleanTvTitle(input), year = year, language = Language.getLanguage())
        } else {
            tmdbMovieSearchUrl(extractMovieTitle(input), year, language = Language.getLanguage())
        }
        try {
            // The request and the full body read run off the caller's thread. A network failure
            // here, or a parse failure below, goes to the catch block rather than to the caller.
            val data = withContext(Dispatchers.IO) {
                OkHttpUtil.getInstance().buildRequest(url).execute().body.string()
            }
            // The same marker test that picked the URL picks the parser, so a TV URL is always
            // read as TvBean and a movie URL as MovieBean.
            if (hasSeasonEpisodeMarker(input)) {
                val tvData = Gson().fromJson(data, TvBean::class.java)
                val season = parseSeasonNumber(input)
                val episode = parseEpisodeNumber(input)
                // Only the first search result is used, and an empty result list falls through to
                // the no-result row.
                val tv = tvData.results.getOrNull(0)
                if (tv!=null) {
                    // fill missing fields with defaults before storing
                    if (tv.poster_path == null) tv.poster_path = ""
                    if (tv.backdrop_path == null) tv.backdrop_path = ""
                    if (tv.vote_average == null) tv.vote_average = 0.0
                    // The TV row gets the season and episode parsed from the path, not values from
                    // the search result.
                    insertTvResult(input,parent,title,year, buffer,season,episode,tv,context,timestamp)
                }
                else insertTvNoResult(input,parent,title,year,season,episode,buffer,context,timestamp)
            } else {
                val movieData = Gson().fromJson(data,MovieBean::class.java)
                // As in the TV branch, only the first result counts, and no result stores a
                // placeholder row.
                val movie = movieData.results.getOrNull(0)
                if (movie!=null) {
                    // fill missing fields with defaults before storing
                    if (movie.poster_path == null) movie.poster_path = ""
                    if (movie.backdrop_path == null) movie.backdrop_path = ""
                    if (movie.vote_average == null) movie.vote_average = 0.0
                    insertMovie(input,parent,title,year,buffer,context,movie,timestamp)
                }
                else insertMovieNoResult(input,parent,title,year,buffer,context,timestamp)
            }
        } catch (e:Exception) {
            // Season and episode are parsed again because the values from the try block are out of
            // scope here. The fallback keeps the file listed even when the lookup fails.
            e.printStackTrace()
            val season = parseSeasonNumber(input)
            val episode = parseEpisodeNumber(input)
            if (!hasSeasonEpisodeMarker(input)) insertMovieNoResult(input,parent,title,year,buffer,context,timestamp)
            else insertTvNoResult(input,parent,title,year,season,episode,buffer,context,timestamp)
        }
    }

    /**
     * Stores a TV row with empty metadata fields and a vote of zero. The cleaned title is kept as
     * the title, the raw path as sourceFiles, and the buffer as the play URL.
     */
    suspend fun insertTvNoResult(
        path: String,
        parent: String,
        title: String,
        year: String,
        season: Int,
        episode: Int,
        buffer: String,
        context: Context,
        timestamp: Long
    ) {
        // Without metadata, the name cleaned from the path is the only readable title the row
        // gets.
        val extractTitle = cleanTvTitle(path)
        // The four positional arguments after collection rely on TvData's parameter order. Changing
        // that constructor shifts them silently.
        val data = TvData(
            id = 0,
            sourceFiles = path,
            fileName = extractTitle,
            sourceType = parent,
            sourceId = title,
            videoYear = year,
            tvID = "",
            tvName = "",
            tvSeason = season,
            tvEpisode = episode,
            genreIds = "",
            posterPath = "",
            backdropPath = "",
            overview = "",
            firstAirDate = "",
            voteAverage = 0.0,
            tvEpisodeName = "",
            tvEpisodePosterPath = "",
            path = buffer,
            date = MiscUtil.nowMillis(),
            show = true,
            see = false,
            collection = false,
            "",
            0L,
            0L,
            false,
            "",
            size = timestamp
        )
        // The database insert is moved to the IO dispatcher, so callers may invoke this from the
        // main thread.
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context).getTvDataDao().insertTv(data)
        }
    }

    companion object {
        /**
         * Synchronized lazy initialization means concurrent first calls still create only one
         * instance.
         */
        private val lazyInstance: VideoInfoGetUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoInfoGetUtil()
        }

        @JvmStatic
        fun getInstance(): VideoInfoGetUtil {
            return lazyInstance
        }

    }
}
