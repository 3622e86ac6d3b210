/*
 * Holds duration, height and width of media as one immutable value.
 */
package com.pelnolor.afusekt.bean

data class Meta(val duration: Double, val height: Int, val width: Int)
