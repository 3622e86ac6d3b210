/*
 * Response wrapper that adds a status code and message around a Data payload.
 */
package com.pelnolor.afusekt.bean

data class AListFileBean(
	val code: Int,
	val `data`: Data,
	val message: String
)
