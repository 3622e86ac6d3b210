/*
 * Handles the delete-click callback by logging the size of itemList under the tag videos2. It then
 * hands all four lists, unchanged, to the activity's showSortDialog, and nothing is removed here.
 */
package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import com.pelnolor.afusekt.interfacePack.OnItemDeleteClickListener
import java.util.ArrayList

class SortDeleteListener15(private val activity: AllVideoView) : OnItemDeleteClickListener {

override fun onItemDeleteClick(
    videoList: ArrayList<Any?>,
    embyList: ArrayList<Any?>,
    sourceList: ArrayList<Any?>,
    itemList: ArrayList<Any?>
){
    Log.d("videos2", itemList.size.toString())
    activity.showSortDialog(videoList, embyList, sourceList, itemList)
}

}
