/*
 * Syncs media records with the files on an SMB share. The first method checks that a stored TV or
 * movie record's file still exists, and deletes the record and its play history when it does not.
 * The second method walks a share folder and its subfolders. For each file it either updates a
 * known record's path, asks VideoInfoGetUtil to identify it, or collects it as a TV episode.
 * Collected episodes are inserted together at the end, using show data looked up from the first
 * one. Scanned paths are recorded in the shared pendingPaths list.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmbServiceTools {
    companion object {

        /**
         * Shared by every call through the companion; each scanned file path is appended during
         * the scan.
         */
        val pendingPaths = arrayListOf<String>()//正在解析的路径

        /**
         * The database is changed only when the file is missing; an existing file leaves
         * everything untouched.
         */
        suspend fun syncSmbFile(mediaData: Any, source: VideoSource, db: AppDatabase) {
            // Any other type yields an empty path, and the existence check still runs on it.
            val path = when (mediaData) {
                is TvData -> mediaData.path
                is MovieData -> mediaData.path
                else -> ""
            }
            // The folder is the part of the source id before the first "*", so "share*2" gives
            // "share"; an id with no "*" is used whole.
            val folder = source.id.split("*")[0]
            val smbConnect =
                SmbConnection.getInstance()
                    .connect(path, folder, source.account, source.pass).exists()
            if (!smbConnect) {//如果文件不存在，表示该文件已被删除
                withContext(Dispatchers.IO){
                    if(mediaData is TvData){
                        db.getTvDataDao().deleteTv(mediaData)
                        // TV history is keyed by the name NameTools builds from the record, while
                        // movie history below is keyed by sourceFiles.
                        val history = db.getPlayHistoryDao().findHistoryByPath(
                            NameTools.getTvDataName(
                                mediaData
                            ))
                        if(history!=null){
                            db.getPlayHistoryDao().deleteHistory(
                                history
                            )
                        }
                    }
                    if (mediaData is MovieData){
                        db.getMovieDataDao().deleteMovie(mediaData)
                        val history = db.getPlayHistoryDao().findHistoryByPath(mediaData.sourceFiles)
                        if(history!=null){
                            db.getPlayHistoryDao().deleteHistory(history)
                        }
                    }
                }
            }
        }

        /**
         * 扫描SMB文件夹中所有的视频文件并将其写入
         */
        suspend fun getAllVideoDataSmb(context: Context, smbData: VideoSource, smb: String) {
            // The listing's entries are appended straight onto smb, so smb is expected to end with
            // a separator.
            val db = AppDatabase.getInstance(context)
            //文件夹名
            val folder = smbData.id.split("*")[0]
            // Episodes collected for this folder only; each recursive call keeps its own list and
            // its own show lookup.
            val tvList = arrayListOf<TvJudgeData>()
            val smbFiles = smb
            val smbFolder = SmbConnection.getInstance()
                .connect(smbFiles, folder, smbData.account, smbData.pass)
            //扫描文件
            var cleanData2: TvCheckData? = null
            for (name in smbFolder.list()) {
                //如果是文件夹，递归调用本方法
                if (name.contains("/")) {
                    //如果不是文件
                    coroutineScope {
                        // coroutineScope waits for this child, so subfolders are scanned one at a
                        // time before the loop goes on.
                        launch {
                            getAllVideoDataSmb(context, smbData, smbFiles + name)
                        }
                    }
                    continue
                }
                val dh = smbFiles+name//路径
                // Names with a season/episode marker are checked against TV records and all others
                // against movie records.
                val cleanData: VideoCheckData? = if (NameTools.hasSeasonEpisodeMarker(name))
                    db.getTvDataDao().findVideoCheck(name)
                else
                    db.getMovieDataDao().findVideoCheck(name)//查询
                pendingPaths.add(dh)//正在查询
                //是否有数据
                //这里只是判断视频文件，是否发生路径的修改
                if (cleanData != null) {
                    //路径是否发生变化
                    if (cleanData.path != dh) {
                        // The history is fetched before the transaction and passed to
                        // SourceHistoryUpdater along with the new path dh.
                        val history =
                            db.getPlayHistoryDao().findHistoryByPath(cleanData.sourceFiles)
                        // Holds true when the name has a season/episode marker, the same test that
                        // chose the TV lookup.
                        val isMovie = NameTools.hasSeasonEpisodeMarker(name)

                        withContext(Dispatchers.IO){
                            db.runInTransaction(SourceHistoryUpdater(history,isMovie,db,cleanData,dh,smbData,3))
                        }
                    }
                } else {//表示电影/电视剧发生改变或无法判定
                    //如果hasSeasonEpisodeMarker为false，则表示电影或无法判定
                    if (!NameTools.hasSeasonEpisodeMarker(name)) {
                        VideoInfoGetUtil.getInstance().getVideoInfo(
                            name,
                            context,
                            smbData.sourceType,
                            smbData.id,
                            dh,
                            0
                        )//寻找数据
                    } else {
                        //否则表示电视剧
                        if (tvList.isEmpty()) {//没有判定数据
                            val suffix = NameTools.getFileExtension(name)
                            // The first unknown episode is sent for identification and also
                            // becomes the reference entry, tvList[0].
                            VideoInfoGetUtil.getInstance().getVideoInfo(
                                name,
                                context,
                                smbData.sourceType,
                                smbData.id,
                                dh,
                                0
                            ) //寻找数据
                            if (NameTools.isVideoExtension(suffix))
                                tvList.add(TvJudgeData(name, dh))
                            //一开始判定是否是电影
                            continue
                        }
                        if (cleanData2 == null)//没有数据
                            // The show is looked up once, from the reference entry's cleaned title
                            // and year, when the second unknown episode appears; if the lookup
                            // returns null it is retried on the next one.
                            cleanData2 =
                                withContext(Dispatchers.IO) {
                                    AppDatabase.getInstance(context).getTvDataDao().findTvCheck(
                                        NameTools.cleanTvTitle(tvList[0].fileName),
                                        NameTools.extractYear(tvList[0].fileName)
                                    )
                                }
                        //如果符合条件
                        val suffix = NameTools.getFileExtension(name)
                        // For example, if "Show.S01E01.mkv" and "Show.S01E02.mkv" clean to the
                        // same title, E02 joins the list; a different title or a non-video
                        // extension sends the file to VideoInfoGetUtil instead.
                        val cleanData1 = tvList.firstOrNull {
                            NameTools.cleanTvTitle(it.fileName) == NameTools.cleanTvTitle(name)
                        }
                        if (cleanData1 == null || !NameTools.isVideoExtension(suffix)) {
                            VideoInfoGetUtil.getInstance().getVideoInfo(
                                name,
                                context,
                                smbData.sourceType,
                                smbData.id,
                                dh,
                                0
                            )//寻找数据
                            continue
                        }
                        tvList.add(TvJudgeData(name, dh))
                    }
                }
            }
            //对剧集进行判断，这里是排除短视频操作
            if (cleanData2 != null) {
                // Runs only when the show lookup found a match, so a folder with a single unknown
                // episode inserts nothing here. Every collected entry, including the reference
                // one, gets a TvData row. The show's id, name, genres and artwork are copied from
                // that match, while season, episode, year and title are parsed from each file
                // name.
                AppDatabase.getInstance(context).getTvDataDao().insertTv(
                    tvList.mapTo(ArrayList()) {
                        TvData(
                            0,
                            it.fileName,
                            NameTools.cleanTvTitle(it.fileName),
                            smbData.sourceType,
                            smbData.id,
                            NameTools.extractYear(it.fileName),
                            cleanData2.tvID,
                            cleanData2.tvName,
                            NameTools.parseSeasonNumber(it.fileName),
                            NameTools.parseEpisodeNumber(it.fileName),
                            cleanData2.genreIds,
                            cleanData2.posterPath,
                            cleanData2.backdropPath,
                            "",
                            "",
                            0.0,
                            "",
                            "",
                            it.videoPath,
                            MiscUtil.nowMillis(),
                            true,
                            false,
                            false,
                            "",
                            0L,
                            0L,
                            false,
                            "",
                            0L,
                        )
                    }
                )
            }
        }
    }
}
