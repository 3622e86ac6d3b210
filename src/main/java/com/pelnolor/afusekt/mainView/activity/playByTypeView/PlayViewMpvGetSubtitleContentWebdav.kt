package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.XmlParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get subtitle list for WebDAV video - loads subtitle files from a WebDAV directory listing
 * @param url WebDAV directory URL
 * @param userName WebDAV auth username
 * @param passWord WebDAV auth password
 * @param path Base URL for constructing full subtitle URLs
 */
internal suspend fun PlayViewMpv.getSubtitleContentWebdav(
    url: String,
    userName: String,
    passWord: String,
    path: String
) {
    try {
        val response = withContext(Dispatchers.IO) {
            webdavResponse(url, userName, passWord)
        }
        // A null or failed response ends quietly, with no auto-selection.
        if (response?.isSuccessful == true) {
            val inputStream = response.body()?.byteStream() ?: return
            val xmlParser = XmlParser()
            val list = xmlParser.parse(inputStream)
            // The first entry is the listed directory itself
            if (list.size > 0)
                list.removeAt(0)
            list.forEach { item ->
                val extension = NameTools.getFileExtension(item)
                if (NameTools.isSubtitleExtension(extension)) {
                    // Display name is the text after the last slash, e.g. "/dir/a.srt" gives
                    // "a.srt"; without a slash the whole item is used.
                    val filePath = item.substring(item.lastIndexOf("/") + 1, item.length)
                    // The full item href is appended to the base, so path must not repeat the
                    // directory part.
                    val subtitleUrl = path + item
                    val subtitleBean = SubtitleBean(filePath, subtitleUrl, false)
                    subtitleList.add(subtitleBean)
                }
            }
            // Runs only after a successful listing, once every match is added.
            autoSelectSubtitle()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
