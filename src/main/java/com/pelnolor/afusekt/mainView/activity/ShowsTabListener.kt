/*
 * Reloads the episode list whenever a season tab is selected, showing mediaDetail's dialog while
 * the load runs; unselecting or reselecting a tab does nothing.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class ShowsTabListener(
    private val mediaDetail: MediaVideoDetail,
    private val videoDetail: EmbyVideoDetail
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The load is launched in mediaDetail's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        mediaDetail.lifecycleScope.launch {
            mediaDetail.alertDialog?.show()
            mediaDetail.apply {
                // The tab's index, as a string, is passed as the season argument; for example,
                // selecting the third tab sends "2".
                loadEpisodeData(
                    domain,
                    userId,
                    tab!!.position.toString(),
                    token,
                    episodeAdapter,
                    1,
                    this@ShowsTabListener.videoDetail
                )
            }
            // The dialog is dismissed only after loadEpisodeData returns within the same
            // coroutine.
            mediaDetail.alertDialog?.dismiss()
        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // 标签未选中时的逻辑（可选）
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
