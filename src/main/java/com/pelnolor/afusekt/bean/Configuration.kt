/*
 * Holds a set of playback and display preferences as immutable values, with equality, copy and
 * toString generated by the data class.
 */
package com.pelnolor.afusekt.bean

/**
 * LatestItemsExcludes is typed List<Any>, so its elements carry no element type, unlike the string
 * lists beside it.
 */
data class Configuration(
    val DisplayMissingEpisodes: Boolean,
    val EnableLocalPassword: Boolean,
    val EnableNextEpisodeAutoPlay: Boolean,
    val HidePlayedInLatest: Boolean,
    val IntroSkipMode: String,
    val LatestItemsExcludes: List<Any>,
    val MyMediaExcludes: List<String>,
    val OrderedViews: List<String>,
    val PlayDefaultAudioTrack: Boolean,
    val RememberAudioSelections: Boolean,
    val RememberSubtitleSelections: Boolean,
    val ResumeRewindSeconds: Int,
    val SubtitleMode: String
)
