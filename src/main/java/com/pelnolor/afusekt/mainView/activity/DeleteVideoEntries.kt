/*
 * Removes movie and TV records from the local database and clears the play history linked to each
 * removed record through the activity. Four input lists are handled one after another: movies, TV
 * shows, summaries and summaries with video sources. Movies are found by id and skipped when
 * absent. TV records are fetched as every row for a show id and deleted together. The function is
 * not suspend, so every database call runs synchronously on the caller's thread.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.tools.NameTools

fun deleteVideoEntries(
    activity: AllVideoView,
    movies: ArrayList<MovieAllData>,
    tvShows: ArrayList<TvAllData>,
    summaries: ArrayList<MediaSummary>,
    sources: ArrayList<MediaSummaryWithVideoSource>,
) {
    // 删除电影记录
    if (movies.isNotEmpty()) {
        // A movie id with no stored record reaches return@forEach, which only skips to the next
        // movie and does not end the function.
        movies.forEach { movie ->
            AppDatabase.getInstance(activity.applicationContext).getMovieDataDao()
                .findMovieById(movie.id)?.apply {
                    AppDatabase.getInstance(activity.applicationContext).getMovieDataDao().deleteMovie(this)
                    // A movie's play history is cleared by its sourceFiles value.
                    activity.deletePlayHistory(this.sourceFiles)
                } ?: return@forEach
        }
    }

    // 删除电视剧剧集数据记录
    if (tvShows.isNotEmpty()) {
        // All rows for the show id are deleted in one call, then each row's play history is
        // cleared under the name NameTools.getTvDataName builds for it.
        tvShows.forEach { tv ->
            AppDatabase.getInstance(activity.applicationContext).getTvDataDao().tvListByTvId(tv.tvID)
                .apply {
                    AppDatabase.getInstance(activity.applicationContext).getTvDataDao().deleteTv(this)
                    forEach {
                        activity.deletePlayHistory(NameTools.getTvDataName(it))
                    }
                }
        }
    }

    when {
        // Each summary chooses its path by isTv: TV uses videoId as the show id, and a movie uses
        // id.
        summaries.isNotEmpty() -> {
            for (summary in summaries) {
                if (summary.isTv) {
                    AppDatabase.getInstance(activity.applicationContext).getTvDataDao()
                        .tvListByTvId(summary.videoId).apply {
                            AppDatabase.getInstance(activity.applicationContext).getTvDataDao()
                                .deleteTv(this)
                            forEach { tv ->
                                activity.deletePlayHistory(NameTools.getTvDataName(tv))
                            }
                        }
                } else {
                    // When no movie has this id, continue moves on to the next summary.
                    AppDatabase.getInstance(activity.applicationContext).getMovieDataDao()
                        .findMovieById(summary.id)?.apply {
                            AppDatabase.getInstance(activity.applicationContext).getMovieDataDao()
                                .deleteMovie(this)
                            activity.deletePlayHistory(this.sourceFiles)
                        } ?: continue
                }
            }
        }
    }

    when {
        // Handled the same way as the summaries: isTv chooses between the videoId show lookup and
        // the id movie lookup.
        sources.isNotEmpty() -> {
            for (source in sources) {
                if (source.isTv) {
                    AppDatabase.getInstance(activity.applicationContext).getTvDataDao()
                        .tvListByTvId(source.videoId).apply {
                            AppDatabase.getInstance(activity.applicationContext).getTvDataDao()
                                .deleteTv(this)
                            forEach { tv ->
                                activity.deletePlayHistory(NameTools.getTvDataName(tv))
                            }
                        }
                } else {
                    // A missing movie record skips this source through continue.
                    AppDatabase.getInstance(activity.applicationContext).getMovieDataDao()
                        .findMovieById(source.id)?.apply {
                            AppDatabase.getInstance(activity.applicationContext).getMovieDataDao()
                                .deleteMovie(this)
                            activity.deletePlayHistory(this.sourceFiles)
                        } ?: continue
                }
            }
        }
    }
}
