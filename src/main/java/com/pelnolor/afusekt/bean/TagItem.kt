package com.pelnolor.afusekt.bean

import com.google.gson.annotations.SerializedName

/**
 * An Emby/Jellyfin tag; the same shape as Studio.
 */
data class TagItem(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String
)
