package com.pelnolor.afusekt.tools

import android.content.Context
import android.util.Log
import com.pelnolor.afusekt.AppDatabase
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Instant

/**
 * Uploads the local play records, one row per finished title, to the linked Trakt account's
 * watch history.
 */
class CsvPlayRecord {

    /**
     * Movies go by IMDb id. Episodes go under their show's TMDB id with season and number, read
     * from the library row of the played file. Each record keeps the time it was played. Blocking,
     * so it runs off the main thread; nothing is sent without a linked account or a finished
     * record.
     */
    fun uploadData(context: Context) {
        val token = TraktApi.getInstance().accessToken(context)
        // An empty token means no account is linked.
        if (token.isEmpty()) return
        val database = AppDatabase.getDatabase(context)
        val movies = ArrayList<Map<String, Any>>()
        // show TMDB id -> season -> episodes
        val shows = LinkedHashMap<Long, LinkedHashMap<Int, ArrayList<Map<String, Any>>>>()
        for (history in database.getPlayHistoryDao().getAll().filterNotNull()) {
            if (!history.finish) continue
            // A record with no date is skipped. Instant.toString gives ISO-8601 in UTC, so 0
            // becomes "1970-01-01T00:00:00Z".
            val watchedAt = Instant.ofEpochMilli(history.date ?: continue).toString()
            if (history.type == "movie") {
                // A movie with no IMDb id is left out.
                if (history.imdb.isNotEmpty()) movies.add(mapOf("ids" to mapOf("imdb" to history.imdb), "watched_at" to watchedAt))
            } else {
                // An episode is skipped when no tv row matches its path or the row's tvID is not a
                // number.
                val tv = database.getTvDataDao().findTvByPath(history.path) ?: continue
                val showId = tv.tvID.toLongOrNull() ?: continue
                // Every finished play adds an entry, so an episode watched twice is sent twice.
                shows.getOrPut(showId) { LinkedHashMap() }.getOrPut(tv.tvSeason) { ArrayList() }
                    .add(mapOf("number" to tv.tvEpisode, "watched_at" to watchedAt))
            }
        }
        // No request is made when nothing qualifies.
        if (movies.isEmpty() && shows.isEmpty()) return
        val body = mapOf(
            "movies" to movies,
            "shows" to shows.map { (id, seasons) ->
                mapOf(
                    "ids" to mapOf("tmdb" to id),
                    "seasons" to seasons.map { (number, episodes) -> mapOf("number" to number, "episodes" to episodes) }
                )
            }
        )
        val request = Request.Builder().url("https://api.trakt.tv/sync/history")
            .header("Authorization", "Bearer $token")
            .header("trakt-api-version", "2")
            .header("trakt-api-key", TraktApi.CLIENT_ID)
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
            .build()
        try {
            // use closes the response. A failed status is only logged and nothing is retried.
            OkHttpUtilForUser.getHttpClient().newCall(request).execute().use {
                if (!it.isSuccessful) Log.d("CsvPlayRecord", "sync/history: ${it.code}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
