/*
 * Login response wrapper whose payload is a LoginBackBean, alongside a code and message.
 */
package com.pelnolor.afusekt.bean

data class AListLoginBackBean(
	val code: Int,
	val `data`: LoginBackBean,
	val message: String
)
