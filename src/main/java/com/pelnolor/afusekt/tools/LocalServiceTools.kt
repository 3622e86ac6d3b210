/*
 * Scans a storage-access-framework folder tree, recursing into subfolders, and matches each file
 * name against stored TV or movie records. A known file whose stored path differs from its current
 * URI gets its record and play history rewritten in one database transaction. An unknown file is
 * handed to VideoInfoGetUtil for lookup. Season/episode-marked videos in one folder that share a
 * cleaned title with an already collected file are grouped and inserted as TvData rows using the
 * show record found for the first collected file.
 */
package com.pelnolor.afusekt.tools

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalServiceTools {

    companion object{

        @SuppressLint("StaticFieldLeak", "SynchronizeOnNonFinalField")
        val scannedPaths = mutableListOf<String>()

        @SuppressLint("StaticFieldLeak")
        suspend fun getAllVideoData(context: Context, videoSource: VideoSource, folderURI:String){
            val appDatabase = AppDatabase.getInstance(context)
            try {
                val uri = Uri.parse(folderURI)
                // For a child folder reached by recursion this takes the child's document id, so
                // the rebuilt tree URI is rooted at that child and listFiles returns its contents.
                val folderDocumentId = DocumentsContract.getDocumentId(uri)
                val folderDocumentUri =
                    DocumentsContract.buildTreeDocumentUri(uri.authority, folderDocumentId)
                val folderDocumentFile =
                    folderDocumentUri?.let { DocumentFile.fromTreeUri(context, it) }
                var tempTvDataIntroduction: TvCheckData? = null
                // A null or non-directory URI ends the call quietly with nothing recorded.
                if (folderDocumentFile == null || !folderDocumentFile.isDirectory)return
                val files = folderDocumentFile.listFiles()
                val judgeDataList=ArrayList<TvJudgeData>()
                for (file in files){
                    if (file.isFile) {
                        val fileName = file.name.toString()
                        val filePath = file.uri.toString()
                        // The season/episode marker decides which DAO is searched, and it is
                        // checked again further down to pick the update or lookup path.
                        val checkData = if (NameTools.hasSeasonEpisodeMarker(fileName)){
                            appDatabase.getTvDataDao().findVideoCheck(fileName)
                        } else {
                            appDatabase.getMovieDataDao().findVideoCheck(fileName)
                        }
                        scannedPaths.add(filePath)
                        if (checkData != null){
                            // A match whose stored path differs means the same name now sits at
                            // another URI, so the history is looked up by the old sourceFiles
                            // value before the transaction rewrites it.
                            if (checkData.path != filePath){
                                val checkHistory = appDatabase.getPlayHistoryDao()
                                    .findHistoryByPath(checkData.sourceFiles)
                                withContext(Dispatchers.IO){
                                    appDatabase.runInTransaction(SourceHistoryUpdater(checkHistory, NameTools.hasSeasonEpisodeMarker(fileName),
                                        appDatabase, checkData, filePath, videoSource, 1))
                                }
                            }
                        }else{
                            if(!NameTools.hasSeasonEpisodeMarker(fileName)){
                                VideoInfoGetUtil.getInstance().getVideoInfo(fileName,context,videoSource.sourceType,videoSource.id,filePath,0)
                            }else if (judgeDataList.isNotEmpty()){
                                // The show lookup runs once per folder, keyed on the first
                                // collected file's cleaned title and year; if it returns null it
                                // is retried for each later marked file.
                                if (tempTvDataIntroduction==null){
                                    tempTvDataIntroduction = withContext(Dispatchers.IO){
                                        AppDatabase.getInstance(context).getTvDataDao().findTvCheck(tvName = NameTools.cleanTvTitle(judgeDataList[0].fileName), year = NameTools.extractYear(judgeDataList[0].fileName))
                                    }
                                }
                                val extension =NameTools.getFileExtension(fileName)
                                val tempJudgeData =
                                    judgeDataList.find { NameTools.cleanTvTitle(it.fileName) ==NameTools.cleanTvTitle(fileName) }
                                // A file with a different cleaned title or a non-video extension
                                // is not grouped and gets its own lookup instead.
                                if (tempJudgeData != null && NameTools.isVideoExtension(extension)){
                                    judgeDataList.add(TvJudgeData(fileName,filePath))
                                }else{
                                    VideoInfoGetUtil.getInstance().getVideoInfo(fileName,context,videoSource.sourceType,videoSource.id,filePath,0)
                                }
                            }else{
                                // The first marked file in a folder is both looked up on its own
                                // and, if it is a video, collected as the group's reference entry.
                                val extension =NameTools.getFileExtension(fileName)
                                VideoInfoGetUtil.getInstance().getVideoInfo(fileName,context,videoSource.sourceType,videoSource.id,filePath,0)
                                if (NameTools.isVideoExtension(extension)){
                                    judgeDataList.add(TvJudgeData(fileName,filePath))
                                }
                            }
                        }
                    }

                    if (file.isDirectory) {
                        val folderURI = file.uri.toString()
                        // The recursive call is awaited inside the loop, so a subfolder is fully
                        // scanned before the next sibling entry.
                        getAllVideoData(context, videoSource,folderURI)
                    }
                }
                // With no show record found, the collected files are not inserted here.
                if (tempTvDataIntroduction !=null){
                    val list = ArrayList<TvData>()
                    judgeDataList.forEach {
                        // Id 0 and empty episode fields are used for every row; only season and
                        // episode numbers differ, parsed from each name, for example season 1 and
                        // episode 3 from a name marked that way.
                        val tvData = TvData(0,it.fileName, NameTools.cleanTvTitle(it.fileName),
                            videoSource.sourceType, videoSource.id,
                            NameTools.extractYear(it.fileName), tempTvDataIntroduction.tvID,
                            tvName = tempTvDataIntroduction.tvName,
                            tvSeason = NameTools.parseSeasonNumber(it.fileName),
                            tvEpisode = NameTools.parseEpisodeNumber(it.fileName),
                            genreIds = tempTvDataIntroduction.genreIds,
                            posterPath = tempTvDataIntroduction.posterPath,
                            backdropPath = tempTvDataIntroduction.backdropPath, overview = "",
                            firstAirDate = "", voteAverage = 0.0, tvEpisodeName = "", tvEpisodePosterPath = "", path = it.videoPath,
                            date = Date().time,
                            show=true, see=false, collection=false
                        );list.add(tvData) }
                    AppDatabase.getInstance(context).getTvDataDao().insertTv(list)
                }
            } catch (e: Exception) {
                // Any exception stops the scan of this folder, including its remaining files; a
                // failure inside a subfolder is caught by that subfolder's own call.
                e.printStackTrace()
            }
        }

    }


}
