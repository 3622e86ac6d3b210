/*
 * Forwards the tapped menu item's title to callback and always consumes the click; both kind
 * branches do the same, and a null item reaches callback as the string "null".
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu

class PopupMenuItemListener(private val kind:Int, private val callback: (String) -> Unit) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        when(kind){
            0->{
                callback(p0?.title.toString())
                return true
            }
            else->{
                callback(p0?.title.toString())
                return true
            }
        }
    }
}
