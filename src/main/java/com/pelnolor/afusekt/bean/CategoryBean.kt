package com.pelnolor.afusekt.bean

/**
 * A category card or chip. id is the category (genre) id and category_id reads the same value.
 * icon is a TMDB image path, filled in later when empty; back is a drawable resource id or null.
 * The shorter constructors make the bean posted when a chip is tapped, optionally with the video
 * source id.
 */
data class CategoryBean(
    val id: Int,
    val category: String,
    var icon: String,
    val back: Number?,
    val videoSourceId: String = ""
) {
    /**
     * Chip constructors leave icon empty and back null.
     */
    constructor(category: String, category_id: Int) : this(category_id, category, "", null)

    constructor(category: String, category_id: Int, videoSourceId: String) :
        this(category_id, category, "", null, videoSourceId)

    /**
     * category_id is no separate field; it returns id.
     */
    val category_id: Int
        get() = id
}
