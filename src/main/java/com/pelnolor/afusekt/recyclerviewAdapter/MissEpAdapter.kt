/*
 * Shows a fixed list of missing episodes. Each row pairs one shared image with the series name, an
 * "index.name" title and the overview text. The image URL comes from the constructor and is loaded
 * into every row, so all rows show the same picture.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MissItem
import com.pelnolor.afusekt.databinding.ItemVideoDetailBinding
import com.pelnolor.afusekt.tools.GlideUtils

class MissEpAdapter(private val missList:List<MissItem>,private val image:String) : RecyclerView.Adapter<MissEpAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemVideoDetailBinding) : RecyclerView.ViewHolder(binding.root)
    override fun getItemCount(): Int {
        return missList.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = missList[position]
        val context = holder.itemView.context
        // No clearing is needed before the load, because every row loads the same image.
        GlideUtils.getInstance().loadImage(context, image, holder.binding.movieWall)
        holder.binding.videoName.text = item.SeriesName
        val epi = item.IndexNumber.toString()
        // An empty episode name falls back to the no_content string resource.
        val name = item.Name.ifEmpty { context.getString(R.string.no_content) }
        // For example, IndexNumber 3 and name Pilot give "3.Pilot".
        holder.binding.name.text = "${epi}.${name}"
        holder.binding.overview.text = item.Overview
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoDetailBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }
}
