/*
 * Pairs a src_dir string with a list of RenameObject name pairs.
 */
package com.pelnolor.afusekt.bean

data class Rename(
    val rename_objects: List<RenameObject>,
    val src_dir: String
)
