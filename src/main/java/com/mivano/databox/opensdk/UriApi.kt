/*
 * Builds HTTPS URLs on the fixed host from a slash-separated path; for example, segments "a/b"
 * become two path segments after the host.
 */
package com.mivano.databox.opensdk

import okhttp3.HttpUrl

public class UriApi : AliyunpanUrlApi {
    public fun buildUri(segments: String): HttpUrl {
        return HttpUrl.Builder()
            .scheme("https")
            .host(AliyunpanUrlApi.Companion.HOST)
            .addPathSegments(segments)
            .build()
    }
}
