/*
 * Holds one crew member's details: identity, names, gender code, job, department, popularity and
 * profile path, all non-null.
 */
package com.pelnolor.afusekt.bean

data class Crew(
    val adult: Boolean,
    val credit_id: String,
    val department: String,
    val gender: Int,
    val id: Int,
    val job: String,
    val known_for_department: String,
    val name: String,
    val original_name: String,
    val popularity: Double,
    val profile_path: String
)
