/*
 * Handles a long press on a history row by building a popup of localized labels and asking the
 * adapter to show it, anchored on the row's view. Position, item and userId are fixed when the
 * listener is created, so they describe the row as bound at that time.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyHistoryItem

class HistoryLongClickListener(
    val holder: VideoListAdapterDiff.HistoryViewHolder,
    val adapter: VideoListAdapterDiff,
    val position: Int, val item: EmbyHistoryItem, val userId: String
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val menuItems = arrayListOf(
            holder.itemView.context.getString(R.string.removeLabel),
            holder.itemView.context.getString(R.string.markAsWatched),
            holder.itemView.context.getString(R.string.details)
        )
        // The popup lists remove, mark as watched and details, handled by HistoryMenuClick.
        adapter.showPopupMenu(
            holder.itemView.context, holder.itemView, menuItems,
            HistoryMenuClick(this.adapter, this.position, holder.itemView.context, this.item, this.userId)
        )
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
