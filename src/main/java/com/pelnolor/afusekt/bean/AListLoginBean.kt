/*
 * Carries the login request fields, and toJson serializes them with a default Gson that uses the
 * property names as keys.
 */
package com.pelnolor.afusekt.bean

import com.google.gson.GsonBuilder

data class AListLoginBean(
	val otpCode: String,
	val password: String,
	val username: String
){
	fun toJson(): String {
		val gson = GsonBuilder()
				.create()
				.toJson(this)
		return gson
	}
}
