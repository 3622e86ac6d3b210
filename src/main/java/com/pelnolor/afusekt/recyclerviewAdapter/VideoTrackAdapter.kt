/*
 * Lists the tracks of an MPVView player in a RecyclerView, with each row showing a track name and
 * a check icon. The trackType string picks what the icon compares. If it matches the subtitle
 * resource string, the icon appears on the row whose mpvId equals the player's sid. If it matches
 * the audio-track string, the icon compares against aid instead. Row taps go by position to an
 * itemClickListener, which the owner sets after construction.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.components.MPVView
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.android.material.textview.MaterialTextView

class VideoTrackAdapter(
    private val trackList: List<*>, val mMediaPlayer: MPVView,
    val trackType: String?
) : RecyclerView.Adapter<VideoTrackAdapter.ViewHolder>() {


    var itemClickListener: OnItemClickListener? = null


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the data
        val item = trackList[position] as MPVView.Track

        // The branches are resolved resource strings, so trackType must come from the same string
        // resources. For any other value, including null, the icon's visibility is left as the
        // recycled holder had it.
        when (trackType) {
            holder.itemView.context.resources.getString(R.string.subTitle) -> {
                holder.iconView.visibility =
                    if (mMediaPlayer.sid == item.mpvId) View.VISIBLE else View.GONE
            }

            holder.itemView.context.resources.getString(R.string.audioTrack) -> {
                holder.iconView.visibility =
                    if (mMediaPlayer.aid == item.mpvId) View.VISIBLE else View.GONE
            }
        }
        holder.nameText.text = item.name

        // itemClickListener is read when the tap happens, so a listener set after binding still
        // gets clicks, and a null listener makes taps do nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }

    }


    override fun getItemCount(): Int {
        return trackList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = MiscUtil.inflateView(parent, "parent", R.layout.holding_page_icon_layout, parent, false)
        return ViewHolder(inflater)
    }

    /**
     * Looks up the icon and text views once per inflated row, so that binding only sets their
     * values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.optionIcon)
        val nameText: MaterialTextView = itemView.findViewById(R.id.option_text)
    }
}
