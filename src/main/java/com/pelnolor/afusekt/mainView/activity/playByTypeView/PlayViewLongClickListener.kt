/*
 * Handles a long press by dispatching on mode: 0, 1 and 2 cast target to one of three player
 * activities and open its danmaku dialog for the position, with payload as a String and the fixed
 * tag "tvseries"; any other mode uses the adapter path. Mode and target type must match, or the
 * cast throws.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.View
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj

class PlayViewLongClickListener(
    private val target : Any,
    private val payload : Any,
    private val position: Int,
    private val mode : Int
) : View.OnLongClickListener {
    override fun onLongClick(p0: View?): Boolean {
        when(mode){
            0 -> {
                (target as PlayViewExo2).showDanmuDialog(position,payload as String,"tvseries")
                return true
            }
            1 -> {
                (target as PlayViewMpv).showDanmuDialog(position,payload as String,"tvseries")
                return true
            }
            2 -> {
                (target as PlayViewVlc).showDanmakuDialog(position,payload as String,"tvseries")
                return true
            }
            else -> {
                // Any other mode treats target as the adapter and hands the item to its long-press
                // callback.
                val activity = target as AllVideoAdapterEj
                val embyItem = payload as EmbyMovieItem
                // If contextListCallback is null nothing runs, but every branch still returns
                // true, so the press is consumed either way.
                activity.contextListCallback?.invoke(embyItem, position)
                return true
            }
        }
    }

}
