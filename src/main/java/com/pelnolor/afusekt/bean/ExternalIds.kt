/*
 * Holds an item's identifiers on outside services, and imdb_id is the only one that may be null.
 */
package com.pelnolor.afusekt.bean

data class ExternalIds(
    val facebook_id: String,
    val freebase_id: Any,
    val freebase_mid: String,
    val imdb_id: String?,
    val instagram_id: String,
    val tvdb_id: Int,
    val tvrage_id: Any,
    val twitter_id: String,
    val wikidata_id: String
)
