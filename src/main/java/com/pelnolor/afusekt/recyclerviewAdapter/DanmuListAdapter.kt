/*
 * Lists Anime entries as one text row each and calls onItemClick with the tapped entry. items is a
 * plain property, so whoever replaces it must also notify the adapter.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Anime

// Adapter
class DanmuListAdapter(val onItemClick: (Anime) -> Unit) : RecyclerView.Adapter<DanmuListAdapter.ViewHolder>() {
    var items = listOf<Anime>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.danmu_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val anime = items[position]
        // Only the first episode's title is shown; with null or empty episodes the literal "Null"
        // is used, so animeTitle "Foo" gives "Foo-Null".
        val episodeTitle = anime.episodes?.firstOrNull()?.episodeTitle ?: "Null"
        holder.titleText.text = """${anime.animeTitle}-${episodeTitle}"""
        // The position captured at bind time is used to read items when the row is clicked.
        holder.itemView.setOnClickListener { onItemClick(items[position]) }
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.titleText)
    }
}
