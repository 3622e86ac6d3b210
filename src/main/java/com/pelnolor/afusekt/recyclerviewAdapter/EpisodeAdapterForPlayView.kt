/*
 * Shows episodes as small cards on the play screen. Each bind casts its entry to TvData, loads the
 * poster at size "w300" through Api.tmdbImageUrl and GlideUtils, and writes a white "number.name"
 * title. The card whose id matches selectedEpisode gets an outline. itemClickListener and
 * selectedEpisode are read without checks, so the caller must set both before the first bind.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors

class EpisodeAdapterForPlayView : RecyclerView.Adapter<EpisodeAdapterForPlayView.ViewHolder>() {
    lateinit var itemClickListener: OnItemClickListener
    /**
     * Typed Any, but onBindViewHolder casts every element to TvData, so an element of any other
     * type throws ClassCastException when it is bound.
     */
    lateinit var episodes: ArrayList<Any>
    /**
     * Must be non-null by the time rows bind, because onBindViewHolder dereferences it with !!.
     */
    var selectedEpisode: TvData? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView
        val title: TextView
        val card: MaterialCardView

        init {
            cover = view.findViewById(R.id.episode_cover)
            title = view.findViewById(R.id.episode_title)
            card = view.findViewById(R.id.card_id)
        }
    }

    init {
        episodes = ArrayList()
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episodeData = episodes[position] as TvData


        GlideUtils.loadImage(
            holder.itemView.context,
            Api.tmdbImageUrl(holder.itemView.context, episodeData.tvEpisodePosterPath, "w300"),
            holder.cover
        )

        holder.itemView.setOnClickListener {
            // The position captured at bind time is reported.
            itemClickListener.onItemClick(position)
        }

        // Episode 3 named "Pilot" gives "3.Pilot"; a null name or number is printed as the text
        // "null".
        val episodeTitle = episodeData.tvEpisode.toString() + "." + episodeData.tvEpisodeName.toString()
        holder.title.text = episodeTitle
        holder.title.setTextColor(Color.WHITE)


        // Outline the card of the currently selected episode
        if (selectedEpisode!!.id == episodeData.id) {
            holder.card.strokeColor =
                MaterialColors.getColor(holder.card, R.attr.strokeColor)
        } else {
            // A stroke color of 0 is fully transparent. Setting it also clears an outline left on
            // a recycled holder that once showed the selected episode.
            holder.card.strokeColor = 0
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_small_play_view, parent, false)
        return ViewHolder(view)
    }
}
