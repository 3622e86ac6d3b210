package unnamed

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.bean.DownloadLocalBean
import com.pelnolor.afusekt.tools.DownloadTask
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * The download queue: DownloadService starts downloads here and adds them to the app's download
 * list, which the download screen shows; the screen pauses and removes them. Each download runs on its own coroutine and reports through its task's
 * notification (the notification id is the task id). A finished download is added to the stored
 * "download_tasks" list, from which the download screen is restored at start.
 */
object DownloadManager {

    /**
     * Downloads still running or paused, by task id. A task leaves when it finishes, fails or is
     * removed.
     */
    val tasks = ConcurrentHashMap<Int, DownloadTask>()

    /**
     * With a SupervisorJob, one failed download does not cancel the others. IO is used because
     * each run blocks on the network and the file.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client = OkHttpClient()
    private const val CHANNEL = "download_channel"

    fun startDownload(
        context: Context, url: String, outputFile: File, taskId: Int, videoId: String,
        videoName: String, sourceFrom: String, videoWall: String, sourceId: String, videoType: String,
        credential: String
    ) {
        // Callbacks fire long after this call returns, so they capture only the application
        // context.
        val appContext = context.applicationContext
        // The download screen lists the app's download tasks, the running ones too, and redraws on each change.
        val downloads = MyApplication.getInstance().downloadViewModel.downloads
        val task = DownloadTask(
            taskId, videoId, videoName, url, sourceFrom, videoWall, sourceId, videoType, outputFile, credential,
            { progress ->
                notify(appContext, taskId, videoName, progress, null)
                // The list is changed in place, so posting the same list again is what makes
                // observers redraw. postValue is used because callbacks run on IO threads.
                downloads.postValue(downloads.value)
            },
            { file ->
                saveFinished(appContext, DownloadLocalBean(taskId, videoId, videoName, url, sourceFrom, videoWall, file.path, sourceId, videoType))
                notify(appContext, taskId, videoName, 100, "Download complete")
                downloads.postValue(downloads.value)
            },
            { NotificationManagerCompat.from(appContext).cancel(taskId) },
            { e -> notify(appContext, taskId, videoName, -1, "Download failed: ${e.message}") }
        )
        // Registered in both tasks and the download list before the job starts, so removeTask can
        // find the download at once.
        tasks[taskId] = task
        downloads.value?.add(task)
        downloads.postValue(downloads.value)
        task.job = scope.launch { run(task) }
    }

    /**
     * Stops the download if it is running and takes it off the download list; the file is left where it is.
     */
    fun removeTask(id: Int) {
        tasks.remove(id)?.let { task ->
            task.isCancelled = true
            task.job?.cancel()
        }
        val downloads = MyApplication.getInstance().downloadViewModel.downloads
        downloads.value?.removeAll { it.id == id }
        downloads.postValue(downloads.value)
    }

    /**
     * A partial file from an earlier attempt is continued with a Range request when the server
     * answers 206; any other success starts the file over.
     */
    private suspend fun run(task: DownloadTask) {
        try {
            val existing = if (task.file.exists()) task.file.length() else 0L
            val request = Request.Builder().url(task.url).apply {
                if (task.credential.isNotEmpty()) header("Authorization", task.credential)
                if (existing > 0) header("Range", "bytes=$existing-")
            }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty response")
                // Only 206 means the server honoured the Range request. Any other success sends
                // the whole file, so it is rewritten from byte 0.
                val append = response.code == 206
                var done = if (append) existing else 0L
                val length = body.contentLength()
                // For example, a resume after 1,000,000 bytes with a 4,000,000-byte body gives a
                // total of 5,000,000. An unknown length gives -1.
                val total = if (length < 0) -1L else done + length
                task.file.parentFile?.mkdirs()
                FileOutputStream(task.file, append).use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            // While paused, the flag is checked every 500 ms. delay is a
                            // cancellation point, so job.cancel() ends the wait.
                            while (task.paused && !task.isCancelled) delay(500)
                            if (task.isCancelled) {
                                task.onCancel()
                                return
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            done += read
                            // Without a length the bar stays at 0 until the end.
                            val percent = if (total > 0) (done * 100 / total).toInt().coerceAtMost(99) else 0
                            // Callbacks fire only when the percentage changes, so at most about a
                            // hundred notification updates are made.
                            if (percent != task.progress) {
                                task.progress = percent
                                task.onProgress(percent)
                            }
                        }
                    }
                }
            }
            task.progress = 100
            task.onComplete(task.file)
        } catch (e: CancellationException) {
            task.onCancel()
        } catch (e: Exception) {
            task.onError(e)
        } finally {
            // The two-argument remove drops the entry only if it is still this task, so a newer
            // task under the same id is kept.
            tasks.remove(task.id, task)
        }
    }

    /**
     * Any earlier entry with the same id is replaced, so a repeated download is listed once.
     * Synchronizing keeps two downloads finishing together from losing one's read-modify-write.
     */
    @Synchronized
    private fun saveFinished(context: Context, bean: DownloadLocalBean) {
        val list = SpUtil.loadDownloadTasks(context).filter { it.id != bean.id } + bean
        context.getSharedPreferences("download_tasks", Context.MODE_PRIVATE).edit()
            .putString("download_tasks", Gson().toJson(list)).apply()
    }

    /**
     * progress -1 leaves the bar out; a message ends the download's notification.
     */
    private fun notify(context: Context, id: Int, title: String, progress: Int, message: String?) {
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setContentTitle(title)
            .setSmallIcon(if (message == null) android.R.drawable.stat_sys_download else android.R.drawable.stat_sys_download_done)
            .setOnlyAlertOnce(true)
            .setOngoing(message == null)
        if (message != null) builder.setContentText(message)
        if (progress >= 0 && message == null) builder.setProgress(100, progress, false)
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build())
        } catch (e: SecurityException) {
            // Without the notification permission the download carries on unseen.
        }
    }
}
