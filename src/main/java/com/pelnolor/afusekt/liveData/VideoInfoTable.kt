package com.pelnolor.afusekt.liveData

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity pairing an id with one videoInfo string; the id is the primary key.
 */
@Entity
data class VideoInfoTable(
    @PrimaryKey
    val id: String,
    val videoInfo: String
)
