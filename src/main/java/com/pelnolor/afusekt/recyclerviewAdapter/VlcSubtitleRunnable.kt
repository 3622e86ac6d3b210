/*
 * Adds a subtitle file to the VLC player held by the adapter by calling addSlave with the stored
 * path. Modes 0 to 3 add it silently; mode 4, mode 5 and any other value first show the
 * add-subtitle success toast on the adapter's activity. In each branch an exception from addSlave
 * is caught and only printed, so run does not pass it on.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.widget.Toast
import com.pelnolor.afusekt.R

// 选择字幕的 Runnable (VLC)
class VlcSubtitleRunnable(
    private val adapter: SubtitleAdapterVlc<*>,
    private val path: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // player is nullable; when it is null the ?. skips the call and nothing is
                    // added, with no error.
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                // The toast comes before the add, so it appears even when player is null or
                // addSlave throws.
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else ->{
                Toast.makeText(adapter.activity, adapter.activity.getString(R.string.title_add_sub_success), Toast.LENGTH_LONG).show()
                try {
                    adapter.player?.addSlave(0, path, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
