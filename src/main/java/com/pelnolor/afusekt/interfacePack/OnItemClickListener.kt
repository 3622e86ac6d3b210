/*
 * Callback that reports a clicked item by its list position alone.
 */
package com.pelnolor.afusekt.interfacePack

interface OnItemClickListener{
    fun onItemClick(position:Int)
}
