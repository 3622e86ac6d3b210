/*
 * A Glide target that puts a loaded drawable on a menu item as its icon, padded on the left and
 * right by insetStart pixels.
 */
package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.appcompat.view.menu.MenuItemImpl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class MenuMediaHomeIconTarget(val menuItem: MenuItemImpl, private val insetStart: Int) :
    CustomTarget<Drawable>() {
    /**
     * This is a no-op, so the icon set earlier stays on the menu item after Glide clears the
     * request.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onResourceReady(
        resource: Drawable, transition: Transition<in Drawable>?
    ) {
        menuItem.icon = resource
        menuItem.icon?.let {
            // The icon is read back after being set and then wrapped, so an inset of 8 adds 8 px
            // on each side.
            menuItem.icon = InsetDrawable(it, insetStart, 0, insetStart, 0)
        }
    }
}
