package com.pelnolor.afusekt.bean

import com.google.gson.annotations.SerializedName

/**
 * An Emby/Jellyfin studio. Emby sends Id as a number and Jellyfin as a string; both read into a
 * String.
 */
data class Studio(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String
)
