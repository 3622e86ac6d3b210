/*
 * Adapts a String callback to PopupMenu clicks: the chosen item's title is passed to it, and the
 * click is always reported as handled.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu

class MenuItemClickListener: PopupMenu.OnMenuItemClickListener{
    companion object{
        const val PROVIDE_TITLE = 0
    }

    private var itemTitle: ((String) -> Unit)? = null
    private var kind: Int = 0
    constructor(kind:Int,action1 : (String) -> Unit){
        this.kind = kind
        this.itemTitle = action1
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only the title text is passed on, so callers must tell items apart by title. A null item
        // throws at the !!.
        val title: CharSequence? = item!!.title
        itemTitle!!(title.toString())
        return true
    }

}
