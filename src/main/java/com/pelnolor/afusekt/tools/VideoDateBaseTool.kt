/*
 * Deletes stored TV and movie rows and changes their watched state, keeping each row's
 * play-history entry in step. Each public entry point loads all rows that share one id (tvID for
 * TV, videoId for movies), writes the change back through the matching DAO, and then removes play
 * history for each affected row through deletePlayHistory. A TV row's history key is built by
 * NameTools.getTvDataName, and a movie row's key is its sourceFiles value. Every method except
 * deletePlayHistory and setTvSeeStatus does its work in a new IO coroutine and returns before that
 * work finishes, so callers cannot wait for the result.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state: every operation is in the companion object and gets the database from the given
 * Context on each call.
 */
class VideoDateBaseTool {

    companion object {



        /**
         * Runs on the caller's thread without a coroutine, while the other methods call it from
         * inside their IO coroutine. The id is the history key, which is either a NameTools TV
         * name or a movie's sourceFiles.
         */
        fun deletePlayHistory(context: Context,id:String){
            val temp = AppDatabase.getDatabase(context).getPlayHistoryDao().findHistoryByPath(id)
            // When no history matches the key, the lookup returns null and nothing is deleted.
            if (temp!=null){
                AppDatabase.getDatabase(context).getPlayHistoryDao().deleteHistory(temp)
            }
        }

        /**
         * Removes every row that shares tvData.tvID in one call. If the id matches three rows,
         * three history lookups follow.
         */
        fun deleteTv(context: Context,tvData: TvData){
            CoroutineScope(Dispatchers.IO).launch {
                val temp= AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(tvData.tvID)
                // The rows are deleted before their history, but the fetched objects are still
                // held in temp, so their history names can be built afterwards.
                AppDatabase.getDatabase(context).getTvDataDao().deleteTv(temp)
                temp.forEach{
                    deletePlayHistory(context,NameTools.getTvDataName(it))
                }
            }
        }

        /**
         * Works the same as the TvData overload, using tvAllData.tvID as the key.
         */
        fun deleteTv(tvAllData: TvAllData,context: Context){
            CoroutineScope(Dispatchers.IO).launch {
                val temp= AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(tvAllData.tvID)
                AppDatabase.getDatabase(context).getTvDataDao().deleteTv(temp)
                temp.forEach{
                    deletePlayHistory(context,NameTools.getTvDataName(it))
                }
            }
        }

        /**
         * Removes every movie row that shares movieData.videoId, then removes each row's history
         * using its sourceFiles.
         */
        fun deleteMovie(context: Context,movieData: MovieData){
            CoroutineScope(Dispatchers.IO).launch {
                val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(movieData.videoId)
                AppDatabase.getDatabase(context).getMovieDataDao().deleteMovie(temp)
                temp.forEach {
                    deletePlayHistory(context,it.sourceFiles)
                }
            }
        }

        /**
         * Works the same as the MovieData overload, using movieAllData.videoId as the key.
         */
        fun deleteMovie(movieAllData: MovieAllData,context: Context){
            CoroutineScope(Dispatchers.IO).launch {
                val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(movieAllData.videoId)
                AppDatabase.getDatabase(context).getMovieDataDao().deleteMovie(temp)
                temp.forEach {
                    deletePlayHistory(context,it.sourceFiles)
                }
            }
        }

        /**
         * Picks the TV or movie path from mediaSummary.isTv. The same videoId is matched against
         * tvID in the TV branch and against the movie videoId in the other branch.
         */
        fun deleteVideoForAll(context: Context, mediaSummary: MediaSummary){
            CoroutineScope(Dispatchers.IO).launch {
                if (mediaSummary.isTv){
                    val temp = AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(mediaSummary.videoId)
                    AppDatabase.getDatabase(context).getTvDataDao().deleteTv(temp)
                    temp.forEach{
                        deletePlayHistory(context,NameTools.getTvDataName(it))
                    }
                }else{
                    // In this branch, history is cleared before the movie rows are deleted, which
                    // is the reverse of the TV branch. Both orders end with the rows and their
                    // history gone.
                    val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(mediaSummary.videoId)
                    temp.forEach {
                        deletePlayHistory(context,it.sourceFiles)
                    }
                    AppDatabase.getDatabase(context).getMovieDataDao().deleteMovie(temp)
                }
            }
        }

        /**
         * Uses the same isTv dispatch as the MediaSummary overload, applied to a
         * MediaSummaryWithVideoSource.
         */
        fun deleteVideoForAll(mediaSummary: MediaSummaryWithVideoSource, context: Context){
            CoroutineScope(Dispatchers.IO).launch {
                if (mediaSummary.isTv){
                    val temp = AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(mediaSummary.videoId)
                    AppDatabase.getDatabase(context).getTvDataDao().deleteTv(temp)
                    temp.forEach{
                        deletePlayHistory(context,NameTools.getTvDataName(it))
                    }
                }else{
                    val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(mediaSummary.videoId)
                    temp.forEach {
                        deletePlayHistory(context,it.sourceFiles)
                    }
                    AppDatabase.getDatabase(context).getMovieDataDao().deleteMovie(temp)
                }
            }
        }

        /**
         * Unlike the other setters, this runs directly on the caller's thread with no coroutine,
         * and it returns only after updateTv has been called.
         */
        fun setTvSeeStatus(tvData: TvData,context: Context,seeStatus:Boolean){
            val temp = AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(tvData.tvID)
            // Example: seeStatus=false on two rows sets finish and see to false, zeroes progress
            // and progressTotal on both, deletes two history entries, and then writes both rows.
            // Progress is zeroed for true as well, so marking a show watched also drops its saved
            // position.
            temp.forEach{ thisTemp->
                thisTemp.finish = seeStatus
                thisTemp.see = seeStatus
                //时间线数据归零
                thisTemp.progress = 0
                thisTemp.progressTotal = 0
            }
            //播放历史清除，当状态为 已看->未看 此时才清除播放历史
            if (!seeStatus){
                temp.forEach {
                    deletePlayHistory(context,NameTools.getTvDataName(it))
                }
            }
            // The rows are edited in memory first, and nothing is stored until this single
            // updateTv call writes the whole list.
            AppDatabase.getDatabase(context).getTvDataDao().updateTv(temp)
        }

        /**
         * Movie rows get finish and see set, but unlike TV rows they keep progress and
         * progressTotal unchanged.
         */
        fun setMovieSeeStatus(movieAllData: MovieAllData,context: Context,seeStatus: Boolean){
            CoroutineScope(Dispatchers.IO).launch {
                val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(movieAllData.videoId)
                temp.forEach {
                    it.finish = seeStatus
                    it.see = seeStatus
                }
                // Rows are written before history is cleared. When seeStatus is true, the history
                // is kept.
                AppDatabase.getDatabase(context).getMovieDataDao().updateMovie(temp)
                if (!seeStatus){
                    temp.forEach {
                        deletePlayHistory(context,it.sourceFiles)
                    }
                }
            }
        }

        /**
         * Works the same as the MovieAllData overload, using movieData.videoId as the key.
         */
        fun setMovieSeeStatus(movieData: MovieData,context: Context,seeStatus: Boolean){
            CoroutineScope(Dispatchers.IO).launch {
                val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(movieData.videoId)
                temp.forEach {
                    it.finish = seeStatus
                    it.see = seeStatus
                }
                AppDatabase.getDatabase(context).getMovieDataDao().updateMovie(temp)
                if (!seeStatus){
                    temp.forEach {
                        deletePlayHistory(context,it.sourceFiles)
                    }
                }
            }
        }

        /**
         * Combines the TV and movie setters in one IO coroutine, chosen by isTv. The TV branch
         * here writes rows before clearing history, which is the reverse of setTvSeeStatus, but
         * the stored result is the same.
         */
        fun setVideoSeeStatusForAll(mediaSummary: MediaSummary,context: Context,seeStatus: Boolean){
            CoroutineScope(Dispatchers.IO).launch {
                if (mediaSummary.isTv){
                    val temp = AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(mediaSummary.videoId)
                    temp.forEach{ thisTemp->
                        thisTemp.finish = seeStatus
                        thisTemp.see = seeStatus
                        //时间线数据归零
                        thisTemp.progress = 0
                        thisTemp.progressTotal = 0
                    }
                    // Runs after the loop, so all rows share one update call, and each row already
                    // has progress and progressTotal set to 0.
                    AppDatabase.getDatabase(context).getTvDataDao().updateTv(temp)
                    if (!seeStatus){
                        temp.forEach {
                            deletePlayHistory(context,NameTools.getTvDataName(it))
                        }
                    }
                }else{
                    // The movie branch leaves progress untouched, matching setMovieSeeStatus.
                    val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(mediaSummary.videoId)
                    temp.forEach {
                        it.finish = seeStatus
                        it.see = seeStatus
                    }
                    AppDatabase.getDatabase(context).getMovieDataDao().updateMovie(temp)
                    if (!seeStatus){
                        temp.forEach {
                            deletePlayHistory(context,it.sourceFiles)
                        }
                    }
                }
            }
        }

        /**
         * Uses the same dispatch and field changes as the MediaSummary overload, applied to a
         * MediaSummaryWithVideoSource.
         */
        fun setVideoSeeStatusForAll(mediaSummary: MediaSummaryWithVideoSource,context: Context,seeStatus: Boolean){
            CoroutineScope(Dispatchers.IO).launch {
                if (mediaSummary.isTv){
                    val temp = AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(mediaSummary.videoId)
                    temp.forEach{ thisTemp->
                        thisTemp.finish = seeStatus
                        thisTemp.see = seeStatus
                        //时间线数据归零
                        thisTemp.progress = 0
                        thisTemp.progressTotal = 0
                    }
                    AppDatabase.getDatabase(context).getTvDataDao().updateTv(temp)
                    // History is removed only when seeStatus is false. This runs after updateTv,
                    // so a failing update inside the coroutine stops the history clean-up too.
                    if (!seeStatus){
                        temp.forEach {
                            deletePlayHistory(context,NameTools.getTvDataName(it))
                        }
                    }
                }else{
                    val temp = AppDatabase.getDatabase(context).getMovieDataDao().getMoviesByVideoId(mediaSummary.videoId)
                    temp.forEach {
                        it.finish = seeStatus
                        it.see = seeStatus
                    }
                    AppDatabase.getDatabase(context).getMovieDataDao().updateMovie(temp)
                    if (!seeStatus){
                        temp.forEach {
                            deletePlayHistory(context,it.sourceFiles)
                        }
                    }
                }
            }
        }

    }
}
