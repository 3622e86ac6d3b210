/*
 * Builds the display name for the next episode, looks up its video source by sourceId and starts
 * playback in the way its sourceType needs. Some types hand off to helper methods, while webdav
 * and local play the stored path directly. Local first checks that the file still exists. With no
 * matching source, the missing source is reported and the screen closes; an unknown sourceType
 * does nothing.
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

internal suspend fun PlayViewExo2.nextEpisodeTask(episode: TvData) {
    // The first branch wins when both names are empty, so fileName is used only when the episode
    // name is present and the series name is empty.
    videoName = when {
        episode.tvEpisodeName.isEmpty() -> episode.tvName + "-\u7b2c" + episode.tvEpisode + "\u96c6"
        episode.tvName.isEmpty() -> episode.fileName + "-\u7b2c" + episode.tvEpisode + "\u96c6"
        else -> episode.tvName + "-" + episode.tvEpisodeName
    }
    val source = AppDatabase.getInstance(applicationContext).getVideoSourceDao().findSourceByName(episode.sourceId)
    if (source != null) {
        when (episode.sourceType) {
            "alist" -> getVideoPlayUrlForAList(episode, source)
            "AliYun" -> lifecycleScope.launch { playNextTvEpisode(episode, source) }
            "webdav" -> {
                playUrl = episode.path
                launchPlayer(episode.id, videoName, playUrl, episode.sourceType)
            }
            "local" -> {
                val fileId = episode.id
                // Both a null DocumentFile and a missing file fall to the removal branch.
                if (DocumentFile.fromSingleUri(applicationContext, Uri.parse(episode.path))?.exists() == true) {
                    launchPlayer(fileId, videoName, episode.path, episode.sourceType)
                } else {
                    Toast.makeText(applicationContext, getString(R.string.file_105), Toast.LENGTH_LONG).show()
                    // The file is gone, so its database row and the play history of its source files
                    // are removed before closing.
                    val sameSourceList = AppDatabase.getInstance(applicationContext).getTvDataDao().findTvById(fileId)
                    if (sameSourceList != null) AppDatabase.getInstance(applicationContext).getTvDataDao().deleteTv(sameSourceList)
                    val subFile = episode.sourceFiles
                    deletePlayHistory(subFile)
                    finish()
                }
            }
            "onedrive" -> getVideoPlayUrlForOneDrive(episode, source)
        }
    } else {
        NextEpisodeFileNotFound(episode.sourceId)
        finish()
    }
}
