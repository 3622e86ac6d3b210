/*
 * Adds the back-press callback when the SearchView is fully shown and removes it when it is fully
 * hidden. Hiding also reloads media suggestions. Intermediate transition states do nothing.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.activity.OnBackPressedCallback
import com.google.android.material.search.SearchView

class SearchTransitionListener(private val activity: EJActivity, private val callback: OnBackPressedCallback): SearchView.TransitionListener{
    override fun onStateChanged(searchView: SearchView, previousState: SearchView.TransitionState, newState: SearchView.TransitionState) {
        //这个参数是上一状态和新状态
        val item = activity
        val item2 = callback
        if(newState == SearchView.TransitionState.SHOWN){
            item.binding.video.isChecked = true
            val item3 = item.onBackPressedDispatcher
            // The most recently added enabled callback handles back first, so back goes here while
            // the search is open.
            item3.addCallback(item2)
        }
        if (newState == SearchView.TransitionState.HIDDEN) {
            item.getMediaSuggest()
            item2.remove()
        }
    }
}
