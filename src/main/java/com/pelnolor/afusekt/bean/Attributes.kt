/*
 * Holds one subtitle entry's attributes as an immutable data class: descriptive strings, download
 * and vote counts, quality flags, and nested feature details, files, related links and uploader.
 */
package com.pelnolor.afusekt.bean

/**
 * Every property is non-null, so each value must be supplied when an instance is constructed.
 */
data class Attributes(
    val ai_translated: Boolean,
    val comments: String,
    val download_count: Int,
    val feature_details: FeatureDetails,
    val file_hashes: List<Any>,
    val files: List<SubtitleFile>,
    val foreign_parts_only: Boolean,
    val fps: Double,
    val from_trusted: Boolean,
    val hd: Boolean,
    val hearing_impaired: Boolean,
    val language: String,
    val legacy_subtitle_id: Int,
    val legacy_uploader_id: Int,
    val machine_translated: Boolean,
    val nb_cd: Int,
    val new_download_count: Int,
    val ratings: Double,
    val related_links: List<RelatedLink>,
    val release: String,
    val slug: String,
    val subtitle_id: String,
    val upload_date: String,
    val uploader: Uploader,
    val url: String,
    val votes: Int
)
