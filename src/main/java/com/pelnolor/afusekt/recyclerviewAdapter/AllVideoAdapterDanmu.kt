/*
 * Shows each AnimeVideo from the submitted list as a poster and a title, and the supplied diff
 * callback decides which rows change when a new list is submitted. Each row's click goes through
 * ClickDispatcher, which gets the adapter itself with kind 1. onItemClick passes the chosen anime
 * to the constructor's callback.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AnimeVideo
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.textview.MaterialTextView

/**
 * Grid of the anime found by a danmaku search; a tap hands the anime to [callback].
 */
class AllVideoAdapterDanmu(
    diffCallback: DiffUtil.ItemCallback<AnimeVideo>,
    private val callback: (AnimeVideo) -> Unit
) : ListAdapter<AnimeVideo, AllVideoAdapterDanmu.ViewHolder>(diffCallback) {

    /**
     * This is public so a listener that holds the adapter can report a tap. It only invokes
     * callback, so the caller decides what a tap does.
     */
    fun onItemClick(item: AnimeVideo) {
        callback(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_danmu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.nameText.text = item.animeTitle
        GlideUtils.getInstance().loadImage(holder.itemView.context, item.imageUrl, holder.posterImage)
        // A new listener is set on every bind, so a recycled row reports the item it shows now and
        // not the one it showed before.
        holder.itemView.setOnClickListener(ClickDispatcher(this, 1, item))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once, when the holder is created, so binding a row does no
         * further lookups.
         */
        val posterImage: ImageView = itemView.findViewById(R.id.movie_wall)
        val nameText: MaterialTextView = itemView.findViewById(R.id.movie_name)
    }
}
