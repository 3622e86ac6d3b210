/*
 * Pairs a subtitle file name with the link to download it.
 */
package com.pelnolor.afusekt.bean

data class NetSubTitleBeanItem(
	val SubDownloadLink: String,
	val SubFileName: String
)
