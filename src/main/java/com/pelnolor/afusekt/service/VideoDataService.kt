/*
 * Prunes stored media rows for each comma-separated source id a start intent names, deleting rows
 * whose files no longer exist. Refreshes run on the IO dispatcher under one shared Job, and each
 * start request stops itself when its sources are done. On destroy, each listed source that is
 * found gets state 3, then the notification numbered foregroundId is cancelled, then the Job.
 */
package com.pelnolor.afusekt.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.VideoSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoDataService : Service() {

    // comma separated ids of the sources to refresh
    private var videoSourceId: String? = null
    private var foregroundId = 0
    private var notificationManager: NotificationManager? = null
    /**
     * Parent of every refresh coroutine; it is created in onCreate, which runs before
     * onStartCommand, and is cancelled last in onDestroy's cleanup.
     */
    private lateinit var job: Job

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        job = Job()
        notificationManager = getSystemService(NotificationManager::class.java)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Overwritten on each start, so onDestroy only sees the ids from the latest intent.
        videoSourceId = intent?.getStringExtra("videoSourceId")
        val type = intent?.getIntExtra("type", 0)
        CoroutineScope(Dispatchers.IO + job).launch {
            // Nothing is refreshed if the intent had no "videoSourceId" extra; the id string is split on commas
            // with no trimming.
            videoSourceId?.let { refreshVideoSource(it, type) }
            // stopSelf(startId) stops the service only if no newer start request has arrived
            // since, so overlapping requests keep it running.
            stopSelf(startId)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        CoroutineScope(Dispatchers.Main).launch {
            videoSourceId?.split(",")?.forEach { id ->
                val videoSource = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(id)
                }
                if (videoSource != null) {
                    updateSourceState(videoSource, 3, id, videoSource.name)
                }
            }
            notificationManager?.cancel(foregroundId)
            // Cancelled only after the lookups above finish, so refresh work still running
            // continues until then.
            job.cancel()
        }
    }

    private suspend fun refreshVideoSource(sourceIds: String, type: Int?) {
        for (id in sourceIds.split(",")) {
            // coroutineScope waits for the launched sync to finish, so sources are processed one
            // at a time in list order; an id with no matching source is skipped.
            coroutineScope {
                val videoSource = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(id)
                }
                videoSource?.let {
                    launch { syncSourceFiles(ArrayList(), it) }
                }
            }
        }
    }

    private fun updateSourceState(videoSource: VideoSource, state: Int, sourceId: String, sourceName: String?) {
        // Sets the state on the passed object only; nothing is written to the database here.
        videoSource.state = state
    }

    private suspend fun syncSourceFiles(
        videoList: ArrayList<MediaSummary>,
        videoSource: VideoSource
    ) {
        val allDataVideoList = allDataVideoData(videoSource).toMutableList()
        val addVideoList = ArrayList<MediaSummary>()
        for (m in videoList) {
            // A row matching on both id and sourceId is dropped from the candidates and kept,
            // while an unmatched incoming item is queued for insert; with the empty list that
            // refreshVideoSource passes, this loop does nothing.
            if (allDataVideoList.indexOfFirst { (it.id == m.id) && it.sourceId == m.sourceId } == -1) {
                addVideoList.add(m)
            } else {
                allDataVideoList.removeIf { (it.id == m.id) && it.sourceId == m.sourceId }
            }
        }

        // Example: rows A (file exists), B (file missing, externalData null) and C (file missing,
        // externalData set) leave only B to delete.
        val deleteVideoList = allDataVideoList
            .filter { (!File(it.fileName).exists()) && (it.externalData == null) }


        AppDatabase.getInstance(applicationContext).getVideoDataDao().updateOrInsert(addVideoList)
        for (m in deleteVideoList) {
            AppDatabase.getInstance(applicationContext).getVideoDataDao().delete(m.id)
        }
    }
    private suspend fun allDataVideoData(videoSource: VideoSource): List<MediaSummary> {
        return withContext(Dispatchers.IO) {
            AppDatabase.getInstance(applicationContext).getVideoDataDao().getBySourceId(videoSource.id)
        }
    }
}
