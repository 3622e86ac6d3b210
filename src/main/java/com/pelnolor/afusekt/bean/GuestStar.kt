/*
 * Holds one person's credit and profile details; all eleven properties are non-null, with
 * popularity the only Double.
 */
package com.pelnolor.afusekt.bean

data class GuestStar (

  val adult                : Boolean,
  val character            : String,
  val credit_id            : String,
  val gender               : Int,
  val id                   : Int,
  val known_for_department : String,
  val name                 : String,
  val order                : Int,
  val original_name        : String,
  val popularity           : Double,
  val profile_path         : String

)
