/*
 * Lists a libVLC MediaPlayer's track descriptions in a RecyclerView, with each row showing the
 * track name. A check icon marks the row whose id equals the player's current track. When
 * trackType matches the subtitle resource string, that id is spuTrack. When it matches the
 * audio-track resource string, the id is audioTrack. Taps are passed by row position to
 * itemClickListener, which the owner assigns after building the adapter.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.google.android.material.textview.MaterialTextView
import org.videolan.libvlc.MediaPlayer

class VideoTrackAdapterVlc(
    private val tracks: Array<MediaPlayer.TrackDescription>, val mMediaPlayer: MediaPlayer,
    val trackType: String?
) : RecyclerView.Adapter<VideoTrackAdapterVlc.ViewHolder>() {

    var itemClickListener: OnItemClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the data
        val item = tracks[position]

        // Only an exact match with a resolved resource string updates the icon. For any other or
        // null trackType, the holder keeps its previous icon visibility.
        when (trackType) {
            holder.itemView.context.resources.getString(R.string.subTitle) -> {
                holder.iconView.visibility =
                    if (mMediaPlayer.spuTrack == item.id) View.VISIBLE else View.GONE
            }

            holder.itemView.context.resources.getString(R.string.audioTrack) -> {
                holder.iconView.visibility =
                    if (mMediaPlayer.audioTrack == item.id) View.VISIBLE else View.GONE
            }
        }
        holder.nameText.text = item.name

        holder.itemView.setOnClickListener {

            // The listener receives the row position, as OnItemClickListener declares.
            itemClickListener?.onItemClick(position)
        }

    }


    override fun getItemCount(): Int {
        // The row count is fixed by the array given at construction, because this adapter has no
        // way to replace it.
        return tracks.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = MiscUtil.inflateView(parent, "parent", R.layout.holding_page_icon_layout, parent, false)
        return ViewHolder(inflater)
    }

    /**
     * Caches the icon and label lookups once per inflated row view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.optionIcon)
        val nameText: MaterialTextView = itemView.findViewById(R.id.option_text)
    }
}
