package com.pelnolor.afusekt.interfacePack

import java.util.ArrayList

import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData

interface OnItemDeleteClickListener {
    /**
     * Receives four separate lists, so the handler can act on movies and play history in one call.
     */
    fun onItemDeleteClick(
        itemSelect: ArrayList<MovieData>,
        moviesSee: ArrayList<MovieData>,
        playCurrent: ArrayList<PlayHistoryData>,
        playPath: ArrayList<PlayHistoryData>
    )
}
