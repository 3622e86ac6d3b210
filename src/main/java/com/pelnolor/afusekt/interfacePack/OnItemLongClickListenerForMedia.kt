/*
 * Long-click callback that gives the pressed EmbyMovieItem, its view and its list position.
 */
package com.pelnolor.afusekt.interfacePack

import android.view.View
import com.pelnolor.afusekt.bean.EmbyMovieItem

interface OnItemLongClickListenerForMedia {
    fun onItemLongClick(item: EmbyMovieItem, view: View, position: Int)
}
