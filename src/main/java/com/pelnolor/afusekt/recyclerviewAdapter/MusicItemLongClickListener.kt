/*
 * Passes a long press on a music item to the listener as ("rootView", "long").
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import com.pelnolor.afusekt.bean.MusicItem

// 音乐项长按监听器
class MusicItemLongClickListener(
    private val listener: (MusicItem, String, String) -> Unit,
    private val item: MusicItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        listener(item, "rootView", "long")
        // True consumes the press, so no click fires after it.
        return true
    }
}
