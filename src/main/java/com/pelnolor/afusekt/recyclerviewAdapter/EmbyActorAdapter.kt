/*
 * Lists the people of an Emby/Jellyfin item as rows with a photo, a name and a role. The owner
 * hands a new list to updateData, which replaces the whole list and redraws it. domain is used to
 * build each photo URL. The click listener gets the holder, the person and the adapter itself.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.People
import com.pelnolor.afusekt.databinding.ActorItemBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils

/**
 * Cast list of an Emby/Jellyfin item. A tap opens the actor's page for the video source
 * videoSourceId (DispatchClickListener code 3).
 */
class EmbyActorAdapter(val domain: String, val videoSourceId: String) :
    RecyclerView.Adapter<EmbyActorAdapter.ViewHolder>() {
    /**
     * The list starts empty, so no rows show until updateData is called. It is only ever replaced
     * as a whole and is never edited in place.
     */
    private var people: List<People> = ArrayList()

    class ViewHolder(val binding: ActorItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateData(items: List<People>) {
        people = items
        // No diff is computed, so every visible row is bound again after each update, even when
        // most of the people stay the same.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return people.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val person = people[position]
        val tag = person.PrimaryImageTag
        // A person without an image tag shows the placeholder.
        GlideUtils.loadImage(
            holder.itemView.context,
            if (tag.isNullOrEmpty()) null else Api.actorPrimaryImageUrl(domain, tag, person.Id),
            holder.binding.actorHead,
            R.drawable.placeholder_person_emby
        )
        holder.binding.actorName.text = person.Name
        holder.binding.playTo.text = person.Role
        // The listener is replaced on each bind, so a recycled row opens the person it shows now.
        holder.itemView.setOnClickListener(DispatchClickListener(holder, person, this, 3))
    }
}
