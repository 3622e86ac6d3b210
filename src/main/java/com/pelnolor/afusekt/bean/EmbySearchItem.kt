/*
 * Holds one search result with its media metadata and the server and account details used to reach
 * it, and bases equality, hashing and change detection on the index field alone.
 */
package com.pelnolor.afusekt.bean

import com.pelnolor.afusekt.interfacePack.Diff

data class EmbySearchItem(
    var index: Int = 0,
    val AirDays: List<Any>,
    val BackdropImageTags: List<String>,
    val Overview: String,
    val Id: String,
    val PremiereDate: String?,
    val ImageTags: ImageTags,
    val IndexNumber: Int,
    val IsFolder: Boolean,
    val MediaType: String,
    val Name: String,
    val CommunityRating: Double = 0.0,
    val ParentBackdropImageTags: List<String>,
    val ParentBackdropItemId: String,
    val ParentIndexNumber: Int,
    val RunTimeTicks: Long,
    val SeasonId: String,
    val SeasonName: String,
    val SeriesId: String,
    val SeriesName: String,
    val SeriesPrimaryImageTag: String,
    val ServerId: String,
    val Type: String,
    val UserData: UserData?,
    var domain: String,
    var userId: String,
    var token: String,
    var sourceId: String,
    var sourceType: String,
    var backup: String,
    var account: String,
    var videoSourceName: String? = "",
    val ProviderIds: ProviderIds
) : Diff {

    // Items are considered changed only when their index differs
    override fun diff(other: Any?): Any? {
        return if (other is EmbySearchItem){
            // Returns a non-null marker only when the indices differ (index 3 vs 4 gives the
            // marker); any other type or the same index yields null.
            if (index != other.index)
                "text diff"
            else null
        }
        else null
    }

    override fun equals(other: Any?): Boolean {
        // Two items with the same index are equal even when every other field differs, replacing
        // the generated data-class equality.
        return other is EmbySearchItem && other.index == index
    }

    override fun hashCode(): Int {
        return index
    }
}
