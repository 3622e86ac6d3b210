/*
 * Handles a top-bar menu click: a pageSize of -1 means no limit; otherwise adding is refused with
 * a toast once the list reaches pageSize. Always reports the click as handled.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.view.MenuItem
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.VideoSource

fun onMenuItemClick(ac : VideoLibraryFragment, list1: List<VideoSource>, item : MenuItem) : Boolean{
    if(MyApplication.getInstance().pageSize == -1 ){
        ac.addLibrary(item)
    }else{
        if(list1.size>= MyApplication.getInstance().pageSize){
            ac.showToast(ac.getString(R.string.item_too_much))
        }else{
            ac.addLibrary(item)
        }
    }
    return true
}
