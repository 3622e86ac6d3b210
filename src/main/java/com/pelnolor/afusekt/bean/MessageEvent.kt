/*
 * Event holding a type label, a numeric code and optional text.
 */
package com.pelnolor.afusekt.bean

data class MessageEvent(val type: String, val code: Int, val value: String = "")
