/*
 * Finishes the hosting activity once its Material SearchView has fully reached the HIDDEN state,
 * so closing the search also closes the screen. Mode 0 expects a SearchVideoView and any other
 * mode a TvInfoEditView. The cast runs on every state change, so a mismatched activity throws even
 * before the search is hidden.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.base.BaseActivity
import com.google.android.material.search.SearchView

class SearchCloseListener(
    private val activity: BaseActivity<*>,
    private val mode: Int
) : SearchView.TransitionListener {
    override fun onStateChanged(
        searchView: SearchView,
        previousState: SearchView.TransitionState,
        newState: SearchView.TransitionState
    ) {
        when(mode) {
            0 -> {
                activity as SearchVideoView
                if (newState == SearchView.TransitionState.HIDDEN) {
                    activity.finish()
                }
            }
            else -> {
                activity as TvInfoEditView
                if (newState == SearchView.TransitionState.HIDDEN) {
                    activity.finish()
                }
            }
        }

    }
}
