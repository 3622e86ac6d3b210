package com.pelnolor.afusekt.tools

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Image loading through Glide. Callers use both GlideUtils.x and GlideUtils.getInstance().x, which
 * are the same object.
 */
object GlideUtils {

    /**
     * Returns this object itself.
     */
    fun getInstance(): GlideUtils = this

    /**
     * Glide refuses loads for an activity that is finishing or destroyed; such a load is skipped,
     * as the view is going away anyway.
     */
    private fun with(context: Context): RequestManager? {
        // Glide.with throws for a destroyed activity, so such a load returns null instead.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        return Glide.with(context)
    }

    /**
     * An empty or null url shows the default image when one is given. The default also stands in
     * when the url fails to load.
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView, defaultImage: Int? = null) {
        val manager = with(context) ?: return
        if (url.isNullOrEmpty()) {
            // Without a default image the view keeps whatever it showed before, which may be a
            // recycled row's picture.
            if (defaultImage != null) imageView.setImageResource(defaultImage)
            return
        }
        val request = manager.load(url)
        // The default image is shown only on failure; nothing is shown while the load runs.
        if (defaultImage != null) request.error(defaultImage).into(imageView) else request.into(imageView)
    }

    /**
     * For large backdrops: the new image fades in over the old one.
     */
    fun load(context: Context, url: String?, imageView: ImageView) {
        // An empty url leaves the current image in place.
        if (url.isNullOrEmpty()) return
        with(context)?.load(url)?.transition(DrawableTransitionOptions.withCrossFade())?.into(imageView)
    }

    /**
     * Crops the image to fill the target, then rounds its corners by radius pixels.
     */
    fun loadRoundImageWithHeaderToTarget(context: Context, url: String?, radius: Int, target: ImageView) {
        if (url.isNullOrEmpty()) return
        with(context)?.load(url)
            ?.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radius)))
            ?.into(target)
    }

    /**
     * Loads the url as a Drawable for places that are not ImageViews, such as menu icons. The
     * callback runs on the main thread, once the image is ready; a failed load never calls it.
     */
    fun setSystemIcon(context: Context, url: String, options: RequestOptions, callback: (Drawable) -> Unit) {
        // A CustomTarget made without a size loads the image at its original size.
        with(context)?.load(url)?.apply(options)?.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback(resource)
            }

            // The drawable already handed to callback is not taken back when Glide clears the
            // load.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
