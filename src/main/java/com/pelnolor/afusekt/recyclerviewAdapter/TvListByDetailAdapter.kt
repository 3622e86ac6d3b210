/*
 * Shows TV entries in a DiffUtil-backed ListAdapter, with a poster, a title and a year on each
 * card. onCreateViewHolder inflates the card and caches its views in the holder. onBindViewHolder
 * fills them from the TvData at that position and loads the poster through GlideUtils. Each click
 * is handed to an AdapterItemClickListener built with this adapter, the bound position and code 5.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class TvListByDetailAdapter(diffCallback: DiffUtil.ItemCallback<TvData>) :
    ListAdapter<TvData, TvListByDetailAdapter.ViewHolder>(diffCallback) {
    /**
     * Not invoked here: AdapterItemClickListener (code 5) reports the clicked position to it.
     */
    var infoEditor: OnItemClickListener? = null

    /**
     * The lateinit fields are set in onCreateViewHolder, so they are ready before onBindViewHolder
     * reads them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var poster: ImageView
        lateinit var title: TextView
        lateinit var year: MaterialTextView
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_box_additem_mainpage, parent, false)
        val holder = ViewHolder(view)
        holder.poster = view.findViewById(R.id.poster)
        holder.title = view.findViewById(R.id.title)
        val card: MaterialCardView = view.findViewById(R.id.card)
        holder.year = view.findViewById(R.id.yearText)
        val videoInfo: TextView = view.findViewById(R.id.video_info)
        val editInfo: ImageView = view.findViewById(R.id.editTvInfo)
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvBean = getItem(position)
        holder.title.text = tvBean.tvName
        // The poster URL is built by Api.tmdbImageUrl from posterPath with size "w342".
        GlideUtils.getInstance().loadImage(
            holder.itemView.context,
            Api.tmdbImageUrl(
                holder.itemView.context,
                tvBean.posterPath, "w342"
            ),
            holder.poster
        )
        // Only the year part of the first air date is shown
        if (tvBean.firstAirDate.length > 4) {
            // For example, "2019-03-01" is shown as "2019". A date of four characters or fewer
            // leaves the text unchanged.
            holder.year.text = tvBean.firstAirDate.substring(0, 4)
        }
        // A new listener is attached on each bind, so it holds the position from the latest
        // binding.
        holder.itemView.setOnClickListener(
            AdapterItemClickListener(
                this,
                position, 5
            )
        )
    }
}
