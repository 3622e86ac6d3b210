/*
 * Shows an item's missing episodes in a bottom sheet. The sheet's RecyclerView is set up only once
 * the fragment's view exists. Its adapter gets bean.Items and a poster URL built from the source
 * path and the parent item's id and primary image tag.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.MediaServiceMissBean
import com.pelnolor.afusekt.components.CustomBottomSheetDialogFragment
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.MissEpAdapter
import com.pelnolor.afusekt.tools.Api

fun showMissingEpisodes(
    activity: AllVideoView,
    bean: MediaServiceMissBean,
    source: VideoSource,
    item: EmbyMovieItem
) {
    val bottomSheetDialogFragment = CustomBottomSheetDialogFragment(R.layout.miss_ep_recyclerview)
    // The listener is set before show(), so the list is wired when the sheet creates its view, not
    // during this call.
    bottomSheetDialogFragment.setOnViewCreatedListener { view ->
        val recyclerView = view.findViewById<RecyclerView>(R.id.miss_ep_recyclerview)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = LinearLayoutManager(activity.applicationContext)
        // If the item has no primary image tag, an empty string is passed as the tag.
        recyclerView.adapter = MissEpAdapter(
            bean.Items, Api.posterImageUrl(
                domain = source.path,
                serialTagId = item.ImageTags.Primary ?: "",
                parentId = item.Id,
                requestMediaType = "emby"
            )
        )
    }
    // The tag string names this fragment in the activity's fragment manager.
    bottomSheetDialogFragment.show(activity.supportFragmentManager, "CustomBottomSheetDialogFragment")
}
