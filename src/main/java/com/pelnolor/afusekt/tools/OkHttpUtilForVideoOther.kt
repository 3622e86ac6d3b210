package com.pelnolor.afusekt.tools

import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpUtilForVideoOther {
    companion object{

        private var client: OkHttpClient? = null

        fun getInstance() = this

        /**
         * Blocking GET, so it must run off the main thread; returns the body as text.
         */
        fun get(url: String): String {
            val http = synchronized(this) { client ?: OkHttpClient().also { client = it } }
            return http.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() ?: "" }
        }
    }
}
