package com.pelnolor.afusekt.recyclerviewAdapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.databinding.ItemShowEpGridBinding
import com.pelnolor.afusekt.databinding.ItemVideoDetailBinding
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.PixelUtils
import com.google.android.material.color.MaterialColors

/**
 * Episode list of an Emby/Jellyfin season, on the item detail screen and in the players' episode
 * strip. The hosting activity keeps the current episode's index; a click stores the tapped index
 * there and redraws the list.
 */
class EmbyEpisodeAdapter(val activity: Activity, private val domain: String) :
    RecyclerView.Adapter<EmbyEpisodeAdapter.ViewHolder>() {
    /**
     * Assigning episodes directly skips the redraw; updateData sets the list and redraws it.
     */
    var episodes: List<EmbyTvEpBeanItem> = ArrayList()

    // 1 shows horizontal rows, 2 a grid.
    private var displayType = 1
    /**
     * This is held only while the adapter is attached. A display type set before attachment
     * changes the view type but sets no layout manager.
     */
    private var recyclerView: RecyclerView? = null

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateData(items: List<EmbyTvEpBeanItem>) {
        episodes = items
        notifyDataSetChanged()
    }

    /**
     * Type 2 lays the list out as a grid, any other type as a horizontal row. The grid is a
     * staggered one, so it is not a LinearLayoutManager and the detail screen's toggle can tell
     * the two apart.
     */
    fun setRecyclerViewDisplayType(type: Int) {
        // displayType is also every row's view type, so the full redraw below makes each row
        // re-inflate with the layout that matches.
        displayType = type
        recyclerView?.layoutManager = if (type == 2) {
            val spanCount = PixelUtils.columnWidth(activity, activity.resources.getDimensionPixelSize(R.dimen.guide_width))
            StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        } else {
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        notifyDataSetChanged()
    }

    /**
     * The list kept here is the one whose layout manager setRecyclerViewDisplayType replaces.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The reference is dropped on detach, so a later type change leaves alone a list that no
     * longer shows this adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * All rows share one type, so switching the display type changes every row at once.
     */
    override fun getItemViewType(position: Int): Int {
        return displayType
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 2 gets the row layout, which matches the horizontal layout
        // manager.
        return if (viewType == 2) {
            ViewHolder(ItemShowEpGridBinding.inflate(inflater, parent, false))
        } else {
            ViewHolder(ItemVideoDetailBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = episodes[position]
        val context = holder.itemView.context
        // Only the detail screen's index is read; in a player no row is outlined.
        val selected = activity is MediaVideoDetail && activity.episodeIndex == position
        // Example: episode 3 named "Pilot" shows "3.Pilot".
        val title = "${item.IndexNumber}.${item.Name}"
        val binding = holder.binding
        // The holder's binding type decides which fields are filled, so a holder is never filled
        // with the other layout's views.
        if (binding is ItemVideoDetailBinding) {
            // A null or empty Primary tag shows the placeholder, and no URL is built for it.
            val tag = item.ImageTags.Primary
            GlideUtils.loadImage(
                context,
                if (tag.isNullOrEmpty()) null else Api.episodeImageUrl(domain, tag, item.Id),
                binding.movieWall,
                R.drawable.placeholder_video
            )
            binding.name.text = title
            binding.overview.text = item.Overview
            binding.videoName.text = item.SeriesName
            // A stroke color of 0 hides the outline; recycled rows must be reset.
            binding.imageBox.strokeColor =
                if (selected) MaterialColors.getColor(binding.imageBox, R.attr.strokeColor) else 0
        } else if (binding is ItemShowEpGridBinding) {
            binding.name.text = title
            binding.epNumberBox.strokeColor =
                if (selected) MaterialColors.getColor(binding.epNumberBox, R.attr.strokeColor) else 0
        }
        // The detail screen and each player take the click through their own listener form.
        holder.itemView.setOnClickListener(
            when (activity) {
                is MediaVideoDetail -> MultiModeClickListener(activity, position, item, this)
                is PlayViewMpv -> EpisodeClickListener(this, position, item, 1)
                is PlayViewExo2 -> EpisodeClickListener(this, position, item, 2)
                else -> EpisodeClickListener(this, position, item, 3)
            }
        )
    }
}
