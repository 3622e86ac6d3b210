/*
 * Holds one folder value: its child count as a plain Int.
 */
package com.pelnolor.afusekt.bean

data class Folder (

  val childCount : Int

)
