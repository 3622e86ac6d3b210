/*
 * Fetches a WebDAV listing of baseUrl on the IO dispatcher, uses XmlParser to parse the body into
 * paths, and adds each path with a subtitle extension to the player's subtitle list. A default
 * subtitle is selected only after a successful response that has a body. Otherwise the method
 * returns without changing anything. Exceptions are printed and swallowed.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.XmlParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadWebDavSubtitles(
    vlc: PlayViewVlc,
    baseUrl: String,
    userName: String,
    password: String,
    addr: String
) {
    try {
        val response = withContext(Dispatchers.IO) {
            fetchWebDavResponse(baseUrl, userName, password)
        }

        if (response != null) {
            if (response.isSuccessful()) {
                val html = response.body()

                if (html != null) {
                    val inputStream = html.byteStream()
                    val document = XmlParser.parse(inputStream)

                    // The first parsed path is dropped, and the size check stops removeAt from
                    // throwing on an empty result.
                    if (document.size > 0) {
                        document.removeAt(0)
                    }

                    for (path in document) {
                        if (NameTools.isSubtitleExtension(NameTools.getFileExtension(path))) {
                            // File name is the part after the last slash
                            val subtitleName = path.substring(
                                path.lastIndexOf("/") + 1,
                                path.length
                            )
                            // Example: the path "/shows/ep1.srt" gives the name "ep1.srt" and the
                            // subtitle path addr + "/shows/ep1.srt". A path with no slash keeps
                            // its whole text as the name, because lastIndexOf returns -1.
                            val subtitlePath = addr + path
                            vlc.subtitleList
                                .add(SubtitleBean(subtitleName, subtitlePath, false))
                        }
                    }

                    PlayViewVlc.selectDefaultSubtitle(vlc)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
