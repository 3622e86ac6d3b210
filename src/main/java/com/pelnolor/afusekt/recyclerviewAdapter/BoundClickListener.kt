/*
 * Handles a click for either a paging video adapter or a banner adapter, choosing the path by
 * kind. Kinds 0 and 1 both toggle selection at the stored position. Every other kind passes the
 * stored object and position to the banner's own listener.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener

class BoundClickListener: View.OnClickListener{
    private val kind: Int
    private val recyclerView: RecyclerView.Adapter<*>
    private val adapter: Any?
    private val position: Int

    constructor(recyclerView: RecyclerView.Adapter<*>, adapter: Any?, position: Int, kind: Int){
        this.kind = kind
        this.recyclerView = recyclerView
        this.adapter = adapter
        this.position = position
    }
    override fun onClick(v: View?) {
        when (kind){
            // The Any? adapter argument becomes toggleSelection's second argument here and must
            // not be null, or the !! throws.
            0 -> {
                (recyclerView as AllVideoPagingDataAdapter<*>).toggleSelection(position,adapter!!)
            }
            1 -> {
                (recyclerView as AllVideoPagingDataAdapter<*>).toggleSelection(position,adapter!!)
            }
            // BannerAdapter keeps its banner listener private; this runs what its row click does.
            else -> (BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }.get(recyclerView as BannerAdapter<*, *>) as OnBannerListener<Any?>).OnBannerClick(adapter,position)
        }
    }
}
