/*
 * Switches the player to another episode. It sets the display title, looks up the episode's video
 * source record, and then chooses how to load by source type. If the source record is missing, the
 * player handles it and closes. A local file is checked for existence first. If it is gone, its TV
 * record is deleted, its source files are refreshed and the player closes. Other source types
 * leave only the title changed.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.net.Uri
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.launch

suspend fun nextEpisodeTask(mpv: PlayViewMpv, c:TvData) {
    // Example: tvName "A", episode 3 and an empty episode name give "A-第3集". An empty show name
    // uses fileName instead. Otherwise it gives "A-" plus the episode name.
    mpv.mediaName =
        if (c.tvEpisodeName.isEmpty()) "${c.tvName}-第${c.tvEpisode}集" else if (c.tvName.isEmpty()) "${c.fileName}-第${c.tvEpisode}集" else "${c.tvName}-${c.tvEpisodeName}"
    val sourceData =
        AppDatabase.getDatabase(mpv.applicationContext).getVideoSourceDao().findSourceByName(c.sourceId)
    if (sourceData == null) {
        mpv.handleMissingSource(c.sourceId)
        mpv.finish()
        // Returning here keeps the type dispatch below from running after finish.
        return
    }
    when (c.sourceType) {
        "alist" -> {
            loadAListPlayUrl(mpv, c, sourceData)
        }

        "AliYun" -> {
            // Launched in a new coroutine, so this function returns before the AliYun load
            // completes.
            mpv.lifecycleScope.launch {
                PlayViewMpvNextEpisode1_1(
                    c, mpv, sourceData
                )()
            }

        }

        "webdav" -> {
            // For WebDAV the stored path is used directly as the media URL.
            mpv.mediaUrl = c.path
            mpv.restartWithMedia(c.id, mpv.mediaName, c.path,c.sourceType
            )
        }

        "local" -> {
            if (DocumentFile.fromSingleUri(mpv.applicationContext, Uri.parse(c.path))?.exists() == true) {
                mpv.restartWithMedia(c.id, mpv.mediaName, c.path,c.sourceType
                )
            } else {
                Toast.makeText(
                    mpv.applicationContext, mpv.getString(R.string.not_found_video_file), Toast.LENGTH_LONG
                )
                    .show()
                val tvData =
                    AppDatabase.getDatabase(mpv.applicationContext).getTvDataDao().findTvById(c.id)
                if (tvData != null) {
                    AppDatabase.getDatabase(mpv.applicationContext).getTvDataDao().deleteTv(tvData)
                }

                mpv.refreshSourceFiles(c.sourceFiles)
                mpv.finish()
            }
        }

        "onedrive" -> {
            loadOneDrivePlayUrl(mpv, c, sourceData)
        }
    }
}
