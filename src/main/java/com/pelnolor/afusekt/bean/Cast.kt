package com.pelnolor.afusekt.bean

/**
 * One TMDB cast entry. Names keep the payload's snake_case keys; profile_path is null for people
 * without a photo.
 */
data class Cast(
    val id: Int,
    val known_for_department: String,
    val name: String,
    val profile_path: String?
)
