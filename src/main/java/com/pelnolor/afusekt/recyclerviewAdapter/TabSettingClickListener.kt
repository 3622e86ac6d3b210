/*
 * Toggles a media source's tab setting on click, capped at three enabled tabs.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.SpUtil

// Tab 设置项点击监听器
class TabSettingClickListener(
    private val selected: Boolean,
    private val adapter: MediaSourceTabSettingAdapter,
    private val source: VideoSource,
    private val holder: MediaSourceTabSettingAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (selected) {
            // 取消选中
            adapter.onTabToggle(source, false)
        }
        // 检查数量限制 (最多 3 个)
        val count = adapter.videoSources.count {
            SpUtil.getInstance().getSettingBoolean(
                holder.itemView.context,
                "TabSet${it.id}",
                false
            )
        }
        if (count < 3) {
            adapter.onTabToggle(source, !selected)
        } else {
            Toast.makeText(
                holder.itemView.context,
                "最多设置三个",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
