package com.pelnolor.afusekt.tools

import android.content.Context
import android.util.Log
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.TraktHistoryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Instant

/**
 * Keeps a linked Trakt account in step with playback: scrobbles stops and marks, removes unmarked
 * titles from the Trakt history, and brings Trakt's paused positions into the local history.
 * Without a linked account (no refresh token) every call does nothing.
 */
class TraktTools {
    companion object {
        private const val SCROBBLE_URL = "https://api.trakt.tv/scrobble/"
        private const val HISTORY_REMOVE_URL = "https://api.trakt.tv/sync/history/remove"
        private val gson = Gson()

        private fun send(context: Context, url: String, body: Map<String, Any>) {
            val token = TraktApi.getInstance().accessToken(context)
            // An empty token means no linked account or a failed refresh; the request is then
            // dropped without an error.
            if (token.isEmpty()) return
            val request = Request.Builder().url(url)
                .header("Authorization", "Bearer $token")
                .header("trakt-api-version", "2")
                .header("trakt-api-key", TraktApi.CLIENT_ID)
                .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
                .build()
            // A refused request is only logged and never retried. Network errors propagate to the
            // caller's catch.
            OkHttpUtilForUser.getHttpClient().newCall(request).execute().use {
                if (!it.isSuccessful) Log.d("TraktTools", "$url: ${it.code}")
            }
        }

        /**
         * Trakt matches a title by any of its ids; only the ids present are sent.
         */
        private fun ids(traktId: String, imdbId: String, tmdbId: String): Map<String, Any> {
            val ids = LinkedHashMap<String, Any>()
            // Ids that are not numbers, an empty one included, are left out rather than sent. For
            // example, traktId "" and tmdbId "603" give {"tmdb": 603}.
            traktId.toLongOrNull()?.let { ids["trakt"] = it }
            if (imdbId.isNotEmpty()) ids["imdb"] = imdbId
            tmdbId.toLongOrNull()?.let { ids["tmdb"] = it }
            return ids
        }

        /**
         * Scrobbles type ("start", "pause" or "stop") at progress percent: a movie by its ids, an
         * episode by its show's ids (tvId is the show's TMDB id) with season and episode. A stop
         * at 80% or more counts as watched on Trakt. Runs in the background.
         */
        fun traktVideoUpload(
            type: String, mediaType: String, data: Any, traktId: String, imdbId: String, tvId: String,
            season: Int, episode: Int, progress: Float, episodeName: String, videoYear: String, context: Context
        ) {
            // The send runs after this call returns, so only the application context is captured.
            val appContext = context.applicationContext
            val body: Map<String, Any> = if (mediaType == "movie") {
                val movie = LinkedHashMap<String, Any>()
                movie["title"] = episodeName
                videoYear.toIntOrNull()?.let { movie["year"] = it }
                // For a movie, tvId is sent as its TMDB id.
                movie["ids"] = ids(traktId, imdbId, tvId)
                mapOf("movie" to movie, "progress" to progress)
            } else {
                mapOf(
                    "show" to mapOf("ids" to ids("", imdbId, tvId)),
                    "episode" to mapOf("season" to season, "number" to episode),
                    "progress" to progress
                )
            }
            // A new scope for each call, tied to no lifecycle, so the request still completes
            // after the calling screen closes.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    send(appContext, SCROBBLE_URL + type, body)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Removes a movie, or one episode of a show, from the Trakt watch history, both found by
         * IMDb id. Runs in the background.
         */
        fun traktHistoryDelete(imdbId: String, mediaType: String, season: Int, episode: Int, context: Context) {
            val appContext = context.applicationContext
            val body: Map<String, Any> = if (mediaType == "movie") {
                mapOf("movies" to listOf(mapOf("ids" to mapOf("imdb" to imdbId))))
            } else {
                mapOf(
                    "shows" to listOf(
                        mapOf(
                            "ids" to mapOf("imdb" to imdbId),
                            "seasons" to listOf(mapOf("number" to season, "episodes" to listOf(mapOf("number" to episode))))
                        )
                    )
                )
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    send(appContext, HISTORY_REMOVE_URL, body)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Reads Trakt's paused playbacks (type "movies" or "episodes", empty for both) and moves
         * the local history entry of the same title to Trakt's position when Trakt's pause is the
         * newer one. Movies match on IMDb id; episodes on their show's IMDb id with season and
         * number. Blocking, so it runs off the main thread.
         */
        suspend fun syncData(context: Context, type: String) {
            val token = TraktApi.getInstance().accessToken(context)
            if (token.isEmpty()) return
            // Api.traktPlaybackUrl has to contain "/type?". It becomes "/movies?", "/episodes?",
            // or just "?" for an empty type.
            val url = Api.traktPlaybackUrl.replace("/type?", if (type.isEmpty()) "?" else "/$type?")
            val items: List<TraktHistoryItem> = try {
                val request = Request.Builder().url(url)
                    .header("Authorization", "Bearer $token")
                    .header("trakt-api-version", "2")
                    .header("trakt-api-key", TraktApi.CLIENT_ID)
                    .build()
                // A reply without a body ends the sync without touching local history.
                val json = OkHttpUtilForUser.getHttpClient().newCall(request).execute().use { it.body?.string() } ?: return
                // Gson returns null for an empty reply, which also ends the sync.
                gson.fromJson(json, object : TypeToken<List<TraktHistoryItem>>() {}.type) ?: return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            val database = AppDatabase.getDatabase(context)
            val historyDao = database.getPlayHistoryDao()
            for (history in historyDao.getAll().filterNotNull()) {
                // An entry without an IMDb id cannot be matched, and without a total length no
                // position can be derived.
                if (history.imdb.isEmpty() || history.progressTotal <= 0) continue
                val item = if (history.type == "movie") {
                    items.firstOrNull { it.type == "movie" && it.movie?.ids?.imdb == history.imdb }
                } else {
                    // Season and episode come from the TV record stored at the same path; an entry
                    // without one is skipped.
                    val tv = database.getTvDataDao().findTvByPath(history.path) ?: continue
                    items.firstOrNull {
                        it.type == "episode" && it.show?.ids?.imdb == history.imdb &&
                            it.episode.season == tv.tvSeason && it.episode.number == tv.tvEpisode
                    }
                } ?: continue
                // Trakt's paused_at is an ISO-8601 instant. One that fails to parse skips only
                // this entry.
                val pausedAt = try { Instant.parse(item.paused_at).toEpochMilli() } catch (e: Exception) { continue }
                // Only a Trakt pause newer than the local play date moves the position. A null
                // local date counts as 0, so Trakt wins.
                if (pausedAt <= (history.date ?: 0L)) continue
                // Trakt gives a percentage. For example, progressTotal 5400 at 37.5 gives a
                // progress of 2025.
                history.progress = (history.progressTotal * item.progress / 100).toInt()
                historyDao.updateHistory(history)
            }
        }
    }
}
