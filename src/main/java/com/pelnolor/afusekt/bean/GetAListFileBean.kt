/*
 * Holds optional path, password and paging settings; toJson emits JSON, where Gson drops null
 * fields by default.
 */
package com.pelnolor.afusekt.bean

import com.google.gson.GsonBuilder

data class GetAListFileBean (

  val page     : Long?    = null,
  val password : String?  = null,
  val path     : String?  = null,
  val perPage  : Long?    = null,
  val refresh  : Boolean? = null

){
  fun toJson() = GsonBuilder().create().toJson(this)
}
