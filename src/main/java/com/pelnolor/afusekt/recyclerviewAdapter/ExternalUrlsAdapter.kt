/*
 * Turns each ExternalUrl into a chip labelled with its Name. Tapping the chip opens its Url
 * through MiscUtil.browse. A few known site names also get a matching icon.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.android.material.chip.Chip

class ExternalUrlsAdapter(val urls: List<ExternalUrl>) :
    RecyclerView.Adapter<ExternalUrlsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The chip is looked up once when the holder is created and reused on every rebind.
         */
        val chip: Chip = view.findViewById(R.id.externalUrl)
    }

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = this.urls[position]
        val title = bean.Name
        holder.chip.text = title
        holder.chip.setOnClickListener { openLink(bean, holder) }
        // Matching is exact and case-sensitive: "IMDb" and "IMDB" share one icon, as do "TMDB" and
        // "MovieDb". Any other name leaves chipIcon as it was, so a recycled chip can keep the
        // icon from an earlier row.
        when (bean.Name) {
            "IMDb",
            "IMDB" -> {
                holder.chip.chipIcon = holder.itemView.context.getDrawable(R.drawable.imdb)
            }

            "TMDB",
            "MovieDb" -> {
                holder.chip.chipIcon = holder.itemView.context.getDrawable(R.drawable.tmdb)
            }

            "Trakt" -> {
                holder.chip.chipIcon = holder.itemView.context.getDrawable(R.drawable.trakt)
            }

            "TheTVDB" -> {
                holder.chip.chipIcon = holder.itemView.context.getDrawable(R.drawable.thetvdb)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_external_url, parent, false)
        return ViewHolder(view)
    }

    private fun openLink(bean: ExternalUrl, holder: ViewHolder) {
        // The holder is used only for its context.
        MiscUtil.browse(holder.itemView.context, bean.Url)
    }

}
