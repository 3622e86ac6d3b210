/*
 * Describes one anime entry with its image, rating, start date, episode count and favorite flag.
 * Data-class equality compares all ten fields.
 */
package com.pelnolor.afusekt.bean

data class AnimeVideo(
        val animeId: Int,
        val animeTitle: String,
        val bangumiId: String,
        val episodeCount: Int,
        val imageUrl: String,
        val isFavorited: Boolean,
        val rating: Double,
        val startDate: String,
        val type: String,
        val typeDescription: String
)
