/*
 * Copies a subtitle file from an SMB share to a local path, then applies it to the player and
 * records it for the video. A downloaded .ass file is uploaded to the subtitle conversion
 * endpoint, and the path returned replaces the local one. The copy runs on the caller's
 * dispatcher, the upload on IO and the player update on Main. Any exception is printed; if it
 * happens before the Main block, the player is left unchanged.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.net.Uri
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import java.io.File
import java.io.FileOutputStream
import jcifs.smb.SmbFile
import jcifs.smb.SmbFileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SMB 上字幕文件下载并应用到当前 player。
 */
internal class SubtitleSmbDownload(
    private val adapter: SubtitleAdapterExo,
    private val smbUrl: String,
    private var localPath: String,
    private val videoUrl: String
) {
    suspend fun download() {
        try {
            val smbFile = SmbFile(smbUrl)
            val inputStream = SmbFileInputStream(smbFile)
            val subtitleFile = File(localPath)
            if (!subtitleFile.exists()) {
                subtitleFile.createNewFile()
            }
            val outputStream = FileOutputStream(subtitleFile)
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte file takes three
            // writes, of 1024, 1024 and 452 bytes.
            val buffer = ByteArray(1024)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            inputStream.close()
            outputStream.close()

            // .ass 字幕先上传给字幕服务, 之后使用返回的路径
            when (NameTools.getFileExtension(localPath).lowercase()) {
                "ass" -> {
                    val token = SpUtil.getInstance().getSettingStringOrDefault(adapter.playView, "token", "")
                    val account = SpUtil.getInstance().getSettingStringOrDefault(adapter.playView, "account", "")
                    val convertedPath = withContext(Dispatchers.IO) {
                        OkHttpUtilForUser.getInstance().uploadFile(localPath, Api.subtitleConvertUrl, account, token)
                    }
                    // localPath is a var, so the converted path replaces the local file path for
                    // both the player and attachSubtitle below. Other extensions keep the
                    // downloaded path.
                    localPath = convertedPath
                }
                else -> Unit
            }

            withContext(Dispatchers.Main) {
                adapter.itemClickListener?.onItemClick(true)
                adapter.playView.addExternalSubtitle(Uri.parse(localPath))
            }
            // Runs back on the caller's dispatcher after the Main block finishes, pairing videoUrl
            // with whichever path was applied.
            adapter.attachSubtitle(videoUrl, localPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
