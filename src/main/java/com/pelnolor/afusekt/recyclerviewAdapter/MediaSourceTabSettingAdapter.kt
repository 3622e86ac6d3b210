/*
 * Lists video sources as toggle rows and reads each row's on/off state from the SpUtil setting
 * keyed "TabSet" plus the source id, which is off when nothing is stored. The list is fixed at
 * construction and this plain RecyclerView.Adapter does no diffing, so a changed setting shows
 * only when a row is bound again. Clicks go to a TabSettingClickListener given the state read at
 * bind, this adapter, the source and the holder.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.tools.SpUtil

class MediaSourceTabSettingAdapter(val videoSources: List<VideoSource>,
                                   val onTabToggle: (source: VideoSource, enable: Boolean) -> Unit):
    RecyclerView.Adapter<MediaSourceTabSettingAdapter.ViewHolder>() {
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleText: TextView = itemView.findViewById(R.id.title)
            val toggleIcon: ImageView = itemView.findViewById(R.id.toggle_icon)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            // The result is forced non-null, so a null from MiscUtil.inflateView throws right
            // here.
            val view = MiscUtil.inflateView(parent, "parent",
                R.layout.source_tab_set, parent, false)!!
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = videoSources[position]
            // A non-empty backup value is shown in place of the source name.
            holder.titleText.text = item.backup.ifEmpty { item.name }
            // The setting is read again on every bind, on the thread that binds.
            val isTabEnabled = SpUtil.getInstance().getSettingBoolean(
                holder.itemView.context, "TabSet${item.id}", false
            )
            // Both branches set an icon, so a recycled row never shows the previous source's
            // state.
            holder.toggleIcon.setImageResource(
                if (isTabEnabled) R.drawable.outline_done_24 else R.drawable.uncheck_star_24px
            )
            holder.itemView.setOnClickListener(TabSettingClickListener(isTabEnabled,this,item,holder))
        }

        override fun getItemCount(): Int = videoSources.size
    }
