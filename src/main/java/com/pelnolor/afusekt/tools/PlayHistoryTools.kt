/*
 * Either marks a play-history entry as finished or deletes it, then updates the watched state of
 * the linked movie or TV record and syncs the change with Trakt. historyDelete first resolves the
 * entry and writes it, then looks up the linked record by the history id. It calls setWatched on
 * that record and, when the record has an imdbId, either deletes the Trakt history or sends a stop
 * at 100 percent. setWatched performs blocking database calls, so historyDelete runs it on
 * Dispatchers.IO.
 */
package com.pelnolor.afusekt.tools

import android.content.Context

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.TraktTools.Companion.traktHistoryDelete
import com.pelnolor.afusekt.tools.TraktTools.Companion.traktVideoUpload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayHistoryTools {
    companion object{
        suspend fun historyDelete(fileName:String,playHistoryData:PlayHistoryData?,clear:Boolean, context: Context){
            val db = AppDatabase.getDatabase(context)
            // A passed-in entry is used as is; otherwise the entry is looked up by file path. If
            // neither gives an entry, the function returns with no change.
            val playHistoryDataC = playHistoryData?: withContext(Dispatchers.IO){db.getPlayHistoryDao().findHistoryByPath(fileName)} ?: return
            // When clear is true, the entry is kept and marked finished with its progress set
            // equal to its total. When clear is false, the entry is deleted.
            if (clear){
                playHistoryDataC.finish = true
                playHistoryDataC.progress = playHistoryDataC.progressTotal
                withContext(Dispatchers.IO){db.getPlayHistoryDao().updateHistory(playHistoryDataC)}
            }else{
                withContext(Dispatchers.IO){db.getPlayHistoryDao().deleteHistory(playHistoryDataC)}
            }
            if (playHistoryDataC.type == "tv"){
                // A missing linked TV record returns from the whole function, so the Trakt sync is
                // skipped as well.
                val tvData = withContext(Dispatchers.IO){db.getTvDataDao().findByHistoryKey(playHistoryDataC.id)}?:return
                withContext(Dispatchers.IO){setWatched(tvData,"tv",clear,context)}
                // Trakt is only contacted when an imdbId is present. A delete removes the episode
                // by season and episode, and a clear reports a stop at 100 percent.
                if (tvData.imdbId.isNotEmpty()){
                    if (!clear){
                        traktHistoryDelete(tvData.imdbId,"tv", season =  tvData.tvSeason, episode = tvData.tvEpisode, context = context)
                    }else{
                        traktVideoUpload("stop","tv",tvData,tvData.traktId,tvData.imdbId,tvData.tvID,tvData.tvSeason,tvData.tvEpisode,100f,tvData.tvEpisodeName,tvData.videoYear,context)
                    }
                }
            }
            if (playHistoryDataC.type == "movie"){
                val movieData = withContext(Dispatchers.IO){db.getMovieDataDao().findByHistoryKey(playHistoryDataC.id)}?:return
                withContext(Dispatchers.IO){setWatched(movieData,"movie",clear,context)}
                if (movieData.imdbId.isNotEmpty()){
                    if (!clear){
                        // Movies have no season or episode, so both are passed as 0.
                        traktHistoryDelete(movieData.imdbId,"movie", season = 0, episode = 0, context = context)
                    }else{
                        traktVideoUpload("stop","movie",movieData,movieData.traktId,movieData.imdbId,movieData.videoId,0,0,100f,movieData.videoName,movieData.videoYear,context)
                    }
                }
            }
        }

        /**
         * The type string decides the cast. Passing data that does not match the type throws a
         * ClassCastException.
         */
        fun<T>setWatched(data: T,type: String,setWatched: Boolean,context: Context){
            if (type.equals("movie")){
                (data as MovieData).see = setWatched
                data.finish = setWatched
                AppDatabase.getDatabase(context).getMovieDataDao().updateMovie(data)
            }
            if (type.equals("tv")){
                (data as TvData).see = setWatched
                data.finish = setWatched
                // TV progress is reset to 0 whether the episode is being marked watched or
                // unwatched.
                data.progress = 0L
                data.progressTotal = 0L
                AppDatabase.getDatabase(context).getTvDataDao().updateTv(data)
                // Sibling episodes are found by tvID when it is set, and by fileName otherwise.
                val list = if (data.tvID.isNotEmpty()){
                    AppDatabase.getDatabase(context).getTvDataDao().tvListByTvId(data.tvID)
                }else{
                    AppDatabase.getDatabase(context).getTvDataDao().tvListByFileName(data.fileName)
                }
                // Marking watched sets every sibling as seen. Unmarking keeps finished episodes
                // seen and sets unfinished ones seen only if any sibling has progress above 0. For
                // example, with three episodes where one is finished and none has progress, the
                // two unfinished episodes become unseen.
                list.forEach {
                    it.see = setWatched
                    if (!setWatched){
                        if (!it.finish){
                            it.see = list.any { it0 ->
                                it0.progress>0
                            }
                        }else{
                            it.see = true
                        }
                    }
                }
                AppDatabase.getDatabase(context).getTvDataDao().updateTv(list)
            }
        }
    }
}
