package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.appcompat.view.menu.MenuItemImpl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a loaded source icon on its popup menu entry, inset by marginPx on the left and right like
 * the built-in icons in ClickActionHandler action 2.
 */
class MenuIconTarget(private val item: MenuItemImpl, private val marginPx: Int) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The drawable gets marginPx of empty space on both sides. The top and bottom are not
        // padded.
        item.icon = InsetDrawable(resource, marginPx, 0, marginPx, 0)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
