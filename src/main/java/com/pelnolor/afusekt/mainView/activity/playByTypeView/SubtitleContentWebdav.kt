/*
 * Lists a WebDAV folder on the IO dispatcher, parses the XML reply into paths, and adds each path
 * with a subtitle extension to playViewExo2.subtitleList. The download URL is downloadPrefix plus
 * the listed path. After that, the player is asked to choose a default.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.XmlParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubtitleContentWebdav(
    private val playViewExo2: PlayViewExo2,
    private val baseUrl: String,
    private val userName: String,
    private val password: String,
    private val downloadPrefix: String,
) {
    suspend fun run() {
        try {
            val response = withContext(Dispatchers.IO) {
                val contentWebdavResponse =
                    SubtitleContentWebdavResponse(baseUrl, userName, password)
                contentWebdavResponse.run()
            }
            // A null or unsuccessful response returns early, without selecting a default subtitle.
            if (response == null || !response.isSuccessful) return
            val responseBody = response.body() ?: return
            val list = XmlParser.parseXml(responseBody.byteStream())
            // skip the first entry of the listing
            if (list.size > 0) list.removeAt(0)
            val prefix = downloadPrefix
            list.forEach {
                if (NameTools.isSubtitleExtension(NameTools.getFileExtension(it))) {
                    // The name is the text after the last slash, so "/subs/a.srt" gives "a.srt". A
                    // path with no slash is kept whole.
                    val name = it.substring(it.lastIndexOf("/") + 1, it.length)
                    val url = prefix + it
                    playViewExo2.subtitleList.add(SubtitleBean(name, url, false))
                }
            }
            playViewExo2.selectDefaultSubtitle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
