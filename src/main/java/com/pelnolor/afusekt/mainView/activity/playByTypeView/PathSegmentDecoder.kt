/*
 * Decodes a percent-encoded path segment as UTF-8 and returns an empty segment unchanged.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import java.net.URLDecoder

internal object PathSegmentDecoder : (String) -> String {
    override fun invoke(segment: String): String =
        if (segment.isNotEmpty()) URLDecoder.decode(segment, "UTF-8") else segment
}
