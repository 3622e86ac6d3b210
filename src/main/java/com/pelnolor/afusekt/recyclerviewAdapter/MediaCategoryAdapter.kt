/*
 * Shows MediaCategoryItem entries as grid cells through a ListAdapter that diffs with the item
 * callback it is given. Each bind clears the image and loads one only when a primary tag exists,
 * using Api.personImageUrl with the item's domain, tag, id and sourceType. It then sets the name
 * and the mark view's background resource, and attaches a ClickDispatcher.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.MediaCategoryItem
import com.pelnolor.afusekt.databinding.ItemSearchGirdBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils

class MediaCategoryAdapter(diffcallBack: DiffUtil.ItemCallback<MediaCategoryItem>) :
    ListAdapter<MediaCategoryItem,MediaCategoryAdapter.ViewHolder>(diffcallBack) {
    class ViewHolder(val binding: ItemSearchGirdBinding):RecyclerView.ViewHolder(binding.root){
        companion object{
            const val defaultViewType: Int = 0
        }
    }

    /**
     * The same layout is inflated whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // attachToParent is false because RecyclerView attaches item views itself.
    val binding = ItemSearchGirdBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // The image load is skipped when there is no primary tag, so the old image is cleared
        // first.
        holder.binding.backImage.setImageDrawable(null)
        item.ImageTags.Primary?.let {
            GlideUtils.getInstance().loadImage(context,
                Api.personImageUrl(
                    item.domain,it,item.Id,item.sourceType),
                holder.binding.backImage)
        }
        holder.binding.text.text = item.Name
        holder.binding.mark.setBackgroundResource(item.background)

        // A new ClickDispatcher is built on every bind with the context, code 7 and this item, so
        // a recycled cell never keeps the previous item's listener.
        holder.itemView.setOnClickListener(ClickDispatcher
            (context,7,item))
    }
}
