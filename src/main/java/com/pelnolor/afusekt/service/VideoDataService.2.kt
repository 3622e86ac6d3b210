/*
 * Runs refreshes of stored video sources as an Android started service. Each start reads
 * comma-separated source ids and a refresh type from the intent. When a setting allows it, the
 * start also shows an ongoing foreground notification. It then launches a coroutine on the main
 * thread that refreshes the sources one after another. A counter of running refreshes drops when a
 * refresh completes or when the exception handler catches a failure, and the service stops itself
 * at zero. On destroy, each source from the latest start gets a syncType 3 event and the
 * notification is cancelled. Companion helpers post SyncDataBean progress events over EventBus,
 * sync AliYun files, and delete entries dropped from a source together with their play history.
 */
package com.pelnolor.afusekt.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.SyncDataBean
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.SpUtil

import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import org.greenrobot.eventbus.EventBus

class VideoDataService : Service(), CoroutineScope {
    /**
     * Created in onCreate. Every launch through coroutineContext needs it set first, otherwise the
     * lateinit access throws.
     */
    private lateinit var job: Job
    private var notificationManager: NotificationManager? = null

    /**
     * Notification id used by startForeground, notify and the cancel in onDestroyTask. Each start
     * replaces it with a random value from 1 to 9999.
     */
    private var foregroundId = (1000..9999).random()


    /**
     * Children run on the main thread under a SupervisorJob, so one failing refresh does not
     * cancel the others. onDestroy does not cancel the job, so onDestroyTask can still be launched
     * there.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null refuses binding, so the service is driven only by start intents.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        job = SupervisorJob()
    }

    override fun onDestroy() {
        super.onDestroy()
        launch {
            onDestroyTask(this@VideoDataService)
        }
    }

    /**
     * Returned from onStartCommand; 1 is the value of Service.START_STICKY.
     */
    val initialState = 1
    private var notificationUtil = NotificationUtil()

    // Logs the failing coroutine's name and stops the service once no other refresh is running
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Log.d("exceptionHandler", "${coroutineContext[CoroutineName]} ：$throwable")
        // Mirrors the decrement in startCommandTask, which a thrown refresh never reaches. Without
        // it the count would stay above zero and the service would not stop itself.
        pendingRefreshes--
        if (pendingRefreshes == 0) stopSelf()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        foregroundId = Random.nextInt(1, 10000)
        val videoSourceName = intent?.getStringExtra("videoSourceName")
        // Kept in a field that startCommandTask and onDestroyTask read later, and each new start
        // overwrites it. For example, "a,b" refreshes source a and then b.
        videoSourceId = intent?.getStringExtra("videoSourceId")
        // Null only when the intent itself is null; a missing extra gives DEFAULT_ZERO.
        val refreshType = intent?.getIntExtra("refreshType", DEFAULT_ZERO)
        val context = this.applicationContext
        val autoDownload =
            SpUtil.instance.getSettingBoolean(context, resources.getString(R.string.key_notify_tool), false)
        // With this setting off, no notification is shown and the service is not moved to the
        // foreground.
        if (autoDownload) {
            notificationUtil = NotificationUtil()
            notificationManager =
                context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Create the notification channel
            val channelId = "notification_channel_id_01"
            val channelName = "Foreground Service Notification"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {

                description = "Channel description"
                enableLights(true)
                lightColor = Color.RED
                vibrationPattern = longArrayOf(500L)
                enableVibration(true)
            }
            // Re-creating an existing channel id keeps its original importance, so every start may
            // call this.
            notificationManager?.createNotificationChannel(channel)
            notificationManager =
                context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val contentText = "${videoSourceName}正在刷新"
            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("消息通知")
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置通知优先级
                .setOngoing(true) // 设置持续通知，用户无法手动关闭

            // 构建通知对象
            val notification = builder.build()

            // 展示通知


            startForeground(foregroundId, notification)
            // Uses the same id that startForeground already shows, so it replaces that
            // notification rather than adding a second one.
            notificationManager?.notify(foregroundId, notification)


        }

        // If the refresh throws, exceptionHandler logs the error and counts the refresh as ended.
        pendingRefreshes++
        launch(CoroutineName("") + exceptionHandler) {
            // Runs on the main dispatcher; the database lookups inside switch to IO themselves.
            startCommandTask(this@VideoDataService, refreshType)
        }

        return initialState

    }

    /**
     * Comma-separated source ids from the latest start intent. If that intent was null this is
     * null, and the !! in startCommandTask then throws inside the coroutine, where
     * exceptionHandler catches it.
     */
    private var videoSourceId: String? = ""

    /**
     * Counts refreshes that were launched and have not yet finished or failed. It is changed in
     * onStartCommand and in coroutines on the main dispatcher.
     */
    private var pendingRefreshes = 0

    /**
     * The stored rows of this source, shows and movies together.
     */
    suspend fun allDataVideoData(videoSource: VideoSource): List<MediaSummary> {
        // Runs the DAO query on the IO dispatcher so main-thread callers are not blocked, querying
        // by videoSource.id.
        return withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(applicationContext).getVideoDataDao().videosInFolder(videoSource.id)
        }
    }


    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * Refreshes the sources whose comma-separated ids came with the start intent, then stops
         * the service.
         */
        private suspend fun startCommandTask(service: VideoDataService, refreshType: Int?) {
            // The refresh is awaited in full before the counter drops. For example, two starts
            // raise the count to 2, and the service stops only after both have finished.
            service.refreshVideoSource(service.videoSourceId!!, refreshType)
            service.pendingRefreshes--
            if (service.pendingRefreshes == 0) {
                service.stopSelf()
            }
        }

        /**
         * Posts syncType 3 for every source of the start intent, which ends its sync display, and
         * removes the notification.
         */
        private suspend fun onDestroyTask(service: VideoDataService) {
            // A null id string posts nothing. A lookup that finds no source still posts, because
            // postSyncEvent accepts null.
            service.videoSourceId?.split(",")?.forEach { id ->
                val videoSource = withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(service.applicationContext).getVideoSourceDao().findSourceByName(id)
                }
                postSyncEvent(videoSource, 3, "", "")
            }
            // Cancels only the id set by the latest start.
            service.notificationManager?.cancel(service.foregroundId)
        }

        private suspend fun VideoDataService.refreshVideoSource(
            videoSourceNames: String,
            refreshType: Int?
        ) {
            // Splitting "x,,y" yields an empty middle name, which is still looked up and refreshed
            // like the others.
            val videoSourceNameArr = videoSourceNames.split(",")
            for (s in videoSourceNameArr) {
                val videoSourceName = s
                val videoSource = withContext(Dispatchers.IO) {
                    AppDatabase.getDatabase(this@refreshVideoSource.applicationContext)
                        .getVideoSourceDao()
                        .findSourceByName(videoSourceName)
                }
                // coroutineScope waits for every child that refreshVideoSourceBody starts. Sources are
                // therefore refreshed one after another, never in parallel.
                coroutineScope {
                    refreshVideoSourceBody(videoSource, refreshType, this@refreshVideoSource)
                }
            }

        }


        /**
         * Syncs each TvData or MovieData item in videos and posts index-0 events for its file.
         * Items of any other type are skipped without an event.
         */
        suspend fun syncFile(
            service: VideoDataService,
            videos: List<Any>,
            videoSource: VideoSource
        ) {
            val db = AppDatabase.getDatabase(service.applicationContext)
            var aliAuth = ""
            // The AliYun token is fetched once before the loop and shared by every file.
            if (videoSource.sourceType == "AliYun") {
                aliAuth =
                    AliYunServiceTool.updateAliToken(videoSource, service.applicationContext, false)
            }
            for (video in videos) {
                val sourceFile: String = when (video) {
                    is TvData -> video.sourceFiles
                    is MovieData -> video.sourceFiles
                    else -> continue
                }
                if (videoSource.sourceType == "AliYun") {
                    postSyncEvent(videoSource, 0, sourceFile, "sync")
                    try {
                        AliYunServiceTool.syncALiyunFile(video, videoSource, aliAuth, db)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed file gets no sync_end event, unlike successful ones, and the
                        // loop moves on to the next file.
                        continue
                    }
                }
                // For sources other than AliYun only this sync_end event is posted, with no sync
                // step before it.
                postSyncEvent(videoSource, 0, sourceFile, "sync_end")
            }
        }

        fun postSyncEvent(videoSource: VideoSource?, index: Int, name: String, state: String) {
            // The display name falls back to the source's name when backup is empty.
            val syncData = if (videoSource != null) {
                SyncDataBean(
                    videoSource.id,
                    videoSource.sourceType,
                    videoSource.backup.ifEmpty { videoSource.name },
                    index,
                    name,
                    state
                )
            } else {
                // A null source still posts an event, with empty id, type and name.
                SyncDataBean(
                    "",
                    "",
                    "",
                    index,
                    name,
                    state
                )
            }
            // Delivered through the default EventBus to every subscriber of SyncDataBean.
            EventBus.getDefault().post(syncData)
        }

        /**
         * Deletes each summary whose path is absent from excludedFiles. For example, paths [a, b]
         * with excludedFiles [a] removes b: its movie and show rows matched by id, and its play
         * history matched by sourceFiles. The deletions run as concurrent async children on IO,
         * and awaitAll holds the caller until all of them finish. If any deletion fails, the whole
         * call fails.
         */
        suspend fun syncNewFiles(
            service: VideoDataService,
            mediaSummaryData: List<MediaSummary>,
            excludedFiles: List<String>,
            movies: List<MovieData>,
            tvData: List<TvData>
        ) {
            // Entries whose path is not in excludedFiles are deleted together with their play history
            val deleteFiles = mediaSummaryData
                .filter { !excludedFiles.contains(it.path) }
            // 获取数据库实例
            val db = AppDatabase.getDatabase(service.applicationContext)

            // 在 IO 线程执行数据库操作
            withContext(Dispatchers.IO) {
                // 使用 async 并行执行所有删除操作
                val jobList = deleteFiles.map { mediaSummary ->
                    async {
                        // 删除电影数据
                        movies.firstOrNull { mediaSummary.id == it.id }?.let { movie ->
                            db.getMovieDataDao().deleteMovie(movie)
                        }

                        // 删除电视剧数据
                        tvData.firstOrNull { it.id == mediaSummary.id }?.let { tv ->
                            db.getTvDataDao().deleteTv(tv)
                        }

                        // 删除播放历史
                        db.getPlayHistoryDao().findHistoryByPath(mediaSummary.sourceFiles)
                            ?.let { playHistory ->
                                db.getPlayHistoryDao().deleteHistory(playHistory)
                            }
                    }
                }

                // 等待所有删除操作完成
                jobList.awaitAll()
            }
        }
    }
}
