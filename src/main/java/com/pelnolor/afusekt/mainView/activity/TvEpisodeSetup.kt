/*
 * Prepares the TV episode screen: it loads the episode versions on the IO dispatcher, then titles
 * the owner menu item, installs the toolbar handler, and shows or hides the version picker.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.AnimationTools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoDetailView.setupTvEpisode(
    tvDataRef: Ref.ObjectRef<TvData>, title: String, sourceId: Int, tvData: TvData
) {
    val database = AppDatabase.getDatabase(applicationContext)
    // The query runs before any UI change because both the menu handler and the picker take its
    // result.
    val episodesTv =
        withContext(Dispatchers.IO) { queryEpisodeVersions(tvDataRef, database, title, sourceId) }
    // A finished episode gets the continue label, and any other episode gets the provider-version
    // label.
    binding.topAppBar.menu.findItem(R.id.owner).title =
        if (tvDataRef.element.finish) getString(R.string.continueExport)
        else getString(
            R.string.showProviderVersion
        )
    // The handler gets the same versions list and reference that the picker uses below.
    binding.topAppBar.setOnMenuItemClickListener(
        MenuItemDispatcher(this,
            tvDataRef,
            episodesTv,
            tvData, 2
        )
    )
    // The version picker is only shown when more than one version exists
    if (episodesTv.size > 1) {
        AnimationTools.getInstance().animateExpand(binding.selectBox)
        binding.selectVersion.setOnClickListener(
            SubmitClickListener(this,
                episodesTv,
                tvDataRef, 4
            )
        )
    } else AnimationTools.getInstance().scaleOut(binding.selectBox)
}
