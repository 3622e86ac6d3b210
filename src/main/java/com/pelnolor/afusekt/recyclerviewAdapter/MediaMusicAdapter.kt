/*
 * Shows music tracks with name, album artist, poster and a favorite star, and reports user actions
 * through the onItemAction lambda. On each row the root gets a click listener with code 0 and a
 * long-click listener, and the favorite button gets a click listener with code 1. All of them wrap
 * the same lambda and item. The star reflects UserData.IsFavorite at bind time, so a change shows
 * only after the item is bound again.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MusicItem
import com.pelnolor.afusekt.databinding.ItemMusicBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils

class MediaMusicAdapter(
    val domain: String,
    diffCallback: DiffUtil.ItemCallback<MusicItem>,
    private val onItemAction: (item:MusicItem, clickView:String, clickType:String) -> Unit
) : ListAdapter<MusicItem,MediaMusicAdapter.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemMusicBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val onMusicItemActionCommon = onItemAction
        holder.binding.apply {
            musicName.text = item.Name
            musicArtist.text = item.AlbumArtist
            // The poster is cleared first, so a reused row with no primary tag shows no old poster.
            image.setImageDrawable(null)
            item.ImageTags.Primary?.let {
                GlideUtils.getInstance().loadImage(holder.itemView.context,
                    Api.posterImageUrl(domain,it,item.Id,"emby"),
                    image)
            }
            // All three listeners are created fresh per bind, so a reused row reports the item it
            // currently shows.
            root.setOnClickListener(MusicItemClickListener(onMusicItemActionCommon, item, 0))
            root.setOnLongClickListener(MusicItemLongClickListener(onMusicItemActionCommon, item))
            favorite.setOnClickListener(MusicItemClickListener(onMusicItemActionCommon, item, 1))
            // Both branches set an icon, so a recycled row never keeps the previous track's star.
            favorite.setImageResource(if (item.UserData.IsFavorite) R.drawable.star_checked else R.drawable.star_uncheck)
        }
    }

    class ViewHolder(val binding: ItemMusicBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val defaultViewType: Int = 0
    }
    }
}
