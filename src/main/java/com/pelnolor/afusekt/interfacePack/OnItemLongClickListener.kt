/*
 * Callback that receives only a selection flag through its onItemClick method.
 */
package com.pelnolor.afusekt.interfacePack

interface OnItemLongClickListener {
    fun onItemClick(isSelect:Boolean)
}
