/*
 * Runs downloads as a started foreground service. Each start intent must carry all required string
 * extras, a File extra and a taskId. If any is missing, the service returns START_NOT_STICKY and
 * does nothing else. Otherwise it shows an indeterminate progress notification and passes every
 * value to DownloadManager.startDownload. On destroy, it cancels whatever tasks activeTasks holds.
 */
package com.pelnolor.afusekt.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.pelnolor.afusekt.tools.DownloadTask
import unnamed.DownloadManager
import java.io.File

class DownloadService : Service() {

    /**
     * Keeps tasks keyed by id in insertion order. onDestroy flags each task, cancels its job if
     * one exists, then empties the map.
     */
    val activeTasks = LinkedHashMap<Int, DownloadTask>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url") ?: return START_NOT_STICKY
        val videoName = intent.getStringExtra("videoName") ?: return START_NOT_STICKY
        val sourceFrom = intent.getStringExtra("sourceFrom") ?: return START_NOT_STICKY
        val videoWall = intent.getStringExtra("videoWall") ?: return START_NOT_STICKY
        val videoId = intent.getStringExtra("videoId") ?: return START_NOT_STICKY
        val sourceId = intent.getStringExtra("sourceId") ?: return START_NOT_STICKY
        val videoType = intent.getStringExtra("videoType") ?: return START_NOT_STICKY
        // Credential is the only optional extra and falls back to an empty string.
        val credential = intent.getStringExtra("credential") ?: ""
        // The typed overload exists only from API 33. Older versions use the deprecated call with
        // a safe cast, so a non-File value becomes null and ends the start.
        val outputFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("outputFile", java.io.File::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("outputFile") as? java.io.File
        } ?: return START_NOT_STICKY
        val taskId = intent.getIntExtra("taskId", -1)
        // -1 is the default returned when "taskId" is absent.
        if (taskId == -1) return START_NOT_STICKY

        val notification = NotificationCompat.Builder(this, "download_channel")
            .setContentTitle("Download Started")
            .setContentText("Starting download for file #$taskId")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(100, 0, true)
            .build()
        // The task id doubles as the foreground notification id.
        startForeground(taskId, notification)

        DownloadManager.startDownload(
            this, url, outputFile, taskId, videoId,
            videoName, sourceFrom, videoWall, sourceId, videoType,
            credential
        )

        // After the system kills and recreates the service, the redelivered intent can be null.
        // That fails the first check and returns START_NOT_STICKY.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        activeTasks.values.forEach { task ->
            task.isCancelled = true
            // The job may be null, so only the flag is guaranteed to be set.
            task.job?.cancel()
        }
        activeTasks.clear()
        super.onDestroy()
    }
}
