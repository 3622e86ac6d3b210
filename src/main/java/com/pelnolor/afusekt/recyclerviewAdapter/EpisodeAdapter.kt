package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.ItemVideoDetailBinding
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.VideoDetailView
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.color.MaterialColors

/**
 * Episode list of one season of a local show on the detail screen. The host keeps the shown
 * episode's index (episodePosition), whose row is outlined; a click shows and plays that episode through
 * EpisodeClickListener2.
 */
class EpisodeAdapter(val host: VideoDetailView, diffCallback: DiffUtil.ItemCallback<TvData>) :
    ListAdapter<TvData, EpisodeAdapter.ViewHolder>(diffCallback) {

    class ViewHolder(val binding: ItemVideoDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The outline is drawn only at bind time. Changing host.episodePosition moves it only after
     * the old and the new rows are rebound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // The poster path is handed to tmdbImageUrl at size w342; the placeholder covers a failed
        // load.
        GlideUtils.loadImage(
            holder.itemView.context,
            Api.tmdbImageUrl(holder.itemView.context, item.tvEpisodePosterPath, "w342"),
            binding.movieWall,
            R.drawable.placeholder_video
        )
        // Example: episode 3 named "Pilot" shows "3.Pilot".
        binding.name.text = "${item.tvEpisode}.${item.tvEpisodeName}"
        binding.overview.text = item.tvEpisodeOverview
        binding.videoName.text = item.tvName
        // A stroke color of 0 hides the outline; recycled rows must be reset.
        binding.imageBox.strokeColor =
            if (host.episodePosition == position) MaterialColors.getColor(binding.imageBox, R.attr.strokeColor) else 0
        // The listener keeps the position that was bound. A row that moves without being rebound
        // still reports its old index.
        holder.itemView.setOnClickListener(EpisodeClickListener2(this, item, position, 0))
    }
}
