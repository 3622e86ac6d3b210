/*
 * Lists SubtitleFile entries with the ItemTrack view binding, and ListAdapter diffs them through
 * the given callback. Each row shows file_name with the select view hidden. Tapping a row passes
 * that row's SubtitleFile to the lambda given to the constructor.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.bean.SubtitleFile
import com.pelnolor.afusekt.databinding.ItemTrackBinding

class NetSubtitleAdapter(
    diffCallback: DiffUtil.ItemCallback<SubtitleFile>,
    private val itemClickListener: (SubtitleFile) -> Unit
) : ListAdapter<SubtitleFile, NetSubtitleAdapter.ViewHolder>(diffCallback) {


    class ViewHolder(val binding: ItemTrackBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val mItemClickListener=itemClickListener
        holder.binding.apply {
            // Hidden on every bind, so no row of this list ever shows the select view.
            select.visibility = View.GONE
            name.text =item.file_name
            // Captures the bound item rather than its position, so the callback gets the object
            // that was shown in the row.
            root.setOnClickListener { mItemClickListener(item) }
        }
    }



}
