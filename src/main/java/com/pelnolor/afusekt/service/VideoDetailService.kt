/*
 * Refreshes stored movie and TV metadata, and reads track information for their files, as a
 * foreground service. onStartCommand launches two IO coroutines, one over all movie rows and one
 * over all TV rows. Each row whose source is found gets its details fetched, through
 * MovieDetailCallback for movies or setEpisode for TV, and then goes through getNfo. getNfo
 * resolves a play link with getVideoUrl, builds a media source for the source type and hands the
 * retrieval future to NfoFutureCallback. finishIfDone counts the two loops down through
 * pendingTasks, posts a final notification and stops the service when both have run. The loops do
 * not wait for the HTTP callbacks or metadata futures they start.
 */
package com.pelnolor.afusekt.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.MetadataRetriever
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.extractor.DefaultExtractorsFactory
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.SeasonBean
import com.pelnolor.afusekt.bean.TvDetail
import com.pelnolor.afusekt.bean.VideoNfoCard
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.OnedriveTools
import com.pelnolor.afusekt.tools.SmbDataSourceFactory
import com.pelnolor.afusekt.viewModle.MovieDataModel
import com.pelnolor.afusekt.viewModle.TVDataModel
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Credentials

class VideoDetailService : Service() {

    // 通知管理器
    private lateinit var notificationManager: NotificationManager

    // 当前正在处理的任务数
    private var pendingTasks = 2

    /**
     * 获取nfo信息 video和audio codec等
     */
    private suspend fun getNfo(videoSource: VideoSource, data: Any) {
        // 认证信息
        val credential = Credentials.basic(videoSource.account, videoSource.pass, Charsets.UTF_8)
        // A Basic auth header from the source's account and password; only the webdav branch below
        // sends it.
        val playUrl: String?
        var file = ""
        // Both values stay empty for data that is neither MovieData nor TvData, which makes the
        // check below skip the retrieval.
        var id = ""
        // 不同media设置不同值
        when (data) {
            is MovieData -> {
                file = data.path
            }
            is TvData -> {
                file = data.path
            }
        }
        // 在io线程中获取视频播放链接
        playUrl = withContext(Dispatchers.IO) {
            // getVideoUrl gives null when a lookup fails or the source type is unknown, and that
            // also ends this method without retrieval.
            getVideoUrl(file, videoSource)
        }
        when (data) {
            is MovieData -> {
                // sourceFiles becomes the key under which NfoFutureCallback saves the cards.
                id = data.sourceFiles
            }
            is TvData -> {
                id = data.sourceFiles
            }
        }
        if (id.isNotEmpty() && !playUrl.isNullOrEmpty()) {
            var sourceMediaSource: ProgressiveMediaSource.Factory
            // 初始化MediaSource factory
            if (videoSource.sourceType == "SMB") {
                // The host is the part of the source id before the first "*"; e.g. an id of
                // "nas*media" gives "nas", and an id without "*" is used whole.
                val ip = videoSource.id.split("*")[0]
                val account = videoSource.account
                val pass = videoSource.pass
                // SMB reads go through SmbDataSourceFactory with the source's own account and
                // password instead of an HTTP header.
                sourceMediaSource = ProgressiveMediaSource.Factory(
                    SmbDataSourceFactory(
                        ip, account, pass
                    )
                )
            } else {
                // 根据source type和认证建立大多数情况下的参数，user agent和token
                var okHttpDataSource = DefaultHttpDataSource.Factory()
                // WebDAV is the only HTTP type that gets the Authorization header and
                // cross-protocol redirects; other types get a plain factory with only the user
                // agent.
                if (videoSource.sourceType == "webdav") {
                    val headMap = mapOf(Pair("Authorization", credential))
                    okHttpDataSource.setDefaultRequestProperties(headMap)
                    okHttpDataSource.setAllowCrossProtocolRedirects(true)
                }
                okHttpDataSource.setUserAgent("AfuseKt/(Linux;Android Release)Player")
                sourceMediaSource = ProgressiveMediaSource.Factory(okHttpDataSource)
            }
            // NfoFutureCallback fills and saves this list; it starts empty on each call.
            var array = arrayListOf<VideoNfoCard>()
            var videoInfoFuture: ListenableFuture<TrackGroupArray>?
            when (videoSource.sourceType) {
                "local" -> {
                    // 对于本地视频直接构造mediaItem，放入其他参数创建获取nfo后的futureCallback
                    val mediaItem = MediaItem.fromUri(playUrl)
                    // Local files do not use sourceMediaSource; they go through a
                    // DefaultMediaSourceFactory with this extractor configuration and the service
                    // as context.
                    val extractor = DefaultExtractorsFactory().apply {
                        setMp4ExtractorFlags(6)
                    }
                    val mediaSourceFactory = DefaultMediaSourceFactory(this@VideoDetailService, extractor)
                    videoInfoFuture = MetadataRetriever.retrieveMetadata(
                        mediaSourceFactory, mediaItem
                    )
                }
                "SMB" -> {
                    // smb视频需要添加协议头
                    var uri =
                        "smb://" + videoSource.id.split("*")[0] + playUrl
                    // The stored path is appended straight after the host with no separator added,
                    // so the path must supply its own leading slash.
                    Log.d("SMB", uri)
                    val mediaItem = MediaItem.fromUri(uri)
                    videoInfoFuture = MetadataRetriever.retrieveMetadata(
                        sourceMediaSource,
                        mediaItem
                    )
                }
                else -> {
                   // Every other source type is read from the resolved link through the HTTP
                   // factory built above.
                   val mediaItem = MediaItem.fromUri(playUrl)
                    videoInfoFuture = MetadataRetriever.retrieveMetadata(
                        sourceMediaSource,
                        mediaItem
                    )
                }
            }
            // The callback runs on a newly created cached thread pool, and this method returns
            // right after registering it, without waiting for the result.
            Futures.addCallback(videoInfoFuture,NfoFutureCallback(this@VideoDetailService,array,id), Executors.newCachedThreadPool())
        }
    }

    /**
     * 获取视频播放链接
     */
    private suspend fun getVideoUrl(fileId: String, sourceVideo: VideoSource): String? {
        // Stays null for source types not listed below and whenever a lookup fails.
        var playLink: String? = null

        // WebDAV, SMB and local entries already hold a usable path; the others resolve a link
        // through their service.
        when (sourceVideo.sourceType) {
            "webdav", "SMB", "local" -> {
                // WebDAV或本地源可直接使用fileId
                playLink = fileId
            }
            "alist" -> {
                // 对于ALIST，需要通过接口获取播放链接
                try {
                    // The AList server id is the part of the source id before the first "*".
                    val sourceId = sourceVideo.id.split("*")[0]
                    val bodyJsonString = GetAListFileBean(path = fileId, refresh = false).toJson()

                    // 在IO线程中执行网络请求
                    val bodyJson = withContext(Dispatchers.IO) {
                        // Posts the file path with refresh set to false and sends the source token
                        // with the request.
                        OkHttpUtilForVideoDetail.getInstance().post(
                            Api.aListGetUrl(sourceId),
                            bodyJsonString,
                            sourceVideo.token
                        ).body.string()
                    }

                    try {
                        val gson = GsonBuilder().create()
                        val alistFileBean = gson.fromJson(bodyJson, AListFileDetailBean::class.java)

                        // Only code 200 yields a link; any other code, a parse error or a network
                        // error prints the stack trace and leaves the result null.
                        if (alistFileBean.code == 200) {
                            playLink = alistFileBean.data.raw_url
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "AliYun" -> {
                // The AliYun and OneDrive lookups are handed to their tools with the file id and
                // source.
                playLink = AliYunServiceTool.aliYunDownloadUrl(applicationContext, sourceVideo, fileId)

            }
            "onedrive" -> {
                playLink = OnedriveTools.getVideoPlayUrlOneDrive(fileId, sourceVideo)
            }
        }

        return playLink
    }

    /**
     * 获取剧集季下集信息
     */
    private suspend fun setEpisode(tvName: String, season: Int) {
        // A failure in either request, in parsing or in the database stops the method and leaves
        // every row of this season unchanged.
        try {
            val tvDetailBody = withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.getInstance()
                    .get(Api.tmdbTvDetailUrl(tvName)).body.string()
            }
            val tvDetail = GsonBuilder().create()
                .fromJson(tvDetailBody, TvDetail::class.java)
            // imdbID
            val id = tvDetail.external_ids.imdb_id.let {
                // A null or empty IMDb id becomes the "tt" marker, which later keeps the IMDb link
                // out.
                if (it.isNullOrEmpty()) {
                    "tt"
                } else {
                    it
                }
            }
            val seasonBody = withContext(Dispatchers.IO) {
                OkHttpUtilForVideoDetail.getInstance()
                    .get(Api.tmdbSeasonUrl(season, tvName)).body.string()
            }
            val seasonDetail = GsonBuilder().create()
                .fromJson(seasonBody, SeasonBean::class.java)
            // Without an episode list nothing is updated, not even the show-level fields.
            if (seasonDetail.episodes != null) {
                val episodes = seasonDetail.episodes
                // Loads every stored row of this show and keeps only the requested season, so all
                // rows of that season are refreshed together.
                val query =
                    withContext(Dispatchers.IO) {
                        AppDatabase.getDatabase(applicationContext).getTvDataDao()
                            .tvListByTvId(tvName).filter { it.tvSeason == season }
                    }
                for (query1 in query.filterNotNull()) {
                    for (episode in episodes) {
                        // A row takes per-episode data only from the episode with the same season
                        // and episode number; rows with no match wait for the fallback pass below.
                        if (episode.season_number == query1.tvSeason && episode.episode_number == query1.tvEpisode) {
                            query1.overview = tvDetail.overview
                            val seasonDate = seasonDetail.air_date
                            if (seasonDate == null) {
                                query1.firstAirDate = tvDetail.first_air_date
                            } else {
                                // The season's air date wins over the show's first air date when
                                // present.
                                query1.firstAirDate = seasonDate
                            }
                            query1.tvEpisodeOverview = episode.overview.ifEmpty {
                                tvDetail.overview
                            }
                            // An empty episode name becomes "第N集", e.g. episode 3 gives "第3集".
                            query1.tvEpisodeName = episode.name.ifEmpty {
                                "第${query1.tvEpisode}集"
                            }
                            query1.tvEpisodePosterPath = episode.still_path ?: ""
                            // The poster falls back from the episode still to the row's poster,
                            // then to its backdrop.
                            if (query1.tvEpisodePosterPath.isEmpty()) {
                                query1.tvEpisodePosterPath =
                                    query1.posterPath.ifEmpty { query1.backdropPath }
                            }
                            query1.runtime = episode.runtime.toString().ifEmpty { "0" }
                            // An episode rating of 0.0 takes the show's average; a null rating is
                            // not equal to 0.0, so the elvis turns it into 0.0.
                            query1.voteAverage = if (episode.vote_average == 0.0) {
                                tvDetail.vote_average
                            } else {
                                episode.vote_average ?: 0.0
                            }
                            // The cast JSON comes from the season credits, so it is the same for
                            // every episode of the season.
                            query1.actor = GsonBuilder().create().toJson(seasonDetail.credits)
                        }
                    }

                    // From here on the steps run for every row of the season, matched or not, so
                    // all rows share the show's IMDb id, certification, companies and links.
                    query1.imdbId = id
                    val certificationGroup =
                        tvDetail.content_ratings.results.groupingBy { it.rating }.eachCount().filter { it.key.isNotEmpty() }
                    val maxCertification = certificationGroup.maxByOrNull {
                        it.value
                    }?.key ?: "HAVENO"
                    query1.certification = maxCertification
                    // The row keeps its previous companies when the show lists none.
                    if (tvDetail.production_companies != null) {
                        query1.productionCompanies = Gson().toJson(tvDetail.production_companies)
                    }

                    val externalUrls = arrayListOf<ExternalUrl>()
                    if (query1.imdbId != "tt") {
                        externalUrls.add(
                            ExternalUrl(
                                "IMDB",
                                "https://www.imdb.com/title/${query1.imdbId}"
                            )
                        )
                    }
                    // The TMDB link with the show's id is always added, so the list holds one or
                    // two links.
                    externalUrls.add(
                        ExternalUrl(
                            "TMDB",
                            "https://www.themoviedb.org/tv/${tvDetail.id}"
                        )
                    )
                    query1.externalUrls = Gson().toJson(externalUrls)
                }
                // The second pass fills only fields still empty after the first. Rows with no
                // matching episode get show-level and placeholder values, and matched rows keep
                // their episode data.
                for (query2 in query.filterNotNull()) {
                    if (query2.overview.isEmpty()) {
                        query2.overview =
                            tvDetail.overview
                    }
                    if (query2.firstAirDate.isEmpty()) {
                        val seasonDate = seasonDetail.air_date
                        if (seasonDate == null) {
                            query2.firstAirDate = tvDetail.first_air_date
                        } else {
                            query2.firstAirDate = seasonDate
                        }
                    }
                    if (query2.tvEpisodeOverview.isEmpty()) {
                        query2.tvEpisodeOverview = tvDetail.overview
                    }
                    if (query2.tvEpisodeName.isEmpty()) {
                        query2.tvEpisodeName = "第${query2.tvEpisode}集"
                    }
                    if (query2.tvEpisodePosterPath.isEmpty()) {
                        query2.tvEpisodePosterPath = if (query2.posterPath.isEmpty()) {
                            query2.backdropPath
                        } else {
                            query2.posterPath
                        }
                    }
                    if (query2.runtime.isEmpty()) {
                        query2.runtime = "0"
                    }
                    // This also replaces a 0.0 left by a null episode rating with the show's
                    // average.
                    if (query2.voteAverage == 0.0) {
                        query2.voteAverage = tvDetail.vote_average
                    }
                    if (query2.actor.isEmpty()) {
                        val actorJson = GsonBuilder().create().toJson(seasonDetail.credits)
                        query2.actor = actorJson
                    }
                }
                // All rows of the season are written in one updateTv call.
                withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(applicationContext).getTvDataDao()
                        .updateTv(query)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 辗转相除法求最大公约数，用来求宽高比
     */
    fun gcd(a: Int, b: Int): Int {
        // Uses Euclid's steps: gcd(1920, 1080) goes through (1080, 840), (840, 240), (240, 120)
        // and (120, 0), then returns 120; gcd(a, 0) returns a, so gcd(0, 0) returns 0.
        return if (b != 0) gcd(b, a % b) else a
    }

    /**
     * 构建通知
     */
    private fun buildNotification(contentText: String): Notification {
        // The channel id must match the channel created in onStartCommand, which has to exist
        // before any notification is posted.
        return NotificationCompat.Builder(this, "video_detail_service_channel")
            .setContentTitle("视频详情更新中")
            .setContentText(contentText)
            .setSmallIcon(R.drawable.baseline_add_24)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()
    }

    /**
     * 终结
     */
    private fun finishIfDone() {
        // Called once at the end of each loop in onStartCommand; the second call takes the count
        // from 1 to 0.
        pendingTasks--
        if (pendingTasks == 0) {
            val notification = buildNotification("所有任务已完成")
            // Uses id 1, the same id given to startForeground, so the final text replaces the
            // ongoing notification.
            notificationManager.notify(1, notification)
            // 两个协程都完成时，停止服务
            stopSelf()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The service is only started; binding is not supported.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set here so it is ready before onStartCommand and finishIfDone use it.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建通知渠道
        val channel = NotificationChannel(
            "video_detail_service_channel",
            "Video Detail Service",
            NotificationManager.IMPORTANCE_LOW
        )
        // Creating a channel with an id that already exists does not add a second channel, so this
        // can run on every start.
        notificationManager.createNotificationChannel(channel)

        // 初始化前台服务
        val initialNotification = buildNotification("正在处理数据...")
        // This runs before the coroutines start, so the service is in the foreground while they
        // work.
        startForeground(1, initialNotification)

        CoroutineScope(Dispatchers.IO).launch {
            val movieDataModel = MovieDataModel()
            // Reads every stored movie row; rows whose source is not found are skipped.
            val movieList = AppDatabase.getDatabase(applicationContext).getMovieDataDao().movieItemList()

            // 处理每个电影数据
            for (i in movieList.filterNotNull()) {
                val byIdSuspend = AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(i.sourceId)
                if (byIdSuspend != null) {
                    // The detail callback fills and saves this row on its own; getNfo below does
                    // not depend on it.
                    OkHttpUtilForVideoDetail.getInstance().get(
                        Api.tmdbMovieUrl(i.videoId),
                        MovieDetailCallback(i, this@VideoDetailService)
                    )
                    // Suspends while the play link is resolved, so movies are handled one after
                    // another.
                    getNfo(byIdSuspend, i)
                }
            }
            // 标记movie任务完成
            finishIfDone()
        }

        CoroutineScope(Dispatchers.IO).launch {
            val tvDataModel = TVDataModel()
            val list = AppDatabase.getDatabase(applicationContext).getTvDataDao().tvItemList()
            // 处理剧集信息
            for (i in list.filterNotNull()) {
                // The source is looked up by the row's sourceId; without a match, neither details
                // nor track info is fetched for the row.
                val source = AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(i.sourceId)
                if (source != null) {
                    // setEpisode finishes before getNfo starts, so the season's episode fields are
                    // saved before track retrieval for this row begins.
                    setEpisode(i.tvID, i.tvSeason)
                    getNfo(source, i)
                }
            }
            // 标记TV任务完成
            finishIfDone()
        }

        // If the system kills the service, START_STICKY asks for it to be recreated and
        // onStartCommand called again, which restarts both loops.
        return START_STICKY
    }
}
