/*
 * Downloads a subtitle from a WebDAV video source and attaches it to the player held by the
 * SubtitleAdapterExo. The source is looked up by name and its account and password are sent as
 * basic auth. The response is streamed to filePath, and an ASS file is then uploaded for
 * conversion. The resulting path goes to WebdavSubtitleApply on the main thread and then to
 * attachSubtitle. An unsuccessful HTTP response does nothing further, while an exception shows a
 * toast and calls the item click listener with true.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.util.Log
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

internal suspend fun downloadSubtitleWebdav(
    exo: SubtitleAdapterExo,
    sourceId: String,
    url: String,
    filePath: String,
    subtitleName: String,
) {
    // This is a var because ASS conversion replaces it with the path returned by uploadFile.
    var saveFile = filePath
    // If no source matches sourceId, the function returns before any UI reset or request.
    val videoSource = AppDatabase.getDatabase(exo.playView).getVideoSourceDao()
        .findSourceByName(sourceId) ?: return
    // The reset runs on the main thread and finishes before the blocking request starts.
    withContext(Dispatchers.Main) { WebdavSubtitleReset(exo).run() }
    try {
        val response =
            OkHttpUtil.getInstance().getWithBasicAuth(url, videoSource.account, videoSource.pass)
        if (response.isSuccessful) {
            val inputStream = response.body!!.byteStream()
            val file = File(saveFile)
            if (file.exists().not()) {
                file.createNewFile()
            }
            val fileOutputStream = FileOutputStream(file)
            val byteArray = ByteArray(1024)
            var outReadLen: Int
            var outProgressSize = 0L
            // The read result is saved in outReadLen, and -1 marks the end of the stream, so each
            // pass writes only the bytes just read.
            while (inputStream.read(byteArray).also { outReadLen = it } != -1) {
                fileOutputStream.write(byteArray, 0, outReadLen)
                // This running byte total is used only for the log line.
                outProgressSize += outReadLen
                Log.d("下载状态", "下载$outProgressSize")
            }
            Log.d("下载状态", "下载完成$saveFile")
            // Both streams are closed before the extension check, so the file is fully written
            // before any upload reads it.
            inputStream.close()
            fileOutputStream.close()
            // Lowercasing with Locale.ROOT lets "Movie.ASS" match "ass".
            val extension = NameTools.getFileExtension(saveFile).lowercase(Locale.ROOT)
            // ASS subtitles are uploaded for conversion; the returned path replaces the local one
            if (extension == "ass") {
                // The token and account come from settings and default to empty strings.
                val token = SpUtil.getInstance()
                    .getSettingStringOrDefault(exo.playView, "token", "")
                val account = SpUtil.getInstance()
                    .getSettingStringOrDefault(exo.playView, "account", "")
                saveFile = OkHttpUtilForUser.getInstance().uploadFile(
                    saveFile, Api.subtitleConvertUrl,
                    account, token
                )
            }
            // The same final path, local or converted, is passed to WebdavSubtitleApply and to
            // attachSubtitle.
            withContext(Dispatchers.Main) { WebdavSubtitleApply(exo, saveFile).run() }
            exo.attachSubtitle(subtitleName, saveFile)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        exo.playView.runOnUiThread {
            Toast.makeText(
                exo.playView,
                "下载或转换字幕失败",
                Toast.LENGTH_LONG
            ).show()
        }
        // The listener is called with true only after a download or conversion failure.
        exo.itemClickListener?.onItemClick(true)
    }
}
