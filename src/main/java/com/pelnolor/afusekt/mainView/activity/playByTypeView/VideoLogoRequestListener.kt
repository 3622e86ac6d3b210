/*
 * Listens to a Glide drawable load for PlayViewMpv: on success it hands the drawable to a
 * VideoLogoRunnable run on the UI thread, and a failure adds no handling of its own.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class VideoLogoRequestListener (
    private val activity: PlayViewMpv
    ) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
        ): Boolean {
        // Returning false lets Glide carry on with its usual failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
        ): Boolean {
        // Glide may deliver this off the main thread, so the drawable is handed to
        // the UI thread.
        activity.runOnUiThread(
            VideoLogoRunnable(
                activity,
                resource
            )
        )
        // Returning false lets Glide still put the drawable into the target as normal.
        return false
    }

}
