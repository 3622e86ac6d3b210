/*
 * Keeps a OneDrive-backed video library in step with the local database through Microsoft Graph.
 * Access tokens come silently from the app's MSAL client, for the account stored on a VideoSource.
 * getVideoPlayUrlOneDrive uses a token to look up a file's download URL. getAllVideoData walks a
 * folder tree through child folders and paging links, records each file path it sees in the shared
 * visitedPaths list, and either hands new files to VideoInfoGetUtil or inserts grouped episodes as
 * TvData rows. syncOneDriveFile deletes a stored movie or show, with its play history, once Graph
 * reports the item as not found.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.util.Log
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OnedriveTools {
    companion object {
        /**
         * Process-wide list that grows by one entry for each file item getAllVideoData visits,
         * across all calls; nothing in this class clears it.
         */
        val visitedPaths = arrayListOf<String>()
        suspend fun syncOneDriveFile(
            videoData: Any,
            token: String,
            database: AppDatabase,
        ) {
            // Any other type yields an empty path, which is still sent to Graph.
            val itemPath = when (videoData) {
                is TvData -> videoData.path
                is MovieData -> videoData.path
                else -> ""
            }
            try {
                // Spaces out consecutive Graph requests; getAllVideoData uses the same 500 ms
                // pause before each recursive request.
                delay(500)
                val result = withContext(Dispatchers.IO) {
                    OkHttpUtil.getInstance().getMicrosoftGraph(
                        itemPath,
                        token
                    ).body.string()
                }
                val deleteData: OneDriveBean =
                    GsonBuilder().create().fromJson(result, OneDriveBean::class.java)
                // Only the itemNotFound error code triggers deletion; a successful response or any
                // other error leaves the stored record untouched.
                if (deleteData.error != null && deleteData.error.code == "itemNotFound") {
                    withContext(Dispatchers.IO) {
                        if (videoData is MovieData) {
                            database.getMovieDataDao().deleteMovie(videoData)
                            database.getPlayHistoryDao()
                                .findHistoryByPath(videoData.sourceFiles)?.let {
                                    database.getPlayHistoryDao().deleteHistory(it)
                                }
                        }
                        withContext(Dispatchers.IO) {
                            if (videoData is TvData) {
                                database.getTvDataDao().deleteTv(videoData)
                                database.getPlayHistoryDao()
                                    .findHistoryByPath(NameTools.getTvDataName(videoData))
                                    ?.let {
                                        database.getPlayHistoryDao()
                                            .deleteHistory(it)
                                    }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Network, parse and database failures are printed and swallowed, so the caller
                // cannot tell a failed sync from a successful one.
                e.printStackTrace()
            }
        }

        /**
         * Alias that forwards unchanged to upDateAliToken.
         */
        suspend fun updateAliToken(onedriveTree: VideoSource) = upDateAliToken(onedriveTree)

        suspend fun upDateAliToken(
            onedriveTree: VideoSource,
        ): String {
            val scopes = arrayOf("User.Read", "Files.Read", "Files.Read.All")
            // An empty string means "no token" here: it is returned when there is no MSAL client
            // or no account whose id matches the source's account.
            if (MyApplication.getInstance().msalApp == null) {
                return ""
            }
            val msalApp = MyApplication.getInstance().msalApp!!
            val accounts = msalApp.accounts
            val account = accounts.firstOrNull { account ->
                account.id == onedriveTree.account
            }
            Log.d("更新",account.toString())
            if (account == null) return ""
            // acquireTokenSilent blocks, so it runs on the IO dispatcher; any exception it raises
            // propagates to the caller uncaught.
            val token = withContext(Dispatchers.IO) {
                MyApplication.getInstance().msalApp!!.acquireTokenSilent(
                    scopes,
                    account,
                    account.authority
                ).accessToken
            }
            return token
        }

        suspend fun getVideoPlayUrlOneDrive(
            file_id: String,
            onedriveTree: VideoSource,
        ): String {
            var accessToken = withContext(Dispatchers.IO) {
                upDateAliToken(onedriveTree)
            }
            // Failures come back as sentinel strings rather than exceptions, so callers must
            // compare the result with "Token is invalid" and "itemNotFound" before treating it as
            // a URL.
            if (accessToken.length <= 0)
                return "Token is invalid"
            val responses = withContext(Dispatchers.IO) {
                OkHttpUtil.getInstance().getMicrosoftGraph(file_id, accessToken).body.string()
            }
            val videoBean: OneDriveValue =
                GsonBuilder().create().fromJson(responses, OneDriveValue::class.java)
            if (videoBean.error == null) {
                // On success the result is the pre-authenticated download URL taken from the
                // item's JSON.
                return videoBean.microsoftGraphDownloadUrl
            } else {
                if (videoBean.error.code == "itemNotFound") {
                    return "itemNotFound"
                }
            }
            // Reached for any Graph error other than itemNotFound, so those errors are also
            // reported as an invalid token.
            return "Token is invalid"
        }

        /**
         * Handles one page of one folder per call. Pass an empty nextLink to start a folder, or a
         * paging link, in which case parentFilePath is ignored.
         */
        suspend fun getAllVideoData(
            onedriveTree: VideoSource,
            parentFilePath: String,
            accessToken: String,
            nextLink: String,
            mContext: Context
        ) {
            val database = AppDatabase.getInstance(mContext)
            val responses = withContext(Dispatchers.IO) {
                // An empty nextLink means the first page of the folder's children
                val path = if (nextLink.isEmpty()) {
                    Api.driveChildrenUrl(parentFilePath)
                } else {
                    nextLink
                }
                OkHttpUtil.getInstance().getMicrosoftGraph(path, accessToken).body.string()
            }
            val videoBean: OneDriveBean =
                GsonBuilder().create().fromJson(responses, OneDriveBean::class.java)
            val videoList = ArrayList<TvJudgeData>()
            var tv: TvCheckData? = null
            for (item in videoBean.value) {
                // Subfolders are scanned depth-first, before the rest of this page, with the same
                // token. The folder item then falls through to the file check below.
                if (item.folder != null) {
                    val filePath = item.parentReference.path + "/" + item.name
                    delay(500)
                    getAllVideoData(
                        onedriveTree,
                        filePath,
                        accessToken,
                        "",
                        mContext
                    )
                }
                // Items without a file facet, including folders, stop here.
                item.oneDriveFile ?: continue
                val filePath = item.parentReference.path + "/" + item.name
                // A season/episode marker in the name decides between the TV table and the movie
                // table, both for lookup and for how a new item is handled.
                val isTv = NameTools.hasSeasonEpisodeMarker(item.name)
                val video = if (isTv) {
                    database.getTvDataDao().findVideoCheck(item.name)
                } else {
                    database.getMovieDataDao().findVideoCheck(
                        item.name
                    )
                }
                visitedPaths.add(filePath)
                // A known file whose stored path differs from its current path is treated as
                // moved. Its record and play history are rewritten in one transaction. Known files
                // are never re-queued.
                if (video != null) {
                    if (video.path != filePath) {
                        val playHistory = database.getPlayHistoryDao()
                            .findHistoryByPath(video.sourceFiles)
                        withContext(Dispatchers.IO) {
                            database.runInTransaction(
                                SourceHistoryUpdater(
                                    playHistory,
                                    isTv,
                                    database,
                                    video,
                                    filePath,
                                    onedriveTree, 2,
                                )
                            )
                        }
                    }
                    continue
                }
                // New movies are handed to VideoInfoGetUtil one by one, with 0L as the final
                // argument.
                if (!isTv) {
                    VideoInfoGetUtil.getInstance().getVideoInfo(
                        item.name,
                        mContext,
                        onedriveTree.sourceType,
                        onedriveTree.id,
                        filePath,
                        0L
                    )
                    continue
                }
                // The first new TV file on a page is always handed to VideoInfoGetUtil. If it has
                // a video extension, it also becomes the anchor of this page's episode group.
                if (videoList.isEmpty()) {
                    val extension = NameTools.getFileExtension(item.name)
                    VideoInfoGetUtil.getInstance().getVideoInfo(
                        item.name,
                        mContext,
                        onedriveTree.sourceType,
                        onedriveTree.id,
                        filePath,
                        0L
                    )
                    if (NameTools.isVideoExtension(extension))
                        videoList.add(
                            TvJudgeData(
                                item.name,
                                filePath,
                            )
                        )
                    continue
                }
                // The show record is fetched once per page, from the first grouped episode, and
                // reused for every grouped episode.
                if (tv == null)
                    // The lookup uses the cleaned title and year of the group's first file. If it
                    // finds nothing, tv stays null and the lookup is repeated for the next
                    // episode.
                    tv = withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(mContext).getTvDataDao().findTvCheck(
                            NameTools.cleanTvTitle(videoList[0].fileName), NameTools.extractYear(videoList[0].fileName)
                        )
                    }
                // A file joins the group when its cleaned title equals that of any grouped file.
                // For example, after "Show.S01E01.mkv" is anchored, "Show.S01E02.mkv" joins the
                // group, while "Other.S02E05.mkv" goes to VideoInfoGetUtil.
                val data = videoList.find {
                    NameTools.cleanTvTitle(it.fileName) == NameTools.cleanTvTitle(item.name)
                }
                if (data != null && NameTools.isVideoExtension(NameTools.getFileExtension(item.name))) {
                    videoList.add(
                        TvJudgeData(
                            item.name,
                            filePath,
                        )
                    )
                } else {
                    VideoInfoGetUtil.getInstance().getVideoInfo(
                        item.name,
                        mContext,
                        onedriveTree.sourceType,
                        onedriveTree.id,
                        filePath,
                        0L
                    )
                }
            }
            // Rows are built only when the show record was found; otherwise the grouped episodes
            // from this page are not inserted. The anchor file is included here even though it was
            // also handed to VideoInfoGetUtil.
            if (tv != null) {
                val tvDataList = arrayListOf<TvData>()
                videoList.forEach { d ->
                    tvDataList.add(
                        TvData(
                            0,
                            sourceFiles = d.fileName,
                            fileName = NameTools.cleanTvTitle(d.fileName),
                            sourceType = onedriveTree.sourceType,
                            sourceId = onedriveTree.id,
                            videoYear = NameTools.extractYear(d.fileName),
                            tvID = tv!!.tvID,
                            tvName = tv!!.tvName,
                            tvSeason = NameTools.parseSeasonNumber(d.fileName),
                            tvEpisode = NameTools.parseEpisodeNumber(d.fileName),
                            genreIds = tv!!.genreIds,
                            posterPath = tv!!.posterPath,
                            backdropPath = tv!!.backdropPath,
                            "",
                            "",
                            0.0,
                            "",
                            "",
                            path = d.videoPath,
                            date = MiscUtil.nowMillis(),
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
                    )
                }
                // Runs on the caller's dispatcher, not wrapped in withContext(Dispatchers.IO) like
                // the other database calls.
                AppDatabase.getInstance(mContext).getTvDataDao().insertTv(tvDataList)
            }
            // Graph's nextLink is a complete URL, so it is passed as the request path with an
            // empty parentFilePath. videoList and tv are local to each call, so grouping never
            // spans pages.
            val nextPageLink = videoBean.odataNextLink ?: ""
            if (nextPageLink.length > 0) {
                delay(500)
                getAllVideoData(
                    onedriveTree,
                    "",
                    accessToken,
                    nextPageLink,
                    mContext
                )
            }
        }
    }
}
