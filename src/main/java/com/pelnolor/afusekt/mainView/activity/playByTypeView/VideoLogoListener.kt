/*
 * Glide listener for the title logo. On success it sets the drawable on the player's logo view,
 * and on failure it does nothing itself.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Puts the loaded logo on the videoNameLogo view as its background with 16px padding.
 */
class VideoLogoListener(private val playView:PlayViewExo2)  : RequestListener<Drawable> {
    /**
     * Returning false lets Glide go on with its usual failure handling for the target.
     */
    override fun onLoadFailed(
        e:GlideException?,
        model:Any?,
        target:Target<Drawable>,
        isFirstResource:Boolean
    ):Boolean =false


    override fun onResourceReady(resource:Drawable,model:Any,target:Target<Drawable?>?,dataSource:DataSource,isFirstResource:Boolean):Boolean {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        playView.runOnUiThread {
            playView.binding!!.exoControl.videoNameLogo.background = resource
            playView.binding!!.exoControl.videoNameLogo.setPadding(16,16,16,16)
        }


        // Returning false means Glide also delivers the resource to the target as usual.
        return false
    }
}
