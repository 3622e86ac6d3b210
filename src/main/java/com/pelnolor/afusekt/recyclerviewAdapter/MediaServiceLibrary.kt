/*
 * Shows media libraries (FolderItem) as cards with a poster, a name and a source icon, using
 * findViewById lookups cached in the holder. Each bind starts a Glide poster request whose
 * listener shows the source icon when the load fails and hides it when a poster arrives, so the
 * icon stands in for a missing poster. The icon picture is chosen by sourceType. Clicks go to a
 * ClickDispatcher built from the holder, code 9 and the item.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.tools.Api
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView

class MediaServiceLibrary(callback: DiffUtil.ItemCallback<FolderItem>) :
    ListAdapter<FolderItem, MediaServiceLibrary.ViewHolder>(callback) {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val posterImage: ImageView = view.findViewById(R.id.poster_image)
        val nameText: TextView = view.findViewById(R.id.title)
        val sourceIcon: ImageView = view.findViewById(R.id.source_icon)
        val card: MaterialCardView = view.findViewById(R.id.card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_library, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val packageName = item.Name
        holder.nameText.text = packageName
        // A null or empty tag is written back onto the item as an empty string, so the !! below
        // always passes. This changes the object held in the list, and the URL is still requested
        // with that empty tag.
        if (item.ImageTags.Primary.isNullOrEmpty()) {
            item.ImageTags.Primary = ""
        }
        Glide.with(holder.itemView.context).load(
            Api.posterImageUrl(
                item.domain,
                item.ImageTags.Primary!!,
                item.Id, "emby"
            )
        ).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on with its normal failure handling on the target.
                holder.sourceIcon.visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
            // Hiding on success matters because holders are reused: an icon made visible by an
            // earlier item's failed load would otherwise stay over this poster.
            holder.sourceIcon.visibility = View.GONE
                return false
            }
        }).into(holder.posterImage)

        // A sourceType other than "emby" or "jellyfin" sets no picture, so the view keeps whatever
        // icon it already had, which on a reused holder is the earlier item's icon.
        item.sourceType.let {
            if (it == "emby") {
                holder.sourceIcon.setImageResource(R.drawable.emby_icon)
            } else if (it == "jellyfin") {
                holder.sourceIcon.setImageResource(R.drawable.simple_jellyfin)
            }
        }

        // The dispatcher is given the holder rather than a context, together with code 9 and the
        // bound item.
        holder.itemView.setOnClickListener(ClickDispatcher(holder, 9, item))
    }
}
