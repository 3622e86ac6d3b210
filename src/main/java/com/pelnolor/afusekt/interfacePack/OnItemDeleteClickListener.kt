package com.pelnolor.afusekt.interfacePack

import java.util.ArrayList

interface OnItemDeleteClickListener {
    /**
     * Receives the selected rows as four separate lists (movies, TV shows, media summaries and
     * source media summaries), so the handler can act on all of them in one call.
     */
    fun onItemDeleteClick(
        itemSelect: ArrayList<Any?>,
        moviesSee: ArrayList<Any?>,
        playCurrent: ArrayList<Any?>,
        playPath: ArrayList<Any?>
    )
}
