/*
 * Handles season tab selection. It stores the chosen position on the activity, then reloads that
 * season's episode list in the activity's lifecycle scope. When a matching history entry exists,
 * its id is passed along.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.liveData.TvData
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class TvTabSelectedListener(
    private val view: VideoDetailView,
    private val tvData: TvData
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        view.lifecycleScope.launch {
            // 保存最后选中的
            view.lastPosition = tab?.position!!
            // 延迟启动了需要判断两次ID
            if (tvData.id != view.videoId) return@launch
            // This uses the same tvID-or-fileName key as tvSeasonList, so history is found under
            // one key for both cases.
            val uid = tvData.tvID.ifEmpty { tvData.fileName }
            val history = view.getTvForTvHistory(uid, tvData.fileName, view.lastPosition)

            // Without history, getTvList gets 0 and null; with history, it gets -1 and the history
            // id.
            if (history == null) {
                view.getTvList(tvData, view.lastPosition,0,null)
            } else {
                view.getTvList(tvData, view.lastPosition,-1,history.id )
            }
        }
    }

    /**
     * Reselecting the current tab does nothing, so the list reloads only when the selection
     * changes.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
