package com.pelnolor.afusekt.mainView.activity

import java.net.URLDecoder

// URL-decodes one path segment; empty segments are returned unchanged.
internal object PathSegmentDecoder : (String) -> String {

    /**
     * Decodes with UTF-8. A '+' turns into a space, and a malformed escape throws
     * IllegalArgumentException.
     */
    override fun invoke(segment: String): String {
        if (segment.length > 0) {
            return URLDecoder.decode(segment, "UTF-8")
        }
        return segment
    }
}
