/*
 * Builds the callback that runs when the list of video sources changes. It adds or retitles one
 * category row per source, then attaches a database observer to each local-library row. Rows are
 * matched by source id, so a source seen again updates its row instead of adding a second one.
 * Each observer fills its row's adapter and refreshes the outer list only when the row's
 * visibility flag flips.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import androidx.fragment.app.FragmentActivity
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryDiff
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.viewModle.VideoModel

internal fun VideoFragment.videoSourceListener(fragmentActivity: FragmentActivity): (List<VideoSource>) -> Unit = { list ->
    list.forEach { videoSource ->
        val videoType = VideoListAdapterDiff(
            fragmentActivity,
            SystemTool.createGenericDiffCallback(MediaSummaryDiff())
        ) // 付与类型的Adapter

        val existingType = videoList.find { it.videoSource?.id == videoSource.id }

        if (existingType == null) {
            // 如果不存在，添加新的 VideoType
            videoList.add(
                VideoFragment.VideoType(
                    videoSource.backup.ifEmpty { videoSource.name },
                    videoType,
                    "localLibrary",
                    videoSource = videoSource
                )
            )
            videoTypeRecyclerAdapter.notifyItemInserted(videoList.lastIndex)
        } else {
            // 如果已存在，则更新其属性
            val index = videoList.indexOf(existingType)
            videoList[index].apply {
                // An empty backup falls back to the name. For example, a backup of "" and a name
                // of "Movies" gives "Movies".
                typeText = videoSource.backup.ifEmpty { videoSource.name }
            }
            videoTypeRecyclerAdapter.notifyItemChanged(index) // 通知适配器更新指定项
        }
    }


    videoList.forEach {
        if (it.videoType == "localLibrary") run {
            it.videoSource?.let { it1 ->
                val viewModel = VideoModel()
                val data = AppDatabase.getDatabase(fragmentActivity).getVideoDataDao()
                    .liveVideosByType(it1.id)
                // Observing with the fragment as lifecycle owner ties these updates to the
                // fragment's lifecycle.
                data.observe(this) { items ->
                    // 更新UI
                    it.adapter.submitList(items)
                    // For example, going from 0 to 3 items sets see to true and redraws the row,
                    // while going from 3 to 5 items only resubmits the list.
                    if (it.see != items.isNotEmpty()) {
                        it.see = items.isNotEmpty()
                        videoTypeRecyclerAdapter.notifyItemChanged(videoList.indexOf(it))
                    }
                }
            }
        }
    }


}
