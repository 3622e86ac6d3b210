/*
 * Handles a button press on the play activity's dialog. For request code 2002 it rebuilds the
 * activity's player and starts the same media again. Any other code closes the activity. The
 * rebuild reads and writes the activity's own fields (player, handlers, seek state, source
 * details), so its steps run in a fixed order: save the position, release the player, cancel the
 * handler tasks, create a new player, flag the seek, then start playback.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.DialogInterface

class DialogExitClickListener(
    val requestCode: Int,
    val activity: PlayViewExo2
) : DialogInterface.OnClickListener {

    /**
     * The dialog is dismissed first whatever the request code, and the button index i is never
     * read.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        if (requestCode == 2002) {
            // 记录当前播放位置
            activity.resumeSeekPosition = activity.player.currentPosition
            // 重新初始化播放器
            activity.player.release()
            // Both handler tasks are cancelled before initPlayer, so no queued progress or
            // play/pause tick runs between the release and the new player's creation.
            activity.progressHandler.removeCallbacks(activity.progressTask)
            activity.playPauseHandler.removeCallbacks(activity.playPauseTask)
            activity.initPlayer()
            // seekPending is set after the new player exists and before startPlayback, so it is
            // already true when playback restarts.
            activity.seekPending = true
            // The alist, AliYun, onedrive, webdav and local branches are identical and pass the
            // stored URL, path and credentials unchanged. A sourceType that matches no branch
            // leaves the new player with nothing started.
            when (activity.sourceType) {
                "alist" -> activity.startPlayback(
                    activity.playUrl,
                    activity.mediaPath,
                    activity.authCredentials,
                    activity.intent, true
                )
                "AliYun" -> activity.startPlayback(
                    activity.playUrl,
                    activity.mediaPath,
                    activity.authCredentials,
                    activity.intent, true
                )
                "onedrive" -> activity.startPlayback(
                    activity.playUrl,
                    activity.mediaPath,
                    activity.authCredentials,
                    activity.intent, true
                )

                "webdav" -> activity.startPlayback(
                    activity.playUrl,
                    activity.mediaPath,
                    activity.authCredentials,
                    activity.intent, true
                )

                "local" -> activity.startPlayback(
                    activity.playUrl,
                    activity.mediaPath,
                    activity.authCredentials,
                    activity.intent, true
                )

                "emby" -> {
                    // emby and jellyfin restart from the URL alone, with empty strings in place of
                    // path and credentials.
                    activity.startPlayback(
                        activity.playUrl,
                        "",
                        "",
                        activity.intent, true
                    )
                }

                "jellyfin" -> {
                    activity.startPlayback(
                        activity.playUrl,
                        "",
                        "",
                        activity.intent, true
                    )
                }
            }
        } else {
            // Any request code other than 2002 just closes the player activity.
            activity.finish()
        }
    }
}
