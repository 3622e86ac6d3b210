package com.pelnolor.afusekt.interfacePack

interface OnItemClickListenerView {
    /**
     * ItemId is the id of the clicked view, id the item's position and title the item's title.
     */
    fun onItemClick(ItemId: Int, id: Int, title: String)
}
