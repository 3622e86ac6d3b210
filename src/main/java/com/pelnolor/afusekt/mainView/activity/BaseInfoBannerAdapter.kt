/*
 * Binds each banner page to a backdrop image. For every bound position, Glide loads the URL built
 * from the detail activity's domain, the item id, the page's string and the position. The loaded,
 * failed or cleared drawable is then written into the holder's image view.
 */
package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import com.pelnolor.afusekt.tools.Api
import com.bumptech.glide.Glide
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BaseInfoBannerAdapter(val detail: MediaVideoDetail,val itemId:String, list: List<String>) : BannerImageAdapter<String>(list) {
    override fun onBindView(
        holder: BannerImageHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        val contextWeakReference = detail
        // Glide is tied to the application context rather than the activity, so the request's
        // lifetime is not bound to the detail screen's lifecycle.
        Glide.with(contextWeakReference.applicationContext)
            .`as`(Drawable::class.java)
            .load(
                Api.backdropImageUrl(detail.domain,data,itemId,position))
            .into(object : CustomViewTarget<ImageView, Drawable>(holder.imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    holder.imageView.setImageDrawable(resource)
                }

                // On failure the error drawable, which may be null, replaces what the view showed,
                // so a reused holder does not keep another page's image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    holder.imageView.setImageDrawable(errorDrawable)
                }

                // A cleared request removes the drawable from the holder.
                override fun onResourceCleared(placeholder: Drawable?) {
                    holder.imageView.setImageDrawable(placeholder)
                }
            })
    }


}
