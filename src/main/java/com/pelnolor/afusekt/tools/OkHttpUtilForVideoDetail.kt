/*
 * Builds and sends GET and JSON POST requests through one lazily created OkHttpClient kept in the
 * companion object, which every method obtains from getClient. Methods named execute block the
 * calling thread and hand the Response to the caller to close. The enqueue methods and
 * postJsonAsync run the call on OkHttp's dispatcher and report to the given Callback. The POST
 * helpers other than postJsonAsync first normalize the address, and the media-type variants choose
 * between two Emby header names based on requestMediaType.
 */
package com.pelnolor.afusekt.tools

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpUtilForVideoDetail {
    companion object {
        @JvmField
        val instance = this
        /**
         * Shared by every method in this companion; getClient creates it once and nothing here
         * resets it, so all requests share its connection pool and its 10-second timeouts.
         */
        private var client: OkHttpClient? = null
        fun executeGet(url: String): Response {
            val client = getClient()

            val request = Request.Builder()
                .get()
                .url(url)
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player").
                build()

            return client.newCall(request).execute()
        }

        /**
         * Unlike executeGet, sends no user-agent header; the Callback receives the Response on an
         * OkHttp background thread and must close it.
         */
        fun enqueueGet(url: String, callback: Callback) {
            val client = getClient()

            val request = Request.Builder()
                .get()
                .url(url)
                .build()

            client.newCall(request).enqueue(callback)
        }

        /**
         * Only the exact, case-sensitive string "emby" selects X-Emby-Token with the raw token;
         * any other value, "Emby" included, sends X-Emby-Authorization with whatever
         * NameTools.buildAuthHeader returns for the token.
         */
        fun executeGetWithToken(url: String, requestMediaType: String, token: String): Response {
            val client = getClient()

            val request = Request.Builder()
                .get()
                .url(url)
                .header(
                    "user-agent",
                    "AfuseKt/(Linux;Android Release)Player"
                )
                .header(
                    if (requestMediaType == "emby") {
                        "X-Emby-Token"
                    } else {
                        "X-Emby-Authorization"
                    },
                    if (requestMediaType == "emby") {
                        token
                    } else {
                        NameTools.buildAuthHeader(token)
                    }
                )
                .build()

            return client.newCall(request).execute()
        }

        fun executePost(url: String, body: String, token: String): Response {
            val fullUrl = if (!url.startsWith("http")) {
                "http://$url"
            } else url
            val finalUrl = if (fullUrl.endsWith("/")) {
                fullUrl.substring(0, fullUrl.length - 1)
            } else fullUrl

            val mediaType = "application/json".toMediaType()

            val client = getClient()

            // The token goes into Authorization exactly as passed, so any scheme prefix must
            // already be part of it.
            val request = Request.Builder()
                .method("POST", body.toRequestBody(mediaType))
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .header("Authorization", token)
                .url(finalUrl)
                .build()

            return client.newCall(request).execute()
        }

        /**
         * Same normalization and headers as executePost, but asynchronous; the Callback is
         * responsible for closing the Response.
         */
        fun enqueuePost(url: String, body: String, token: String, callback: Callback) {
            val fullUrl = if (!url.startsWith("http")) {
                "http://$url"
            } else url
            val finalUrl = if (fullUrl.endsWith("/")) {
                fullUrl.substring(0, fullUrl.length - 1)
            } else fullUrl

            val mediaType = "application/json".toMediaType()

            val client = getClient()

            val request = Request.Builder()
                .method("POST", body.toRequestBody(mediaType))
                .header("Authorization", token)
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .url(finalUrl)
                .build()

            client.newCall(request).enqueue(callback)
        }

        fun executePostWithMediaType(
            url: String,
            body: String,
            token: String,
            requestMediaType: String
        ): Response {
            val fullUrl = if (!url.startsWith("http")) {
                "http://$url"
            } else url
            val finalUrl = if (fullUrl.endsWith("/")) {
                fullUrl.substring(0, fullUrl.length - 1)
            } else fullUrl
            // Logs the normalized URL under the tag "url" before the request is built.
            Log.d("url",finalUrl)
            val mediaType = "application/json".toMediaType()

            val client = getClient()

            // Header selection matches executeGetWithToken; header() replaces any earlier value,
            // so each request carries one user-agent and one token header.
            val request = Request.Builder()
                .method("POST", body.toRequestBody(mediaType))
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .header(
                    if (requestMediaType == "emby") {
                        "X-Emby-Token"
                    } else {
                        "X-Emby-Authorization"
                    },
                    if (requestMediaType == "emby") {
                        token
                    } else {
                        NameTools.buildAuthHeader(token)
                    }
                )
                .url(finalUrl)
                .build()

            return client.newCall(request).execute()
        }

        fun enqueuePostWithMediaType(
            url: String,
            body: String,
            token: String,
            requestMediaType: String,
            callback: Callback
        ) {
            val fullUrl = if (!url.startsWith("http")) {
                "http://$url"
            } else url
            val finalUrl = if (fullUrl.endsWith("/")) {
                fullUrl.substring(0, fullUrl.length - 1)
            } else fullUrl

            val mediaType = "application/json".toMediaType()

            val client = getClient()

            val request = Request.Builder()
                .method("POST", body.toRequestBody(mediaType))
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .header(
                    if (requestMediaType == "emby") {
                        "X-Emby-Token"
                    } else {
                        "X-Emby-Authorization"
                    },
                    if (requestMediaType == "emby") {
                        token
                    } else {
                        NameTools.buildAuthHeader(token)
                    }
                )
                .url(finalUrl)
                .build()

            client.newCall(request).enqueue(callback)
        }

        /**
         * Puts the token in Authorization as passed, like enqueuePost, but for GET and without URL
         * normalization.
         */
        fun enqueueGetWithAuth(url: String, token: String, callback: Callback) {
            val client = getClient()
            val request = Request.Builder()
                .url(url)
                .header("Authorization", token)
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .build()
            client.newCall(request).enqueue(callback)
        }

        /**
         * Sends no headers at all, so it builds the same request as enqueueGet.
         */
        fun enqueueGetPlain(url: String, callback: Callback) {
            val client = getClient()
            val request = Request.Builder()
                .url(url)
                .build()
            client.newCall(request).enqueue(callback)
        }

        // Other forms callers use for the functions above
        fun get(url: String) = executeGet(url)
        fun get(url: String, callback: Callback) = enqueueGet(url, callback)
        /**
         * Declared operator, so a call can also use index syntax on the companion, for example
         * OkHttpUtilForVideoDetail[url, "emby", token].
         */
        operator fun get(url: String, requestMediaType: String, token: String) = executeGetWithToken(url, requestMediaType, token)
        fun post(url: String, body: String, token: String) = executePost(url, body, token)

        /**
         * JSON POST without a token; the callback must close the response.
         */
        fun postJsonAsync(url: String, body: String, callback: Callback) {
            // Skips the URL normalization the other POST methods perform, so url must already be a
            // complete absolute address or Request.Builder.url throws IllegalArgumentException.
            val request = Request.Builder()
                .method("POST", body.toRequestBody("application/json".toMediaType()))
                .header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                .url(url)
                .build()
            getClient().newCall(request).enqueue(callback)
        }

        fun getClient(): OkHttpClient {
            // The null check and the creation both happen under the companion's lock, so
            // concurrent first callers still build only one client.
            synchronized(this) {
                if (client == null) {
                    client = OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build()
                }
            }
            // client is only ever assigned a non-null value, so the !! read after leaving the lock
            // cannot fail.
            return client!!
        }

        /**
         * The instance form reaches the same functions: callers write both X.f() and
         * X.getInstance().f().
         */
        fun getInstance() = this
    }
}
