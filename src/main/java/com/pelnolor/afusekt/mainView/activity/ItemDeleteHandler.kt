/*
 * Passes each delete-click callback straight to AllVideoView.showSortDialog, keeping the four
 * argument lists unchanged and in the same order.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.interfacePack.OnItemDeleteClickListener

class ItemDeleteHandler(
    private val view: AllVideoView,
) : OnItemDeleteClickListener {
    override fun onItemDeleteClick(first: ArrayList<Any?>, second: ArrayList<Any?>, third: ArrayList<Any?>, fourth: ArrayList<Any?>) {
        view.showSortDialog(first, second, third, fourth)
    }
}
