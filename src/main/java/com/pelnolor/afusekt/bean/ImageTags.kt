/*
 * Mutable holder of five nullable strings with no defaults, so all five must be passed, even if
 * null.
 */
package com.pelnolor.afusekt.bean

data class ImageTags(
    var Art: String?,
    var Banner: String?,
    var Logo: String?,
    var Primary: String?,
    var Thumb: String?,
)
