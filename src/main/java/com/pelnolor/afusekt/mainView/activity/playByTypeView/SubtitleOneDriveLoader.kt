/*
 * Lists a OneDrive folder and adds its subtitle files to the player's subtitle list. It first gets
 * a token and then the folder's children, both on the IO dispatcher, and Gson reads the JSON into
 * a OneDriveBean. A next-page link is passed back to vlc.loadOneDriveSubtitle, each matching file
 * becomes a SubtitleBean, and selectDefaultSubtitle runs after this page's files are added. Any
 * exception is printed and swallowed, so the list keeps whatever was added before the failure.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadOneDriveSubtitles(
    vlc: PlayViewVlc,
    source: VideoSource,
    path: String
) {
    try {
        val aliToken = withContext(Dispatchers.IO) { fetchOneDriveToken(source) }
        val response = withContext(Dispatchers.IO) { fetchOneDriveChildren(path, aliToken) }
        val gson = GsonBuilder()
            .create()
        val oneDrive = gson.fromJson(response, OneDriveBean::class.java)

        // When the response has an error object, the method returns without adding subtitles or
        // selecting a default.
        if (oneDrive.error != null) {
            return
        }

        // Follow the next page of the listing
        if (!oneDrive.odataNextLink.isNullOrEmpty()) {
            // This call is made before the current page's files are added.
            vlc.loadOneDriveSubtitle(oneDrive.odataNextLink, source)
        }

        for (one: OneDriveValue in oneDrive.value) {
            // Entries without oneDriveFile are skipped, and a name is kept only if NameTools
            // accepts its extension as a subtitle.
            if (one.oneDriveFile != null &&
                NameTools.isSubtitleExtension(
                    NameTools.getFileExtension(one.name)
                )
            ) {
                // Each bean carries the Graph download URL and the same token that was used for
                // the listing.
                vlc.subtitleList.add(
                    SubtitleBean(
                        one.name,
                        one.microsoftGraphDownloadUrl,
                        false,
                        aliToken
                    )
                )
            }
        }

        PlayViewVlc.selectDefaultSubtitle(vlc)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
