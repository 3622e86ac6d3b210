/*
 * Loads the stored video sources, renumbers their sort field to match list order, clears their
 * refresh flag and saves them back, then wires drag-to-reorder and the top menu. Database reads
 * and writes run on Dispatchers.IO. The touch callbacks share the fragment's videoSources list:
 * onMove reorders it in place, and clearView renumbers and persists it when the drag ends. The
 * menu listener captures the list loaded here, so its size check sees the sources as they were at
 * setup.
 */
package com.pelnolor.afusekt.mainView.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.recyclerviewAdapter.VideoSourceAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun initVideoSources(
    ac: VideoLibraryFragment,
    database: AppDatabase,
    videoSourceAdapter: VideoSourceAdapter
) {
    val list1 = withContext(Dispatchers.IO) {
        database.getVideoSourceDao().allSources()
    }
    // Sort becomes the position in the loaded list, so stored sorts 0, 2, 5 become 0, 1, 2.
    list1.forEachIndexed { index, item ->
        if (index != item.sort) {
            item.sort = index
        }
        item.refresh = false
    }
    withContext(Dispatchers.IO) {
        database.getVideoSourceDao().updateSources(list1)
    }
    // Drag works in all four directions, as the list is a grid, and long-press drag is enabled,
    // so reordering starts only by long press.
    val itemTouchHelper =
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            // Swipe directions are 0, so this is never called.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Any non-idle state, such as a drag starting, shrinks the held item to 90%;
                // clearView restores full size.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.animate()?.scaleX(0.9f)?.scaleY(0.9f)?.setDuration(150)
                        ?.start()
                }
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(150)?.start()
                // Renumbering after the drop instead of in each onMove means one database write
                // per drag.
                ac.videoSources.forEachIndexed { index, item ->
                    if (index != item.sort) {
                        item.sort = index
                    }
                }
                ac.lifecycleScope.launch(Dispatchers.IO) {
                    database.getVideoSourceDao().updateSources(ac.videoSources)
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val startPosition = viewHolder.bindingAdapterPosition
                val endPosition = target.bindingAdapterPosition
                //这里在原本的adapter的数据结构中操作
                val sourceList = ac.videoSources
                // Remove then insert shifts the items in between, so moving index 0 to 2 in [A, B,
                // C] gives [B, C, A], matching notifyItemMoved.
                val item = sourceList[startPosition]
                sourceList.removeAt(startPosition)
                sourceList.add(endPosition, item)
                videoSourceAdapter.notifyItemMoved(startPosition, endPosition)
                return true
            }
        })
    itemTouchHelper.attachToRecyclerView(ac.binding.videoSourceList)
    val appBar = ac.binding.topAppBar
    appBar.setOnMenuItemClickListener { item ->
        onMenuItemClick(ac, list1, item)
    }
}
