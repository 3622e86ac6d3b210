/*
 * Holds the metadata of one remote file or directory entry, such as size, type and links.
 */
package com.pelnolor.afusekt.bean

data class AListData(
	val is_dir: Boolean,
	val modified: String,
	val name: String,
	val provider: String,
	val raw_url: String,
	val readme: String,
	val related: Any,
	val sign: String,
	val size: Long,
	val thumb: String,
	val type: Int
)
