/*
 * Lists configured video sources as cards, each showing a type icon, the backup name or the name,
 * the type, a highlight when show is set and a spinner while refresh is set. Tapping the icon of
 * an emby or jellyfin source stores a web-login mode through DatabaseUtils and opens
 * EmbyWebLoginView with the account, the password and a built login URL. The more button opens a
 * popup menu whose item clicks are forwarded to listener.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.databinding.ItemVideoSourceBinding
import com.pelnolor.afusekt.interfacePack.OnItemClickListenerVideoSource
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.EmbyWebLoginView
import com.pelnolor.afusekt.tools.DatabaseUtils
import com.pelnolor.afusekt.tools.EmbyAuth
import com.pelnolor.afusekt.tools.GlideUtils

/**
 * The list is held by reference; changes made to it are shown only after the caller notifies the
 * adapter.
 */
class VideoSourceAdapter(private val videoSources: ArrayList<VideoSource>) :
    RecyclerView.Adapter<VideoSourceAdapter.VideoSourceViewHolder>() {
    class VideoSourceViewHolder(val binding: ItemVideoSourceBinding) :
        RecyclerView.ViewHolder(binding.root){
            companion object{
                /**
                 * Value stored as the web-login mode when a source's mode is 0.
                 */
                const val defaultState = 0


            }
        }

    var listener: OnItemClickListenerVideoSource? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoSourceViewHolder {
        val binding = ItemVideoSourceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoSourceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoSourceViewHolder, position: Int) {
        val source = videoSources[position]
        val context = holder.itemView.context
        // The listener is copied at bind time, so a row bound while it was null keeps an inert
        // more button until it is rebound.
        val listener = this.listener
        var defImg = R.drawable.icon_alist_png
        // Matching is case-sensitive, e.g. "smb" misses "SMB", and any unmatched type keeps the
        // alist icon.
        defImg = when(source.sourceType){
            "alist" -> R.drawable.icon_alist_png
            "local" -> R.drawable.source_local
            "SMB" -> R.drawable.source_smb
            "webdav" -> R.drawable.source_webdav
            "emby" -> R.drawable.emby_icon
            "jellyfin" -> R.drawable.jellyfin_icon
            "AliYun" -> R.drawable.aliyun_icon
            "onedrive" -> R.drawable.onedrive_icon
            "Plex" -> R.drawable.plex_icon
            else -> defImg
        }
        GlideUtils.getInstance().apply {
            // The type-based drawable is passed together with source.icon into the image load.
            loadImage(context,source.icon,holder.binding.typeIcon,defImg)
        }
        // A shown source gets a 4-pixel stroke and elevation 4; the others are drawn flat with
        // neither.
        holder.binding.main.strokeWidth = if(source.show) 4 else 0
        holder.binding.main.cardElevation = if(source.show) 4f else 0f
        // A non-empty backup name takes precedence over the source name.
        holder.binding.title.text = if(source.backup.isEmpty()) source.name else source.backup
        holder.binding.subtitle.text = source.sourceType
        if (source.refresh){
            holder.binding.loading.visibility = View.VISIBLE
        }else{
            holder.binding.loading.visibility = View.GONE
        }
        holder.binding.typeIcon.setOnClickListener {
            when (source.sourceType){
                "emby", "jellyfin" -> {
                    DatabaseUtils.apply {
                        // Only modes 0, 1 and 2 write a value; any other mode stores nothing and
                        // leaves the previously stored value.
                        when(source.mode){
                            0 -> putEmbyWebLogin(VideoSourceViewHolder.defaultState)
                            1 -> putEmbyWebLogin(1)
                            2 -> putEmbyWebLogin(2)
                        }
                    }

                    // The else branch is required for the when to be used as an expression; it
                    // returns from the click listener without opening anything.
                    val uri = when (source.sourceType) {
                        "emby" ->
                            EmbyAuth.buildWebLoginUri(source.path, "/web/#/home.html")

                        "jellyfin" ->
                            EmbyAuth.buildWebLoginUri(source.path, "/web/index.html#!/home.html")

                        else -> return@setOnClickListener
                    }

                    val intent = Intent(context, EmbyWebLoginView::class.java).apply {
                        putExtra("account", source.account)
                        // The password travels under the "accountInfo" extra key.
                        putExtra("accountInfo", source.pass)
                        putExtra("url", uri.toString())
                    }

                    context.startActivity(intent)

                }
            }
        }
        holder.binding.more.setOnClickListener {
            if (listener != null){
                val imageButton = holder.binding.more
                val popupMenu = PopupMenu(context,imageButton,Gravity.END)
                popupMenu.menuInflater.inflate(R.menu.menu_source_card,popupMenu.menu)
                // Every menu item triggers the same callback with the source, the anchor button
                // and the position captured at bind time; the chosen menu item is not passed on.
                popupMenu.setOnMenuItemClickListener { item ->
                    listener.onItemClick(source,imageButton,position)
                    true
                }
                popupMenu.show()
            }
        }

    }

    override fun getItemCount() = videoSources.size
}
