package com.pelnolor.afusekt.tools

import java.util.Locale

/**
 * The language the app asks servers for follows the device locale. Callers use two forms: the
 * ISO 639-1 code ("zh", "en") and the TMDB tag ("zh-CN", "en-US"), under several names each.
 */
object Language {

    /**
     * Read on every call, so a change of device language reaches the next request without
     * restarting the app.
     */
    private val locale: Locale
        get() = Locale.getDefault()

    /**
     * The two-letter code, for example "zh" or "en".
     */
    fun getLanguage(): String = locale.language

    /**
     * The TMDB form, language and region, for example "zh-CN". Without a region it is the code
     * alone.
     */
    fun getCurrentLanguage(): String {
        val country = locale.country
        // A default locale can have no region, and "en-" is not a valid tag, so the dash appears
        // only when a region is present.
        return if (country.isEmpty()) locale.language else "${locale.language}-$country"
    }

    /**
     * The OpenSubtitles form: Chinese and Portuguese keep their region ("zh-CN", "zh-TW",
     * "pt-PT"), every other language is the code alone ("en").
     */
    fun getLanguageTag(): String {
        return when (locale.language) {
            "zh", "pt" -> getCurrentLanguage()
            else -> locale.language
        }
    }

    // Code form under the names callers use
    fun current(): String = getLanguage()
    fun getInstance(): String = getLanguage()
    fun getLanguageCode(): String = getLanguage()
    fun defaultLanguageCode(): String = getLanguage()

    // TMDB form under the names callers use
    fun currentLanguage(): String = getCurrentLanguage()
    fun defaultLanguage(): String = getCurrentLanguage()
    fun fallbackLanguage(): String = getCurrentLanguage()
}
