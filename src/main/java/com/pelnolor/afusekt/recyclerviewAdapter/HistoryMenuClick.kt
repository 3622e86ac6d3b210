/*
 * Handles a menu title picked for a history entry. The row is removed from the adapter's list at
 * once, and a coroutine on the main dispatcher then sends the matching server call. The title is
 * compared with three string resources, which map to favorite false, favorite true, or removal
 * from resume. Any other title only drops the row.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyHistoryItem
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryMenuClick(private val adapter: VideoListAdapterDiff, private val position: Int,
                       private val context: Context, private val item: EmbyHistoryItem, private val userId: String)
: (String) -> Unit {
    override fun invoke(menu: String) {
        // drop the entry from the list right away, then tell the server
        val cloneList = ArrayList(adapter.currentList)
        // The position was captured when this handler was built, so it must still point at this
        // entry in currentList; an out-of-range index makes removeAt throw before anything reaches
        // the server.
        cloneList.removeAt(position)
        adapter.submitList(cloneList) { adapter.notifyDataSetChanged() }
        // The server call does not wait for the list diff to finish, so the row is gone even if
        // the request fails.
        CoroutineScope(Dispatchers.Main).launch {
            if (menu == context.getString(R.string.unknown)) {
                MediaServiceRequestTool.embyFavorite(
                    item.domain,
                    userId,
                    item.Id,
                    item.sourceType,
                    item.token,
                    false
                )
            } else if (menu == context.getString(R.string.known)) {
                MediaServiceRequestTool.embyFavorite(
                    item.domain,
                    userId,
                    item.Id,
                    item.sourceType,
                    item.token,
                    true
                )
            } else if (menu == context.getString(R.string.remove_form_resume)) {
                MediaServiceRequestTool.removeFromResume(
                    item.domain,
                    userId,
                    item.Id,
                    item.sourceType,
                    item.token
                )
            }
        }

    }

}
