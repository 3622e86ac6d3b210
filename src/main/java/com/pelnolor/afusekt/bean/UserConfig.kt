/*
 * Two mutable fields defaulting to empty strings; account alone may be null.
 */
package com.pelnolor.afusekt.bean

data class UserConfig(
    var account: String? = "",
    var traktToken: String = ""
)
