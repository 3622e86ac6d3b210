/*
 * Shows each VideoNfoCard as a card with a type icon, its name and a nested vertical list of its
 * key-value entries. The nested list is drawn by VideoNfoValueAdapter. The card list is fixed when
 * the adapter is built.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.VideoNfoCard
import com.pelnolor.afusekt.databinding.ItemNfoCardBinding

class VideoNfoAdapter(private val cards: List<VideoNfoCard>) :
    RecyclerView.Adapter<VideoNfoAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemNfoCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNfoCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        val context = holder.itemView.context

            // The icon is picked by comparing the card name with localized strings; a name
            // matching none of the three sets no icon, so the row keeps whatever icon the layout
            // or a recycled row left.
            when(card.name){
                context.getString(R.string.Style) -> holder.binding.nfoTypeIcon.setImageResource(R.drawable.genre_icon)
                context.getString(R.string.Video) -> holder.binding.nfoTypeIcon.setImageResource(R.drawable.video_big_icon)
                context.getString(R.string.Actor) -> holder.binding.nfoTypeIcon.setImageResource(R.drawable.actor_icon)
            }
        holder.binding.nfoTypeText.text = card.name
        // A new layout manager and adapter are created on every bind, so the nested list is
        // rebuilt each time a card is bound.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        holder.binding.infoList.layoutManager = layoutManager
        val adapter = VideoNfoValueAdapter(card.nfos)
        holder.binding.infoList.adapter = adapter
    }

    override fun getItemCount() = cards.size
}
