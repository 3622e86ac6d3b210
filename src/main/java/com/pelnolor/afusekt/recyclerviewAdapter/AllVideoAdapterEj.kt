/*
 * Binds a list of EmbyMovieItem entries to poster rows in a RecyclerView. ListAdapter uses the
 * caller's DiffUtil callback to work out which rows change when a new list is submitted.
 * onCreateViewHolder inflates item_ej_video, and ViewHolder looks up the child views once per row.
 * onBindViewHolder then fills in the name, year span, optional rating, unplayed badge, played mark
 * and poster. Display toggles are read from the MyApplication singleton on every bind, so a
 * changed setting only appears once rows rebind; taps go to callback and long presses to
 * contextListCallback.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * path is the server base passed into each poster URL, and callback receives the tapped item.
 */
class AllVideoAdapterEj(
    private val path: String,
    diffCallback: DiffUtil.ItemCallback<EmbyMovieItem>,
    val callback: (EmbyMovieItem) -> Unit
) : ListAdapter<EmbyMovieItem, AllVideoAdapterEj.ViewHolder>(diffCallback) {

    // 长按条目时的回调
    var contextListCallback: ((EmbyMovieItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ej_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context=holder.itemView.context
        holder.nameText.text = item.Name

        // Ended items with an EndDate show a span only when the end year differs, e.g.
        // ProductionYear "2010" with EndDate "2015-06-01" gives "2010-2015", while EndDate
        // "2010-11-20" gives just "2010". Continuing items show the start year followed by the
        // localized "now" string. This branch reads the first four characters of EndDate as its
        // year.
        val yearText = when {
            item.Status == "Ended" && !item.EndDate.isNullOrEmpty() -> {
                if(item.ProductionYear==item.EndDate.substring(0,4))
                    item.ProductionYear
                else
                    "${item.ProductionYear}-${item.EndDate.substring(0,4)}"
            }
            item.Status == "Continuing" -> {
                "${item.ProductionYear}-${context.getString(R.string.now)}"

            }
            else -> item.ProductionYear
        }
        holder.yearText.text = yearText
        // One decimal is kept, so 7.46 shows as "7.5"; the hidden case uses GONE so the row layout
        // closes the gap.
        if(MyApplication.getInstance().showRating) {
            holder.ratingText.visibility=View.VISIBLE
            holder.ratingText.text = "%.1f".format(item.CommunityRating)
        }
        else{
            holder.ratingText.visibility=View.GONE
        }

        // Hidden first, because holders are reused: the user data below shows them again.
        holder.unplayedBadge.visibility = View.GONE
        holder.playedIcon.visibility = View.GONE
        item.UserData?.let { userData ->
            if(MyApplication.getInstance().showUnplayedCount &&item.Type=="Series"){
                val unplayedItemCount: Int? = userData.UnplayedItemCount
                val unplayedCard = holder.unplayedBadge
                if( unplayedItemCount!= null ){
                    if (unplayedItemCount > 0) {
                        unplayedCard.visibility = View.VISIBLE
                        holder.unplayedCountText.text = unplayedItemCount.toString()
                    } else {
                        unplayedCard.visibility = View.GONE
                    }
                }
                if(userData.UnplayedItemCount == null) {
                    unplayedCard.visibility=View.GONE
                }
            }
            if(MyApplication.getInstance().showPlayedMark ) {
                // Only an explicit Played == true shows the mark; false or null hides it.
                holder.playedIcon.visibility = if (userData.Played == true) View.VISIBLE else View.GONE
            }
        }

        // The poster loads only when a primary image tag exists; path is the server base for the
        // URL. It is cleared first, so a reused row with no primary tag shows no old poster.
        holder.posterImage.setImageDrawable(null)
        item.ImageTags.Primary?.let { imageId ->
            GlideUtils.getInstance().loadImage(
                holder.itemView.context,
                Api.posterImageUrl(path, imageId, item.Id, "emby"),
                holder.posterImage
            )
        }

        // Listeners are set again on every bind so a reused holder reports its current item rather
        // than the one bound earlier.
        holder.itemView.setOnClickListener {
            callback(item)
        }
        // The position passed on is the one seen at bind time. Returning true consumes the long
        // press, so no click fires after it.
        holder.itemView.setOnLongClickListener {
            contextListCallback?.invoke(item, position)
            true
        }
    }

    /**
     * Holds each row's child views, looked up by id once when the row is created, so binding
     * avoids repeated findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val posterImage: ImageView = itemView.findViewById(R.id.poster_image)
        val nameText: TextView = itemView.findViewById(R.id.video_name)
        val infoLayout: LinearLayout = itemView.findViewById(R.id.info_layout)
        val yearText: MaterialTextView = itemView.findViewById(R.id.year_text)
        val itemCard: MaterialCardView = itemView.findViewById(R.id.item_card)
        val itemIcon: ImageView = itemView.findViewById(R.id.item_icon)
        val ratingText: TextView = itemView.findViewById(R.id.rating_text)
        val playedIcon: ImageView = itemView.findViewById(R.id.played_icon)

        // unplayedCountText 用于显示未播放的剧集数量
        val unplayedBadge: MaterialCardView = itemView.findViewById(R.id.badge_card)
        val unplayedCountText: TextView = itemView.findViewById(R.id.badge_text)

        companion object {
            const val defaultIndex = 0
        }
    }
}
