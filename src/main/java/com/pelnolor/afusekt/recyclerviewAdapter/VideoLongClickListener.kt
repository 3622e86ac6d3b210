/*
 * Opens a context menu when a video list row is long-pressed, with kind choosing the row type and
 * the menu. The first constructor stores a holder and data for kinds 0, 1, 2 or any other value.
 * The second stores a FolderItem and an EmbySourceViewHolder in swapped fields and fixes kind at
 * 3. onLongClick casts target and data according to kind and always reports the long click as
 * handled.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoLongClickListener : View.OnLongClickListener {
    private val kind: Int
    /**
     * For kinds 0, 1 and 2, data is the bound item and target is its holder; for kind 3, data is
     * the holder and target is the FolderItem.
     */
    private val data: Any
    private val target: Any
    private val adapter: VideoListAdapterDiff
    /**
     * Passing kind 3 here would make onLongClick cast the holder to FolderItem and throw, so kind
     * 3 must come from the second constructor.
     */
    constructor(
        holder: RecyclerView.ViewHolder,
        adapter: VideoListAdapterDiff,
        data: Any,
        kind: Int
    ) :
            super() {
        this.target = holder
        this.data = data
        this.kind = kind
        this.adapter = adapter
    }

    constructor(
        historyItem: FolderItem,
        holder: VideoListAdapterDiff.EmbySourceViewHolder,
        adapter: VideoListAdapterDiff
    ) :
            super() {
        this.target = historyItem
        this.data = holder
        kind = 3
        this.adapter = adapter
    }


    override fun onLongClick(p0: View): Boolean {
        when (kind) {
            0 -> {
                val holder = target as VideoListAdapterDiff.ViewHolderVideo
                val context: Context = holder.itemView.context
                val movieData = data as MovieData
                adapter.showDefaultPopupMenu(
                    context, p0, MovieMenuAction(context, movieData)
                )
                return true
            }

            1 -> {
                val holder = target as VideoListAdapterDiff.ViewHolderVideo
                val context: Context = holder.itemView.context
                val tvData = data as TvData
                adapter.showDefaultPopupMenu(
                    context, p0, VideoListAdapterDiffTitleAction(context, tvData)
                )
                return true
            }
            2 -> {
                val holder = target as VideoListAdapterDiff.HistoryViewHolder
                val context: Context = holder.itemView.context
                val historyData = data as PlayHistoryData
                // History rows get a two-entry menu, delete and clean, anchored at the row's
                // itemView rather than the view that received the long click.
                adapter.showPopupMenu(
                    context,
                    holder.itemView,
                    arrayListOf(
                        context.getString(R.string.delete),
                        context.getString(R.string.clean)
                    ),
                    HistoryMenuClickListener(
                        historyData,
                        context
                    )
                )
                return true
            }
            3 -> {
                val historyItem = target as FolderItem
                val holder = data as VideoListAdapterDiff.EmbySourceViewHolder
                // The Emby source menu is loaded on the IO dispatcher; the listener returns true
                // without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    adapter.loadEmbySourceMenu(historyItem, holder, p0)
                }
                return true
            }
            else -> {
                val holder = target as VideoListAdapterDiff.ViewHolderVideo
                val context: Context = holder.itemView.context
                val mediaSummary = data as MediaSummary
                adapter.showDefaultPopupMenu(
                    context, p0, MediaSummaryMenuClick(context, mediaSummary)
                )
                return true
            }
        }
    }
}
