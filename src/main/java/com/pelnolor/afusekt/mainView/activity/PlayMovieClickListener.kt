/*
 * Starts playback of a media item when a view is clicked. It reads the saved resume position from
 * the detail screen's loaded video data, then calls that screen's playMovie with the item id,
 * parent id and playback info inside the screen's lifecycle coroutine scope.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import kotlinx.coroutines.launch

class PlayMovieClickListener(val detail: MediaVideoDetail, val itemId:String,
                             val parentId:String, val playBackInfo: EmbyPlayBackInfoBean,
                             val playMode: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Both modes resume playback from the stored position
        when (playMode) {
            0 -> {
                // The position is read at click time rather than at construction, so it reflects
                // whatever videoDetail holds when the user taps.
                val positionTicks = detail.videoDetail.UserData.PlaybackPositionTicks
                // lifecycleScope belongs to the detail screen, so the launched coroutine is
                // cancelled when that screen is destroyed.
                detail.lifecycleScope.launch {
                    detail.playMovie(positionTicks,itemId,playBackInfo,parentId)
                }
            }
            else -> {
                val positionTicks = detail.videoDetail.UserData.PlaybackPositionTicks
                detail.lifecycleScope.launch {
                    detail.playMovie(positionTicks,itemId,playBackInfo,parentId)
                }
            }
        }
    }

}
