package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.databinding.ActorItemBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils

/**
 * Cast list of a local movie or show, from the TMDB credits stored with it. The owner replaces
 * castList and redraws; a tap opens the actor's page (ClickDispatcher kind 0).
 */
class ActorAdapter : RecyclerView.Adapter<ActorAdapter.ViewHolder>() {
    /**
     * Replacing castList does not notify the adapter, so the owner has to redraw after each
     * change.
     */
    var castList: ArrayList<Cast> = ArrayList()

    class ViewHolder(val binding: ActorItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return castList.size
    }

    /**
     * Every row uses the same layout, so there is no view type to choose.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cast = castList[position]
        val context = holder.itemView.context
        // A person without a photo shows the placeholder.
        GlideUtils.loadImage(
            context,
            cast.profile_path?.let { Api.tmdbImageUrl(context, it, "w185") },
            holder.binding.actorHead,
            R.drawable.placeholder_person
        )
        // The stored TMDB cast entries carry no role, so the role line stays empty.
        holder.binding.actorName.text = cast.name
        // Each bind sets a fresh listener, so a recycled row opens the actor it now shows, not the
        // one it showed before.
        holder.itemView.setOnClickListener(ClickDispatcher(holder, 0, cast))
    }
}
