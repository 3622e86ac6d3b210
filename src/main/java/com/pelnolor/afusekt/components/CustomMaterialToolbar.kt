/*
 * A Material toolbar that tells an optional boolean click listener before its context menu is
 * shown.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.util.AttributeSet
import com.pelnolor.afusekt.interfacePack.OnItemClickBoolListener
import com.google.android.material.appbar.MaterialToolbar

class CustomMaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    private var onItemClickListener: OnItemClickBoolListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickBoolListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The listener runs with true before super, so it fires whatever super returns; a null
     * listener is skipped.
     */
    override fun showContextMenu(): Boolean {
        // Notify the listener about menu display
        onItemClickListener?.onItemClick(true)
        // Call the superclass method
        return super.showContextMenu()
    }
}
