package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.R
import java.util.Locale

/**
 * Asset files, the app's locale, and the library categories: TMDB genre ids with their names in
 * the app's language (Chinese for a Chinese locale, English otherwise).
 */
object CategoryDeal {

    /**
     * TMDB's movie genres, then the genres TMDB has only for TV shows: id, English, Chinese.
     */
    private val movieGenres = listOf(
        Triple(28, "Action", "动作"), Triple(12, "Adventure", "冒险"), Triple(16, "Animation", "动画"),
        Triple(35, "Comedy", "喜剧"), Triple(80, "Crime", "犯罪"), Triple(99, "Documentary", "纪录"),
        Triple(18, "Drama", "剧情"), Triple(10751, "Family", "家庭"), Triple(14, "Fantasy", "奇幻"),
        Triple(36, "History", "历史"), Triple(27, "Horror", "恐怖"), Triple(10402, "Music", "音乐"),
        Triple(9648, "Mystery", "悬疑"), Triple(10749, "Romance", "爱情"), Triple(878, "Science Fiction", "科幻"),
        Triple(10770, "TV Movie", "电视电影"), Triple(53, "Thriller", "惊悚"), Triple(10752, "War", "战争"),
        Triple(37, "Western", "西部")
    )
    /**
     * These ids do not overlap with the movie ids, so merging the two lists loses no entry.
     */
    private val tvGenres = listOf(
        Triple(10759, "Action & Adventure", "动作冒险"), Triple(10762, "Kids", "儿童"), Triple(10763, "News", "新闻"),
        Triple(10764, "Reality", "真人秀"), Triple(10765, "Sci-Fi & Fantasy", "科幻奇幻"), Triple(10766, "Soap", "肥皂剧"),
        Triple(10767, "Talk", "脱口秀"), Triple(10768, "War & Politics", "战争政治")
    )

    /**
     * The category tab's genre ids, written by initCategory.
     */
    private const val CATEGORY_IDS = "category_ids"

    /**
     * The first entry of the user's locale list.
     */
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * Gives the same value as getLocale.
     */
    fun getMethodForAserver(context: Context): Locale = getLocale(context)

    fun getAssetJson(context: Context, fileName: String): String {
        // Reads the whole asset into memory as UTF-8, closing the stream. A missing file throws
        // IOException.
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    /**
     * Every genre a movie or show can carry, id to name; used to name the genre ids stored with
     * each title.
     */
    fun getCategory(context: Context): Map<Int, String> {
        // Comparing only the language takes in every Chinese variant, such as zh-CN and zh-TW.
        val chinese = getLocale(context).language == "zh"
        val map = LinkedHashMap<Int, String>()
        (movieGenres + tvGenres).forEach { map[it.first] = if (chinese) it.third else it.second }
        return map
    }

    /**
     * Chooses the genres the category tab shows: the TV-only genres join the movie genres when
     * detailed is on. The choice is stored, and the tab reads it when it is next built.
     */
    fun initCategory(context: Context, detailed: Boolean) {
        val genres = if (detailed) movieGenres + tvGenres else movieGenres
        // Stored as comma-separated ids, such as "28,12,16".
        SpUtil.putSettingString(context, CATEGORY_IDS, genres.joinToString(",") { it.first.toString() })
    }

    /**
     * The category tab's genres, id to name, in the stored order. Before initCategory has run, the
     * "Detailed categories" setting decides.
     */
    fun categoriesFor(context: Context): Map<Int, String> {
        // An empty value means the choice was never stored.
        if (SpUtil.getSettingString(context, CATEGORY_IDS).isEmpty()) {
            initCategory(context, SpUtil.getSettingBoolean(context, context.getString(R.string.onCategory), false))
        }
        val names = getCategory(context)
        val map = LinkedHashMap<Int, String>()
        // Ids that do not parse, or that have no name in getCategory, are dropped.
        SpUtil.getSettingString(context, CATEGORY_IDS).split(",").forEach { id ->
            id.toIntOrNull()?.let { key -> names[key]?.let { map[key] = it } }
        }
        return map
    }
}
