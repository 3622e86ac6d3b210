/*
 * Lists one video's chapters, each with a thumbnail, name, start time and play button. domain,
 * videoId, mediaSourceId and sourceType are fixed for the adapter's lifetime and go into every
 * chapter image URL, so another video needs a new adapter. Each bind turns the chapter's start
 * ticks into mm:ss or hh:mm:ss text and gives the play button a ClickDispatcher built from this
 * adapter, code 8 and the chapter.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.bean.Chapter
import com.pelnolor.afusekt.databinding.ItemChapterBinding
import com.pelnolor.afusekt.tools.GlideUtils

class MediaChapterListAdapter ( private val domain:String , private val videoId:String,
                                private val mediaSourceId:String,private val sourceType:String,diffcallback:DiffUtil.ItemCallback<Chapter>,
                               val onItemClick: (item: Chapter) -> Unit
):ListAdapter<Chapter,MediaChapterListAdapter.ChapterHolder>(diffcallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChapterHolder {
        val binding = ItemChapterBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ChapterHolder(binding)
    }

    override fun onBindViewHolder(holder: ChapterHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // A chapter with no image tag loads nothing, so a recycled holder's old image is cleared
        // first.
        holder.binding.image.setImageDrawable(null)
        item.imageTag?.let { tag->
            val imageUrl = if(sourceType == "emby"){
                "${domain}/emby/Items/${videoId}/Images/Chapter/${item.chapterIndex}?maxWidth=584&tag=${item.imageTag}&mediaSourceId=${mediaSourceId}&quality=90"
            }else "${domain}/Items/${videoId}/Images/Chapter/${item.chapterIndex}?maxWidth=584&tag=${item.imageTag}&mediaSourceId=${mediaSourceId}&quality=90"
            GlideUtils.getInstance().loadImage(context, imageUrl, holder.binding.image)
        }
        holder.binding.title.text = item.name
        // Only exactly zero takes the shortcut. Other values are cut down to whole seconds, so any
        // start under one second also prints 00:00.
        holder.binding.subtitle.text = if (item.startPositionTicks == 0L) "00:00" else{
            // 10,000,000 ticks per second
            val seconds = item.startPositionTicks / 10000000
            // Example: 37,250,000,000 ticks gives 3725 s, so hours 1, minutes 125 / 60 = 2 and
            // seconds 5, which prints 01:02:05.
            val hours = seconds/3600
            val minutes = (seconds % 3600) / 60
            val remainingSeconds = seconds % 60
            // The hours field appears only from one hour up. For example, 900,000,000 ticks is 90
            // s and prints 01:30.
            if (hours > 0){
                String.format("%02d:%02d:%02d",hours,minutes,remainingSeconds)
            }else String.format("%02d:%02d",minutes,remainingSeconds)
        }
        // The listener is rebuilt on each bind, so it always carries the chapter now at this
        // position.
        holder.binding.playBtn.setOnClickListener(ClickDispatcher(this,8,item))
    }

    class ChapterHolder(val binding: ItemChapterBinding):RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val defaultViewType: Int = 0
        }
    }
}
