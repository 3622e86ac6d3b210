/*
 * Glide listener that, once a logo drawable loads, posts a LogoUpdateRunnable to the UI thread
 * carrying the view, the drawable, the logo path and the constant 5.
 */
package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoLogoShowListener(
    private val view: VideoDetailView,
    private val logoPath: String
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.runOnUiThread(
            LogoUpdateRunnable(
                view,
                resource,
                logoPath,
                5
            )
        )
        // Returning false lets Glide still deliver the drawable to its target.
        return false
    }
}
