/*
 * Scans a remote file listing page by page and folder by folder, and checks each file name against
 * stored show and movie records. Depending on the match, a file has its play history moved to a
 * new path, is sent for a metadata lookup, or joins a batch of episodes that is inserted as one
 * group. The companion's paths list is shared by every call and recursion level. The second
 * routine asks the server about one stored show or movie and deletes it, with its history, when
 * the server reports it gone.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.bean.VideoCheckData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AListServiceTools {
    companion object {
        /**
         * Each non-directory path visited is appended here, at every depth and page. Nothing in
         * this class clears it, so a second scan appends the same paths again.
         */
        val paths = ArrayList<String>()

        /**
         * Fetches one page of entries for path and handles them in place. Nothing is returned; all
         * results go to the database or to VideoInfoGetUtil.
         */
        suspend fun getAListFile(source: VideoSource, page: Long?, path: String?, context: Context) {
            // The page size of 30 has to match the 30 in the next-page test. With a total of 75,
            // page 2 (60 < 75) fetches page 3, and page 3 (90) stops. A null page never fetches
            // further pages.
            val aListListBean = GetAListFileBean(page, null, path, 30, false)
            val json = aListListBean.toJson()
            // For an id like "base*rest" only "base" is used; an id without '*' is used whole.
            val urlPre: String = source.id.split("*")[0]
            val roomDb: AppDatabase = AppDatabase.getDatabase(context)
            val re = withContext(Dispatchers.IO) {
                val respond = OkHttpUtil.postJsonWithToken(Api.aListListUrl(urlPre), json, source.token)
                respond.body.string()
            }
            val aListFileBean: AListFileBean = GsonBuilder().create().fromJson(re, AListFileBean::class.java)
            // Any code other than 200, or a null content list, ends this page silently with no
            // error raised.
            if (aListFileBean.code == 200) {
                val content = aListFileBean.data.content
                if (content != null) {
                    val videoList = ArrayList<TvJudgeData>()
                    // A page that leaves entries beyond it triggers a fetch of the following page
                    if (page != null && page * 30 < aListFileBean.data.total) {
                        if (page != null) {
                            // This recursion runs before the current page's entries are handled.
                            // All later pages, with their subfolders, are therefore processed
                            // first.
                            getAListFile(source, page + 1, path, context)
                        }
                    }
                    // This is held per page call, so each page with episode files does its own
                    // show lookup.
                    var tvCheckData: TvCheckData? = null
                    for (f in content) {
                        if (f.is_dir) {
                            // Subfolders always start at page 1, with the name joined by '/'. The
                            // walk is depth-first and finishes each folder before moving to the
                            // next sibling.
                            getAListFile(source, 1, "$path/${f.name}", context)
                        } else {
                            val filePath = "${path}/${f.name}"
                            var judgeTv = false
                            // A season/episode marker in the name decides which table is searched;
                            // judgeTv records that choice for the unmatched branch below.
                            val tvData: VideoCheckData? = if (NameTools.hasSeasonEpisodeMarker(f.name)) {
                                judgeTv = true
                                roomDb.getTvDataDao().findVideoCheck(f.name)
                            } else {
                                roomDb.getMovieDataDao().findVideoCheck(f.name)
                            }
                            // Every file is recorded here, whether or not it is a video and
                            // whether or not it matched.
                            paths.add(filePath)
                            // A stored record whose path differs from the current location is
                            // handed to SourceHistoryUpdater inside one database transaction. A
                            // record at the same path needs no work.
                            if (tvData != null && tvData.path != filePath) {
                                val sourceHistory = roomDb.getPlayHistoryDao().findHistoryByPath(tvData.sourceFiles)
                                val isTvShow = NameTools.hasSeasonEpisodeMarker(f.name)
                                val updater = SourceHistoryUpdater(
                                    sourceHistory,
                                    isTvShow,
                                    roomDb,
                                    tvData,
                                    filePath,
                                    source, 0
                                )
                                withContext(Dispatchers.IO) {
                                    roomDb.runInTransaction(updater)
                                }
                            } else if (tvData == null) {
                                // Unmatched names without an episode marker go straight to the
                                // metadata lookup.
                                if (!judgeTv) {
                                    VideoInfoGetUtil.getInstance().getVideoInfo(f.name, context, source.sourceType, source.id, filePath, f.size)
                                } else if (videoList.isEmpty()) {
                                    val fileExtension = NameTools.getFileExtension(f.name)
                                    VideoInfoGetUtil.getInstance().getVideoInfo(f.name, context, source.sourceType, source.id, filePath, f.size)
                                    if (NameTools.isVideoExtension(fileExtension)) {
                                        val ji = TvJudgeData(f.name, filePath, f.size)
                                        videoList.add(ji)
                                    }
                                } else {
                                    if (tvCheckData == null) {
                                        // The show match is looked up once per page, from the
                                        // first collected episode file, and reused for every
                                        // later file.
                                        tvCheckData =
                                            withContext(Dispatchers.IO) {
                                                // The show is searched by the cleaned title and year
                                                // of the first collected file.
                                                AppDatabase.getDatabase(context).getTvDataDao().findTvCheck(NameTools.cleanTvTitle(videoList[0].fileName),
                                                    NameTools.extractYear(videoList[0].fileName))
                                            }
                                    }
                                    val fileExtension = NameTools.getFileExtension(f.name)
                                    // Episodes of an already matched show are collected instead of looked up again
                                    val jj = videoList.firstOrNull {
                                        NameTools.cleanTvTitle(it.fileName) == NameTools.cleanTvTitle(f.name)
                                    }
                                    // A file joins the batch only when its cleaned title equals
                                    // that of a collected file and its extension is a video one.
                                    // Otherwise it gets its own metadata lookup.
                                    if (jj != null && NameTools.isVideoExtension(fileExtension)) {
                                        val ji = TvJudgeData(f.name, filePath, f.size)
                                        videoList.add(ji)
                                    } else {
                                        VideoInfoGetUtil.getInstance().getVideoInfo(f.name, context, source.sourceType, source.id, filePath, f.size)
                                    }
                                }
                            }
                        }
                    }
                    // Collected episodes are stored only when a show match was found. The first
                    // collected file, which was also passed to getVideoInfo, is included as well.
                    if (tvCheckData != null) {
                        val tvShows = ArrayList<TvData>()
                        for (i in videoList) {
                            // Show-level fields come from tvCheckData, while season, episode, year
                            // and cleaned title are parsed from each file's own name.
                            tvShows.add(
                                TvData(
                                    0,
                                    sourceFiles = i.fileName,
                                    fileName = NameTools.cleanTvTitle(i.fileName),
                                    sourceType = source.sourceType,
                                    sourceId = source.id,
                                    videoYear = NameTools.extractYear(i.fileName),
                                    tvID = tvCheckData.tvID,
                                    tvName = tvCheckData.tvName,
                                    tvSeason = NameTools.parseSeasonNumber(i.fileName),
                                    tvEpisode = NameTools.parseEpisodeNumber(i.fileName),
                                    genreIds = tvCheckData.genreIds,
                                    posterPath = tvCheckData.posterPath,
                                    backdropPath = tvCheckData.backdropPath,
                                    "",
                                    "",
                                    0.0,
                                    "",
                                    "",
                                    path = i.videoPath,
                                    date = MiscUtil.nowMillis(),
                                    show = true,
                                    false,
                                    false,
                                    "",
                                    0L,
                                    0L,
                                    false,
                                    "",
                                    size = i.size
                                )
                            )
                        }
                        // The whole batch goes in as one insert call.
                        AppDatabase.getDatabase(context).getTvDataDao().insertTv(tvShows)
                    }
                }
            }
        }

        /**
         * Asks the server whether the stored item's path still exists and removes the record when
         * it does not.
         */
        suspend fun syncAListFile(data: Any?, s: VideoSource, de: AppDatabase) {
            // Any data that is neither TvData nor MovieData leaves the request body as an empty
            // string.
            var d1 = ""
            if (data is TvData) {
                d1 = GetAListFileBean(null, null, data.path, null, false).toJson()
            }
            if (data is MovieData) {
                d1 = GetAListFileBean(null, null, data.path, null, false).toJson()
            }
            // The request sits outside the try block, so network or I/O exceptions reach the
            // caller. Only parsing and deletion errors are caught below.
            val re = withContext(Dispatchers.IO) {
                val respond = OkHttpUtilForVideoSync.executePost(
                    Api.aListGetUrl(s.id.split("*")[0]),
                    d1,
                    s.token)
                respond.body.string()
            }
            try {
                val aListFileBean: AListFileDetailBean =
                    GsonBuilder().create().fromJson(re, AListFileDetailBean::class.java)
                // Deletion needs both code 500 and one of the two messages. Any other failure
                // keeps the record.
                if (aListFileBean.code == 500) {
                    if (aListFileBean.message == "object not found"
                        || aListFileBean.message.contains("failed get storage: storage not found")
                    ) {
                        if (data is TvData) {
                            withContext(Dispatchers.IO) {
                                // Shows and movies are deleted, and in both cases the matching
                                // play history is removed.
                                de.getTvDataDao().deleteTv(data)
                                // Show history is keyed by the name from getTvDataName, while
                                // movie history uses sourceFiles.
                                val h = de.getPlayHistoryDao().findHistoryByPath(NameTools.getTvDataName(data))
                                if (h != null) {
                                    de.getPlayHistoryDao().deleteHistory(h)
                                }
                            }
                        }
                        if (data is MovieData) {
                            withContext(Dispatchers.IO) {
                                de.getMovieDataDao().deleteMovie(data)
                                val h = de.getPlayHistoryDao().findHistoryByPath(data.sourceFiles)
                                if (h != null) {
                                    de.getPlayHistoryDao().deleteHistory(h)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are printed and swallowed, so the caller cannot tell whether a sync
                // succeeded.
                e.printStackTrace()
            }
        }
    }
}
