/*
 * Loads a local subtitle into the MPV player (mode 0) or the VLC player (any other mode) behind
 * the adapter, shows a toast, stores the path for the video and notifies the adapter's listener
 * with true. The as casts throw ClassCastException if the adapter does not match the mode.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

// 加载本地字幕并记录到该视频的 Runnable (MPV/VLC)
 class SubtitleLoadRunnable (
    private val adapter: RecyclerView.Adapter<*>,
    private val path: String,
    private val videoId: String,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val mpvAdapter = adapter as SubtitleAdapter<*>
                mpvAdapter.mpvPlayView.setSubFile(path)
                Toast.makeText(mpvAdapter.playView, mpvAdapter.playView.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                // The path is saved per video under "字幕-local" plus videoId, e.g. videoId "42"
                // gives the key "字幕-local42".
                SpUtil.getInstance().putVideoString(mpvAdapter.playView, "字幕-local"+videoId,path)
                mpvAdapter.listener?.onItemClick(true)
            }
            else -> {
                val vlcAdapter = adapter as SubtitleAdapterVlc<*>
                // addSlave errors are only printed, so the steps below run anyway.
                try {
                    vlcAdapter.player?.addSlave(0,path,true)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                Toast.makeText(vlcAdapter.activity, vlcAdapter.activity.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                SpUtil.getInstance().putVideoString(vlcAdapter.activity, "字幕-local"+videoId,path)
                vlcAdapter.itemClickListener?.onItemClick(true)
            }
        }
    }
}
