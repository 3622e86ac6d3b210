package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Appends subtitle files from one OneDrive listing page to the player's list; any failure is
 * logged and leaves the list as it was.
 */
internal suspend fun loadOneDriveSubtitles(
    vlc: PlayViewVlc,
    source: VideoSource,
    path: String
) {
    try {
        // Token is fetched before the listing and also stored on each subtitle, which needs it for
        // download.
        val aliToken = withContext(Dispatchers.IO) { fetchOneDriveToken(source) }
        val response = withContext(Dispatchers.IO) { fetchOneDriveListing(path, aliToken) }
        val gson = GsonBuilder()
            .create()
        val oneDrive = gson.fromJson(response, OneDriveBean::class.java)

        // An error payload adds nothing and skips default subtitle selection.
        if (oneDrive.getError() != null) {
            return
        }

        // Follow the next page of the listing
        if (!oneDrive.getOdataNextLink().isNullOrEmpty()) {
            // Next page is requested before this page's entries are added, so page order in the
            // list is not guaranteed.
            vlc.loadOneDriveSubtitle(oneDrive.getOdataNextLink(), source)
        }

        for (one: OneDriveValue in oneDrive.getValue()) {
            // Folders have no file part and are skipped even with a subtitle-like name.
            if (one.getOneDriveFile() != null &&
                NameTools.isSubtitleExtension(
                    NameTools.getFileExtension(one.getName())
                )
            ) {
                vlc.getSubtitleList().add(
                    SubtitleBean(
                        one.getName(),
                        one.getMicrosoftGraphDownloadUrl(),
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
