package com.pelnolor.afusekt.mainView.activity.playByTypeView

import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get subtitle list for OneDrive video - loads subtitle files from a OneDrive folder listing
 * @param source OneDrive video source with authentication
 * @param path Path on OneDrive to list
 */
internal suspend fun PlayViewMpv.getSubtitleContentOnedrive(
    source: VideoSource,
    path: String
) {
    // Any failure below, including a token or listing error, is only printed; the subtitle list is
    // left as it was and nothing is auto-selected.
    try {
        val accessToken = withContext(Dispatchers.IO) {
            fetchOneDriveToken(source)
        }

        val videoBeanParentString = withContext(Dispatchers.IO) {
            fetchOneDriveChildren(path, accessToken)
        }

        // Parsed with a fresh default Gson; a null body string would make this return null and
        // fail on the next line.
        val videoBeanParent = GsonBuilder().create().fromJson(videoBeanParentString, OneDriveBean::class.java)

        if (videoBeanParent.error != null) {
            return
        }

        // Load the next page of the listing
        if (!videoBeanParent.odataNextLink.isNullOrEmpty()) {
            // The next page is requested before this page's items are added, so its entries may
            // reach the subtitle list first.
            loadOneDriveSubtitle(videoBeanParent.odataNextLink, source)
        }

        videoBeanParent.value.forEach { item ->
            val isFile = item.oneDriveFile != null
            // Folders have no file part, so only files with a subtitle extension are kept.
            if (isFile && NameTools.isSubtitleExtension(NameTools.getFileExtension(item.name))) {
                val subtitleBean = SubtitleBean(
                    item.name,
                    item.microsoftGraphDownloadUrl,
                    select = false,
                    token = accessToken
                )
                subtitleList.add(subtitleBean)
            }
        }

        autoSelectSubtitle()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
