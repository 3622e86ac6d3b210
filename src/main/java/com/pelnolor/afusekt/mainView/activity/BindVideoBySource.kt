/*
 * Fills the all-video list with the items of one source. VideoModel.getVideoBySourceId takes the
 * source id and the stored sort order and returns paging snapshots, which are submitted while the
 * list is idle.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.viewModle.VideoModel
import kotlinx.coroutines.flow.collectLatest

suspend fun AllVideoView.bindVideoBySource(videoModel: VideoModel,activity: AllVideoView,source:String,adapter: AllVideoPagingDataAdapter<MediaSummaryWithVideoSource>) {
    val sort=SpUtil.getInstance().getSettingStringOrDefault(applicationContext,"all_video_sort","名称")
    videoModel.getVideoBySourceId(activity,source,sort).collectLatest{pageData->
        // Only submit while the list is idle and not in a layout pass
        if (binding.videoList.scrollState  == RecyclerView.SCROLL_STATE_IDLE && !binding.videoList.isComputingLayout){
            adapter.submitData(pageData)
        }
    }
}
