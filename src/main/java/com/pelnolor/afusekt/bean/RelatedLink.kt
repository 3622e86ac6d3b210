/*
 * Holds non-null label, url and img_url strings, compared by value.
 */
package com.pelnolor.afusekt.bean

data class RelatedLink(
    val img_url: String,
    val label: String,
    val url: String
)
