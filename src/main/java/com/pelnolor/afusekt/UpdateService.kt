/*
 * Each start command runs its own IO coroutine, which streams the response body into the cache
 * directory and reports the running byte count to MyApplication. The service calls stopSelf from
 * that coroutine once the download ends. START_NOT_STICKY means the system does not restart the
 * service after killing it.
 */
package com.pelnolor.afusekt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Foreground service that MainActivity's update dialog starts: it downloads the file at the "downloadUrl" extra
 * into the cache as update.apk, keeps MyApplication's progress and progressMax current, and stops when the file is
 * written or the download fails.
 */
class UpdateService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without the extra, the service returns at once and is never put in the foreground.
        val downloadUrl = intent?.getStringExtra("downloadUrl") ?: return START_NOT_STICKY
        val notification = NotificationCompat.Builder(this, "download_channel")
            .setContentTitle(intent.getStringExtra("url"))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(100, 0, true)
            .build()
        // Foreground status with this notification keeps the service alive while the coroutine
        // runs.
        startForeground(1, notification)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // contentLength is -1 when the server sends no length, so progressMax can be -1.
                OkHttpClient().newCall(Request.Builder().url(downloadUrl).build()).execute().use { response ->
                    MyApplication.instance.setProgressMax(response.body.contentLength().toInt())
                    response.body.byteStream().use { input ->
                        File(cacheDir, "update.apk").outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            // total counts the bytes written so far. For a 20,000-byte file with
                            // full reads, progress goes 8192, 16384, 20000.
                            var total = 0
                            var read = input.read(buffer)
                            while (read != -1) {
                                output.write(buffer, 0, read)
                                total += read
                                MyApplication.instance.setProgress(total)
                                read = input.read(buffer)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught; the service stops either way.
                e.printStackTrace()
            }
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
