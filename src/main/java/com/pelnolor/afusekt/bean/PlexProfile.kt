/*
 * Holds a profile's audio, subtitle, review and watched-indicator preferences as immutable values
 * that are compared field by field.
 */
package com.pelnolor.afusekt.bean

data class PlexProfile (
    val autoSelectAudio: Boolean,
    val autoSelectSubtitle: String,
    val defaultAudioLanguage: String,
    val defaultSubtitleAccessibility: String,
    val defaultSubtitleForced: String,
    val defaultSubtitleLanguage: String,
    val mediaReviewsVisibility: String,
    val watchedIndicator: String
)
