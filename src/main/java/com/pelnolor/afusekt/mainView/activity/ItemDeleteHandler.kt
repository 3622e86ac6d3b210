package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.interfacePack.OnItemDeleteClickListener

/**
 * Forwards a delete request to the sort dialog, passing the four lists in their original order.
 */
class ItemDeleteHandler(
    private val view: AllVideoView,
) : OnItemDeleteClickListener {
    override fun onItemDeleteClick(first: ArrayList<*>, second: ArrayList<*>, third: ArrayList<*>, fourth: ArrayList<*>) {
        view.showSortDialog(first, second, third, fourth)
    }
}
