/*
 * Shows MovieData entries as poster cards, and ListAdapter diffs the list through the supplied
 * callback. onCreateViewHolder inflates the card layout and stores the poster, title and year
 * views on the holder. onBindViewHolder fills those views and loads the poster through GlideUtils,
 * using a URL from Api.tmdbImageUrl at size "w342". Taps go to itemClickListener with the bound
 * item and position.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class MovieListByDetailAdapter(
    diffCallback: DiffUtil.ItemCallback<MovieData>
) : ListAdapter<MovieData, MovieListByDetailAdapter.ViewHolder>(diffCallback) {

    interface ItemClickListener {
        fun onItemClick(detailItem: MovieData, position: Int)
    }

    /**
     * This is read when a row is tapped, not when it is bound, so a listener set after binding
     * still takes effect. While it is null, taps do nothing.
     */
    var itemClickListener: ItemClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detailItem = getItem(position)
        holder.titleView.text = detailItem.videoName
        // Only the first four characters are shown, so "2021-03-15" becomes "2021". A date of four
        // characters or fewer does not set the year text.
        if (detailItem.releaseDate.length > 4) {
            holder.yearView.text = detailItem.releaseDate.substring(0, 4)
        }
        GlideUtils.getInstance().loadImage(holder.itemView.context, Api.tmdbImageUrl(holder.itemView.context, detailItem.posterPath, "w342"), holder.posterView)
        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time together with the item object bound then.
            itemClickListener?.onItemClick(detailItem,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView =
            MiscUtil.inflateView(parent, "parent", R.layout.cardview_movie_detai, parent, false)
        val holder = ViewHolder(inflatedView)
        holder.posterView = inflatedView.findViewById(R.id.movieDetailPosterIv)
        holder.titleView = inflatedView.findViewById(R.id.movieDetailTitleTv)
        val linearLayout = inflatedView.findViewById<MaterialCardView>(R.id.movieDetailInfoLayout)
        holder.yearView=inflatedView.findViewById(R.id.epDurationTv)
        val mediaTypeView = inflatedView.findViewById<TextView>(R.id.mediawarchYearTv)
        val mediaIconView = inflatedView.findViewById<ImageView>(R.id.mediaIconInfoTv)
        return holder
    }

    /**
     * The lateinit fields are assigned only in onCreateViewHolder. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var posterView: ImageView
        lateinit var titleView: TextView
        lateinit var yearView: MaterialTextView
    }
}
