/*
 * Holds one music item's record: album and artist names, nested artist, composer, image-tag and
 * user-data objects, ids, index numbers, run time and flags.
 */
package com.pelnolor.afusekt.bean

/**
 * All 24 properties are non-null vals, so every value must be given at construction; data class
 * equality compares them all.
 */
data class MusicItem(
    val Album: String,
    val AlbumArtist: String,
    val AlbumArtists: List<AlbumArtist>,
    val AlbumId: String,
    val ArtistItems: List<ArtistItem>,
    val Artists: List<String>,
    val BackdropImageTags: List<Any>,
    val CanDelete: Boolean,
    val Composers: List<Composer>,
    val Id: String,
    val ImageTags: ImageTags,
    val IndexNumber: Int,
    val IsFolder: Boolean,
    val MediaType: String,
    val Name: String,
    val ParentBackdropImageTags: List<String>,
    val ParentBackdropItemId: String,
    val ParentIndexNumber: Int,
    val PrimaryImageAspectRatio: Double,
    val ProductionYear: Int,
    val RunTimeTicks: Long,
    val ServerId: String,
    val Type: String,
    val UserData: UserData
)
