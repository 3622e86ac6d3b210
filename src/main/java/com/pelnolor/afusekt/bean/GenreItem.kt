/*
 * Pairs a string Id with a Name; both are non-null strings.
 */
package com.pelnolor.afusekt.bean

data class GenreItem(

	val Id: String,

	val Name: String
)
