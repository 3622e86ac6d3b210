package com.pelnolor.afusekt.liveData

import androidx.room.Entity

/**
 * Room entity pairing an id with one videoInfo string; no primary key is declared here.
 */
@Entity
data class VideoInfoTable(
    val id: String,
    val videoInfo: String
)
