package com.pelnolor.afusekt.tools

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads a WebDAV PROPFIND reply (a DAV: multistatus document) and returns the href of every
 * response, in document order and as the server wrote it (still percent-encoded). The first entry
 * is the requested collection itself, which callers drop.
 */
class XmlParser {

    fun parse(inputStream: InputStream): ArrayList<String> = Companion.parse(inputStream)

    companion object {
        private const val DAV = "DAV:"

        /**
         * Servers choose their own prefix for the DAV: namespace ("D:", "d:", "lp1:" …), so an
         * href is recognised by namespace and name, not by prefix. Hrefs outside a response, such
         * as those inside a lock discovery, are not files and are skipped.
         */
        fun parse(inputStream: InputStream): ArrayList<String> {
            val hrefs = ArrayList<String>()
            inputStream.use { stream ->
                val parser = Xml.newPullParser()
                // Without namespace processing, parser.namespace is empty and no DAV: check below
                // would ever match.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                // A null encoding lets the parser take it from the XML declaration or byte order
                // mark.
                parser.setInput(stream, null)
                var responseDepth = -1
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG && parser.namespace == DAV) {
                        when (parser.name) {
                            "response" -> responseDepth = parser.depth
                            // Only the response's own href names the file; a propstat's nested
                            // hrefs do not.
                            "href" -> if (responseDepth != -1 && parser.depth == responseDepth + 1) {
                                // nextText leaves the parser on the href's end tag, so the next()
                                // below moves on without skipping a sibling. Trimming drops the
                                // whitespace servers indent with.
                                hrefs.add(parser.nextText().trim())
                            }
                        }
                    } else if (event == XmlPullParser.END_TAG && parser.namespace == DAV && parser.name == "response") {
                        // Reset so an href between this response and the next one is not taken.
                        responseDepth = -1
                    }
                    event = parser.next()
                }
            }
            return hrefs
        }

        fun parseXml(inputStream: InputStream): ArrayList<String> = parse(inputStream)
    }
}
