/*
 * Holds only an error code string; OneDriveBean uses it as its optional error field.
 */
package com.pelnolor.afusekt.bean

data class OneDriveError(
    val code: String,
)
