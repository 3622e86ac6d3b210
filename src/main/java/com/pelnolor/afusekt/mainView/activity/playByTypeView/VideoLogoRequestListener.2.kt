/*
 * Glide listener that puts a successfully loaded drawable into binding.videoLogo.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoLogoRequestListener(private val activity: PlayViewVlc) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide's default path for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The loaded logo is applied on the UI thread
        activity.runOnUiThread {
            activity.binding.videoLogo.setImageDrawable(resource)
        }
        // Returning false also lets Glide deliver the resource to its own target.
        return false
    }
}
