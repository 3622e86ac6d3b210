/*
 * Builds a bottom sheet from the miss_episodes_bottomsheet layout that lists the missing episodes
 * of one item. Once the sheet's view exists, its RecyclerView gets a vertical layout and a
 * MissEpAdapter fed with bean.Items and the item's primary poster URL. The sheet is shown only
 * when context is a FragmentActivity, and otherwise nothing appears.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.MediaServiceMissBean
import com.pelnolor.afusekt.components.CustomBottomSheetDialogFragment
import com.pelnolor.afusekt.tools.Api

fun showMissingEpisodesSheet(
    context: Context,
    bean: MediaServiceMissBean,
    diffAdapter: VideoListAdapterDiff,
    item: EmbyMovieItem
) {
    val bottomSheet = CustomBottomSheetDialogFragment(R.layout.miss_episodes_bottomsheet)
    bottomSheet.setOnViewCreatedListener { view ->
        val rv = view.findViewById<RecyclerView>(R.id.miss_ep_rv)
        rv.isNestedScrollingEnabled = true
        rv.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        val data = bean.Items

        // This throws if the adapter has no video source.
        val notNullVideoSource = diffAdapter.videoSource!!
        // The poster URL combines the adapter's source path with the item's primary image tag, and
        // an empty tag is used when none is set. The type argument is fixed to "emby".
        val posterImageUrl = Api.posterImageUrl(
            notNullVideoSource.path,
            item.ImageTags.Primary ?: "",
            item.Id,
            "emby"
        )
        val adapter = MissEpAdapter(data, posterImageUrl)
        rv.adapter = adapter
    }
    val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
    fragmentManager?.let { fm -> bottomSheet.show(fm, "CustomBottomSheetDialogFragment") }
}
