/*
 * Collects the play-history table as a flow, feeding each emission to the history adapter and
 * showing or hiding the continue-watching row. collectLatest drops unfinished handling when newer
 * data arrives.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.viewModle.PlayHistoryModel
import com.pelnolor.afusekt.tools.SpUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * 获取播放历史
 */
@SuppressLint("NotifyDataSetChanged")
internal suspend fun VideoFragment.loadPlayHistory(
    playHistoryModel: PlayHistoryModel,
    activity: FragmentActivity
) {
    //获取播放历史数据
    AppDatabase.getDatabase(activity).getPlayHistoryDao().liveHistory().asFlow().collectLatest {
        // Once the diff is committed, the whole list is rebound.
        playHistoryAdapter.submitList(it){
            playHistoryAdapter.notifyDataSetChanged()
        }
        //播放记录
        videoList.find { type ->
            type.typeText == activity.resources.getString(R.string.continueWatching)
        }?.also { videoType ->
            if (it.isEmpty()){
                //无播放记录时隐藏
                if (videoType.see){
                    videoType.see = false
                    // The change is reported at position 0, which matches only while the
                    // continue-watching row is first in the list.
                    videoTypeRecyclerAdapter.notifyItemChanged(0)
                }
            }
            else {
                val hidden = SpUtil.getInstance().getSettingBoolean(activity,activity.resources.getString(R.string.play_record_hidden), false)
                // The row reappears only when history exists and the play-record-hidden setting is
                // off.
                if (!videoType.see && !hidden){
                    videoType.see = true
                    videoTypeRecyclerAdapter.notifyItemChanged(0)
                }
            }
        }
    }
    video()
}
