package com.pelnolor.afusekt.recyclerviewAdapter

import java.net.URLDecoder

// Decodes one URL-encoded path segment; empty segments are returned unchanged
internal object SegmentDecoder : (String) -> String {
    override fun invoke(segment: String): String {
        // An empty segment skips decoding and is returned as is.
        return if (segment.length > 0) URLDecoder.decode(segment, "UTF-8") else segment
    }
}
