/*
 * Sends JSON POST requests that carry a raw Authorization token, either blocking through
 * executePost or asynchronously through enqueuePost. It uses its own lazily created OkHttpClient,
 * separate from the client held by the other helper classes. Both methods normalize the address
 * the same way before building the request, and neither sets a user-agent.
 */
package com.pelnolor.afusekt.tools

import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpUtilForVideoSync {
    companion object{
        /**
         * Held only by this companion; getClient fills it once with 10-second connect, read and
         * write timeouts.
         */
        private var client: OkHttpClient? = null

        /**
         * Blocking call, so run it off the main thread and close the returned Response.
         */
        fun executePost(url: String, body: String, token:String): Response {
            val fullUrl = if (!url.startsWith("http")){
                "http://$url"
            }
            else url
            val finalUrl = if (fullUrl.endsWith("/")){
                fullUrl.substring(0,fullUrl.length-1)
            }
            else fullUrl

            val mediaType =
                "application/json".toMediaType()

            val client = getClient()

            val request = Request.Builder()
                .method("POST",body.toRequestBody(mediaType))
                .header("Authorization",token)
                .url(finalUrl)
                .build()

            return client.newCall(request).execute()

        }

        /**
         * Asynchronous twin of executePost; the Callback runs on an OkHttp thread and must close
         * the Response.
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
                .url(finalUrl)
                .build()
            client.newCall(request).enqueue(callback)
        }


        //客户端单例模式
        fun getClient(): OkHttpClient {
            // Creation is guarded by the companion's lock, so concurrent first calls build a
            // single client; nothing resets it to null, so the !! below holds.
            synchronized(this){
                if (client==null){
                    client = OkHttpClient.Builder().connectTimeout(10,TimeUnit.SECONDS).readTimeout(10,
                        TimeUnit.SECONDS).writeTimeout(10,TimeUnit.SECONDS).build()
                }
            }
            return client!!
        }

        /**
         * The instance form reaches the same functions: callers write both X.f() and
         * X.getInstance().f().
         */
        fun getInstance() = this
    }
}
