/*
 * Callback that delivers only a selection flag when an item is clicked.
 */
package com.pelnolor.afusekt.interfacePack

interface OnItemClickBoolListener {
    fun onItemClick(isSelect: Boolean)
}
