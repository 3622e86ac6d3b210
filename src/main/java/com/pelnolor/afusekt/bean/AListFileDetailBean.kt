/*
 * Response wrapper with a status code and message around a single entry's AListData.
 */
package com.pelnolor.afusekt.bean

data class AListFileDetailBean(
	val code: Int,
	val `data`: AListData,
	val message: String
)
