/*
 * Shows a vertical list of video sections. Each row is a VideoFragment.VideoType carrying a title,
 * a visibility flag and its own adapter, which is displayed in a horizontal inner RecyclerView.
 * updateVideoTypes diffs the current list against a new one with DiffUtil and sends only the
 * changes to this adapter. On bind, each inner adapter's boolean click callback is routed to this
 * adapter's itemClickListener, so the owner handles every section through one listener. The title
 * style and the visibility of the action button depend on which string resource the section title
 * matches.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.components.HorizontalRecyclerView
import com.pelnolor.afusekt.interfacePack.Diff
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.mainView.fragments.homeFragments.VideoFragment
import com.pelnolor.afusekt.tools.HorizontalSpaceItemDecoration
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

class VideoTypeRecyclerAdapter :
    RecyclerView.Adapter<VideoTypeRecyclerAdapter.ViewHolder>() {

    /**
     * Starts empty and is replaced only by updateVideoTypes. Every element must be a
     * VideoFragment.VideoType by the time it is bound.
     */
    private var videoTypes: List<Any?> = ArrayList()
    var itemClickListener: OnItemClickBoolListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateVideoTypes(videoType: List<Any?>) {

        // The callback reads both the old list and the new list, so calculateDiff must run before
        // videoTypes is reassigned.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = videoTypes.size

            override fun getNewListSize(): Int = videoType.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items count as the same row when they are equal under ==, so an item that moves
                // in the list becomes a move rather than a remove plus an insert.
                return videoTypes[oldItemPosition] == videoType[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = videoTypes[oldItemPosition]
                val newItem = videoType[newItemPosition]
                // Contents are judged by hashCode alone. For example, if the old and new item both
                // hash to 42, the row counts as unchanged and is not rebound.
                return oldItem.hashCode() == newItem.hashCode()
            }

            // A payload is produced only when both items implement Diff. Otherwise null is
            // returned, and the change rebinds the row in full.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val oldItem = videoTypes[oldItemPosition] as? Diff
                val newItem = videoType[newItemPosition] as? Diff
                if (oldItem != null && newItem != null) {
                    return oldItem.diff(newItem)
                }
                return null
            }
        }

        // The diff runs synchronously on the calling thread, and its cost grows with the sizes of
        // both lists.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The new list is stored before dispatch, so getItemCount and any binds triggered by the
        // notifications already see the new items.
        videoTypes = videoType

        // AdapterListUpdateCallback turns the diff into notifyItemInserted, notifyItemRemoved,
        // notifyItemMoved and notifyItemChanged calls on this adapter.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))

    }

    override fun getItemCount(): Int = videoTypes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: VideoFragment.VideoType = videoTypes[position] as VideoFragment.VideoType

        item.let {
            // When see is false, the container is set to GONE and takes no space, but the row
            // stays in the list.
            if (item.see) {
                holder.container.visibility = View.VISIBLE
            } else {
                holder.container.visibility = View.GONE
            }

            holder.titleView.text = it.typeText


            // A fresh LinearLayoutManager is made on every bind, and its orientation is set to
            // horizontal further down.
            val layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.recyclerView.layoutManager = layoutManager

            val itemDecoration = HorizontalSpaceItemDecoration(14f)
            // Removing the decoration at index 0 before adding one keeps a recycled holder from
            // gaining another 14f spacing each time it is bound.
            if (holder.recyclerView.itemDecorationCount > 0) holder.recyclerView.removeItemDecorationAt(
                0
            )
            holder.recyclerView.addItemDecoration(itemDecoration)

            // Keeps up to 200 off-screen inner item views cached, so the horizontal scroll can
            // reuse them without rebinding.
            holder.recyclerView.setItemViewCacheSize(200)

            // With nested scrolling off, flinging the inner horizontal list does not pass scroll
            // events to the outer list.
            holder.recyclerView.isNestedScrollingEnabled = false
            holder.recyclerView.adapter = it.adapter
            layoutManager.orientation =
                LinearLayoutManager.HORIZONTAL

            // This replaces the inner adapter's listener on every bind. The outer
            // itemClickListener is read at click time, and the Boolean is forwarded unchanged.
            it.adapter.itemClickListener = object : OnItemClickBoolListener {
                override fun onItemClick(position: Boolean) {
                    itemClickListener?.onItemClick(position)
                }
            }

            val isFavoriteTitle =
                it.typeText == holder.itemView.context.resources.getString(R.string.favoriteList)
            val moreItem: MaterialButton = holder.actionButton

            // The favorite, continue-watching and downloaded-video sections hide the action
            // button. Favorites get 20sp text in colorTertiary, the other two get 16sp text in
            // colorPrimary, and every other section shows the button with 16sp colorPrimary text.
            if (isFavoriteTitle || it.typeText == holder.itemView.context.resources.getString(R.string.continueWatching) || it.typeText == holder.itemView.context.resources.getString(
                    R.string.downloadedVideo
                )
            ) {
                if (it.typeText == holder.itemView.context.resources.getString(R.string.favoriteList)) {
                    holder.titleView.textSize = 20f
                    holder.titleView.setTextColor(
                        MaterialColors.getColor(
                            holder.titleView,
                            com.google.android.material.R.attr.colorTertiary
                        )
                    )
                } else {
                    holder.titleView.textSize = 16f
                    holder.titleView.setTextColor(
                        MaterialColors.getColor(
                            holder.titleView,
                            com.google.android.material.R.attr.colorPrimary
                        )
                    )
                }
                moreItem.visibility = View.GONE
            } else {
                moreItem.visibility = View.VISIBLE
                holder.titleView.textSize = 16f
                holder.titleView.setTextColor(
                    MaterialColors.getColor(
                        holder.titleView, com.google.android.material.R.attr.colorPrimary
                    )
                )
            }
            // The button text is set only when videoType is "EJService". For any other type it is
            // left as it is.
            if (it.videoType == "EJService") {
                moreItem.text =
                    holder.itemView.context.resources.getString(R.string.actionLogIn)
            }
        }
        // The listener is set on each bind, so it always refers to the item and holder from the
        // latest bind.
        holder.actionButton.setOnClickListener {
            ClickDispatcher(item, 22, holder).onClick(it)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = MiscUtil.inflateView(parent, "parent", R.layout.home_sub_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * Caches the title, action button, inner list and container lookups once per inflated section
     * row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.typeTitle)
        val actionButton: MaterialButton = view.findViewById(R.id.moreFromMediaTypeButton)
        val recyclerView: HorizontalRecyclerView =
            view.findViewById(R.id.videoInsideRecyclerHorizontal)
        val container: ConstraintLayout = view.findViewById(R.id.recyclerContainer)
    }
}
