/*
 * Handles a click on an Emby episode row. The action decides which screen the adapter's activity
 * is cast to: the detail screen or one of three player screens. The clicked position is stored in
 * that screen's index field, the list is redrawn, and the episode is handed over for loading or
 * playback. Because the index is stored before the redraw, any rebind that reads it sees the new
 * value.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc

/**
 * Action 0 is the detail screen, 1 mpv, 2 Exo, and any other value VLC. If the adapter's activity
 * is a different type, the cast throws ClassCastException.
 */
class EpisodeClickListener(val adapter: EmbyEpisodeAdapter, val position: Int, val item: EmbyTvEpBeanItem, val action:Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0->{
                val adp=adapter
                val item=item
                val activity = adp.activity as MediaVideoDetail
                // 保存当前选择的集数索引
                activity.episodeIndex = position

                // 更新数据绑定，重新加载视频源
                adp.notifyDataSetChanged()
                activity.setEpisodeData(item)
            }
            1 -> {
                val adp=adapter
                val item=item
                val activity = adp.activity as PlayViewMpv
                activity.episodePosition = position
                adp.notifyDataSetChanged()
                activity.playEmbyEpisode(item)
            }
            2->{
                val adp=adapter
                val item=item
                val activity = adp.activity as PlayViewExo2
                activity.episodeListPosition = position
                adp.notifyDataSetChanged()
                // The Exo player plays the clicked episode through its next-episode method,
                // whichever episode was tapped.
                activity.playNextEmbyEpisode(item)
            }else->{
                val adp=adapter
                val item=item
                val activity = adp.activity as PlayViewVlc
                activity.currentEpisodeIndex = position
                adp.notifyDataSetChanged()
                activity.playEmbyEpisode(item)
            }
        }
    }
}
