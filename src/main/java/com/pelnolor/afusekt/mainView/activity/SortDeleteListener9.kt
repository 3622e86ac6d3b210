/*
 * Responds to the delete-click callback only by opening the activity's sort dialog. The video,
 * emby, source and item lists are passed along untouched, in their original order.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.interfacePack.OnItemDeleteClickListener
import java.util.ArrayList

class SortDeleteListener9(private val activity: AllVideoView) : OnItemDeleteClickListener {

    override fun onItemDeleteClick(
        videoList: ArrayList<Any?>,
        embyList: ArrayList<Any?>,
        sourceList: ArrayList<Any?>,
        itemList: ArrayList<Any?>
    ){
        activity.showSortDialog(videoList, embyList, sourceList, itemList)
    }

}
