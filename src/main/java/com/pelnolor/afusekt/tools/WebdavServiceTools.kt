/*
 * Walks a WebDAV folder tree and records each video file in the app database, and also checks
 * single stored records against the server. getAllVideoData lists one folder and recurses into its
 * subfolders. Each file is matched to an existing database record, scraped through
 * VideoInfoGetUtil, or queued in a per-folder episode list that becomes TvData rows at the end of
 * that folder's call. When a stored record's path differs from the server path,
 * updateDatabaseInBatch rewrites it in one transaction. syncWebdav requests one stored file and
 * deletes its record and play history when the server answers 404.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import java.net.URLDecoder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebdavServiceTools {
    companion object{
        /**
         * Shared by every call in the process: getAllVideoData appends each file path it meets,
         * and nothing in this class clears the list, so a repeated scan appends the same paths
         * again.
         */
        val processedPaths = ArrayList<String>()

        //webdav加载数据
        suspend fun getAllVideoData(context: Context,videoSource: VideoSource,url : String){
            // Each recursive call for a subfolder has its own try, so an exception ends only that
            // folder's call and the parent moves on to its next entry. An unsuccessful or null
            // response ends the call without any change.
            try {
                val database = AppDatabase.getDatabase(context)
                val response = withContext(Dispatchers.IO){
                    OkHttpUtil.getInstance().listWebDav(url,videoSource.account,videoSource.pass)
                }
                if(response?.isSuccessful == true){
                    val responseBody = response.body()
                    if(responseBody != null){
                        val fileLists = XmlParser.parse(responseBody.byteStream())
                        if (fileLists.isNotEmpty()) {
                            // The first parsed entry is dropped, and only the rest are treated as
                            // children of url; an empty list is left as it is.
                            fileLists.removeAt(0)
                        }
                        //stringList存放文件和文件夹，tvJudgeList存放剧集文件
                        val stringList = ArrayList<String>()
                        // Show metadata shared by all episodes of this folder. It stays null until
                        // a lookup made after the first episode finds a match, and if it is still
                        // null at the end, no TvData rows are inserted.
                        var tvData : TvCheckData? = null
                        // The first file with a season/episode marker and a video extension
                        // becomes the reference entry here, and later files are matched against
                        // the entries in this list.
                        val tvJudgeList = ArrayList<TvJudgeData>()
                        fileLists.forEach {
                            if(it != "/"){
                                // Entries with neither a "." nor a trailing "/" get a trailing
                                // slash and are recursed into as folders, as FileBrowser reads them.
                                if(it.contains(".") || it.endsWith("/")) {
                                    stringList.add(it)
                                }else{
                                    stringList.add("$it/")
                                }
                            }
                        }
                        stringList.forEach {
                            if(it.endsWith("/")){
                                // The child URL is videoSource.path plus the entry, not url plus
                                // the entry.
                                getAllVideoData(context, videoSource, videoSource.path + it)
                            }else{
                                val name = withContext(Dispatchers.IO){
                                    // The name is everything after the last '/', URL-decoded as
                                    // UTF-8; for "/a/b%20c.mkv" it is "b c.mkv".
                                    val i = it.lastIndexOf('/')
                                    URLDecoder.decode(it.substring(i + 1),"UTF-8")
                                }
                                val path = videoSource.path + it
                                // The path is recorded before any lookup, whether or not the file
                                // ends up stored.
                                processedPaths.add(path)
                                withContext(Dispatchers.IO){
                                    // Whether the decoded name has a season/episode marker decides
                                    // which table holds the existing check record.
                                    val videoCheckData = if (NameTools.hasSeasonEpisodeMarker(name)) {
                                        database.getTvDataDao().findVideoCheck(name)
                                    } else {
                                        database.getMovieDataDao().findVideoCheck(name)
                                    }
                                    //更新数据库
                                    if (videoCheckData != null && videoCheckData.path != path){
                                        // A record with the same name but a different path is
                                        // treated as a moved file. The play history found by the
                                        // record's sourceFiles is passed along so it is rewritten
                                        // together with the record.
                                        updateDatabaseInBatch(
                                            database,
                                            database.getPlayHistoryDao().findHistoryByPath(videoCheckData.sourceFiles),
                                            NameTools.hasSeasonEpisodeMarker(name),
                                            videoCheckData,
                                            path,
                                            videoSource)
                                    }
                                    // A known file, moved or not, is neither scraped nor queued
                                    // again.
                                    if (videoCheckData != null) {
                                        return@withContext
                                    }
                                    //匹配电影
                                    if (!NameTools.hasSeasonEpisodeMarker(name)) {
                                        //未找到记录并且不是剧集文件的情况下进行爬取数据
                                        VideoInfoGetUtil.getInstance().getVideoInfo(name,context,videoSource.sourceType,videoSource.id,path,0)
                                        return@withContext
                                    }
                                    // For example, with Show.S01E01.mkv and then Show.S01E02.mkv
                                    // in one folder, the first reaches the else branch, is scraped
                                    // and becomes the reference. The second finds the list
                                    // non-empty, triggers the show lookup, and is queued below
                                    // without being scraped.
                                    if (tvJudgeList.isNotEmpty()){
                                        if (tvData == null){
                                            tvData = withContext(Dispatchers.IO){
                                                // tvData is loaded once per folder call, from the
                                                // cleaned title and year of the reference episode,
                                                // and then shared by every episode inserted
                                                // below.
                                                val refName = tvJudgeList[0].fileName
                                                AppDatabase.getDatabase(context).getTvDataDao().findTvCheck(NameTools.cleanTvTitle(refName),NameTools.extractYear(refName))
                                            }
                                        }
                                    }else {
                                        // The candidate reference is scraped even when its
                                        // extension is not a video one. It only enters tvJudgeList
                                        // when isVideoExtension accepts it, so a non-video file
                                        // leaves the list empty and the next episode file becomes
                                        // the candidate.
                                        val nameType = NameTools.getFileExtension(name)
                                        VideoInfoGetUtil.getInstance().getVideoInfo(name,context,videoSource.sourceType,videoSource.id,path,0)
                                        if (NameTools.isVideoExtension(nameType)) {
                                            tvJudgeList.add(TvJudgeData(name, path))
                                        }
                                        return@withContext
                                    }
                                    val nameType = NameTools.getFileExtension(name)
                                    // A later file joins the list if its cleaned title equals that
                                    // of any queued file; an episode of a different show in the
                                    // same folder is scraped on its own instead.
                                    val tvJudgeData = tvJudgeList.find {
                                        NameTools.cleanTvTitle(it.fileName) == NameTools.cleanTvTitle(name)
                                    }
                                    if (tvJudgeData != null && NameTools.isVideoExtension(nameType)){
                                        tvJudgeList.add(TvJudgeData(name,path))
                                    }else{
                                        VideoInfoGetUtil.getInstance().getVideoInfo(name,context,videoSource.sourceType,videoSource.id,path,0)
                                    }
                                }

                            }
                        }
                        //收集tv数据，再放入数据库对于的tv中
                        val checkData = tvData
                        // Every queued entry, the already scraped reference included, gets a
                        // TvData row carrying the shared show metadata.
                        if (checkData != null){
                            val tvDataList = ArrayList<TvData>()
                            for (data in tvJudgeList){
                                // Season and episode are parsed from each file name, and the show
                                // id, name, genres and images come from checkData. The timestamp
                                // is the time of insertion, and the remaining fields start empty,
                                // zero or false.
                                tvDataList.add(TvData(0,
                                    data.fileName,
                                    NameTools.cleanTvTitle(data.fileName),
                                    videoSource.sourceType,
                                    videoSource.id,
                                    NameTools.extractYear(data.fileName),
                                    checkData.tvID,
                                    checkData.tvName,
                                    NameTools.parseSeasonNumber(data.fileName),
                                    NameTools.parseEpisodeNumber(data.fileName),
                                    checkData.genreIds,
                                    checkData.posterPath,
                                    checkData.backdropPath,
                                    "",
                                    "",
                                    0.0,
                                    "",
                                    "",
                                    data.videoPath,
                                    Date().time,
                                    true,
                                    false,
                                    false,
                                    "",
                                    0L,
                                    0L,
                                    false,
                                    "",
                                    0L))
                            }
                            // All rows of this folder go in with one insertTv call, made only
                            // after the whole folder has been walked.
                            AppDatabase.getDatabase(context).getTvDataDao().insertTv(tvDataList)
                        }

                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

        //记录的路径发生变化时，在事务中更新数据库
        private suspend fun updateDatabaseInBatch(
            database: AppDatabase,
            historyData: PlayHistoryData?,
            isTv: Boolean,
            videoCheckData: VideoCheckData,
            path: String,
            videoSource: VideoSource
        ) {
            // runInTransaction applies DatabaseUpdateTask's changes as a single transaction, so
            // the record and play-history updates commit or fail together. The call is moved to
            // the IO dispatcher because it blocks.
            withContext(Dispatchers.IO) {
                database.runInTransaction(
                    DatabaseUpdateTask(historyData, isTv, database, videoCheckData, path, videoSource))
            }
        }


        //检测是否有最新数据
        suspend fun syncWebdav(liveData : Any?,videoSource : VideoSource,database : AppDatabase){
            try {
                // Only TvData and MovieData supply a path; any other value yields an empty path.
                val path = if (liveData is TvData){
                    liveData.path
                }else if(liveData is MovieData){
                    liveData.path
                }else{
                    ""
                }
                val response = withContext(Dispatchers.IO){
                    OkHttpUtil.getInstance().getWithBasicAuth(path,videoSource.account,videoSource.pass)
                }
                // Only a 404 deletes anything; every other status code leaves the record and its
                // history in place.
                if(response.code == 404){
                    withContext(Dispatchers.IO){
                        if(liveData is TvData){
                            database.getTvDataDao().deleteTv(liveData)
                            // Play history for episodes is keyed by NameTools.getTvDataName, while
                            // for movies it is keyed by the file name.
                            val tvData = database.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(liveData))
                            if (tvData != null) {
                                database.getPlayHistoryDao().deleteHistory(tvData)
                            }
                        }
                        if(liveData is MovieData){
                            database.getMovieDataDao().deleteMovie(liveData)
                            val movieData = database.getPlayHistoryDao().findHistoryByPath(liveData.fileName)
                            if (movieData != null) {
                                database.getPlayHistoryDao().deleteHistory(movieData)
                            }
                        }
                    }
                }

                // Reached after both the 404 case and any other status; an exception thrown
                // earlier skips it.
                response.close()
            }catch (e : Exception){
                // Failures are only printed, and the caller gets no signal that the check did not
                // finish.
                e.printStackTrace()
            }

        }

    }

}
