/*
 * Immutable record of thirteen non-null properties; data-class equality, hashCode and copy cover
 * every one of them.
 */
package com.pelnolor.afusekt.bean

data class MissItem(
    val IndexNumber: Int,
    val LocationType: String,
    val Name: String,
    val Overview: String,
    val ParentIndexNumber: Int,
    val PremiereDate: String,
    val ProductionYear: Int,
    val ProviderIds: ProviderIds,
    val SeriesId: String,
    val SeriesName: String,
    val SeriesPrimaryImageTag: String,
    val ServerId: String,
    val Type: String
)
