/*
 * Reports a short tap on a music item to the listener: mode 0 sends ("rootView", "single"), any
 * other mode ("favorite", "long").
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import com.pelnolor.afusekt.bean.MusicItem

// 音乐项短按监听器
class MusicItemClickListener(
    private val listener: (MusicItem, String, String) -> Unit,
    private val item: MusicItem,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> listener(item, "rootView", "single")
            else -> listener(item, "favorite", "long")
        }
    }
}
