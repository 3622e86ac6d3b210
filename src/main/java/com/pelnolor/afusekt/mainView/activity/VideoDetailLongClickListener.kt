/*
 * Routes every long press to VideoDetailView.showLanguageMenu with the stored data and pressed
 * view, whatever the action code; returning true consumes the event, so no ordinary click fires.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import com.pelnolor.afusekt.liveData.TvData

class VideoDetailLongClickListener(val view: VideoDetailView, val data: Any, val action: Int): View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (action){
            LANGUAGE -> {
                view.showLanguageMenu(data, v)
            }
            else -> {
                view.showLanguageMenu(data, v)
            }
        }
        return true;
    }

    companion object {
        private const val LANGUAGE = 0
    }
}
