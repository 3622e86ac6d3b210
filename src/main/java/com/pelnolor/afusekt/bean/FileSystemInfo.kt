/*
 * Holds a file's creation and last-modification timestamps as plain, unparsed strings.
 */
package com.pelnolor.afusekt.bean

data class FileSystemInfo (

  val createdDateTime      : String,
  val lastModifiedDateTime : String

)
