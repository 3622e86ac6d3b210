/*
 * Wraps a single token string in a kept, immutable data class.
 */
package com.pelnolor.afusekt.bean

import androidx.annotation.Keep

@Keep
data class LoginBackBean(
    val token: String
)
