package com.pelnolor.afusekt.bean

import com.google.gson.annotations.SerializedName

/**
 * An Emby/Jellyfin chapter. The server sends PascalCase keys; startPositionTicks counts 100 ns
 * ticks, and imageTag is null for a chapter without an image. markerType ("IntroStart",
 * "IntroEnd", ...) is filled by Gson only, is null when the server sends none, and takes no part
 * in equals.
 */
data class Chapter(
    @SerializedName("ChapterIndex")
    val chapterIndex: Int,
    @SerializedName("ImageTag")
    val imageTag: String?,
    @SerializedName("Name")
    val name: String,
    @SerializedName("StartPositionTicks")
    val startPositionTicks: Long
) {
    /**
     * Declared in the body, not the constructor, so it stays out of equals, hashCode and copy;
     * Gson still sets it by reflection.
     */
    @SerializedName("MarkerType")
    val markerType: String? = null
}
