/*
 * Feeds WebDAV PROPFIND multistatus replies to XmlParser and checks the list of hrefs it returns.
 * Elements are matched by the DAV: namespace rather than by prefix, hrefs come back in document
 * order and still percent-encoded, and only each response's own href is taken.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    /**
     * Encoded as UTF-8, matching the declaration in the first reply.
     */
    private static ByteArrayInputStream xml(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void propfindReplyGivesEveryResponseHrefInOrderStillEncoded() {
        // Three responses: two folders whose hrefs keep the trailing slash, and a file; the last
        // response has no propstat and is still listed.
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<D:multistatus xmlns:D=\"DAV:\">"
                + "<D:response><D:href>/dav/Movies/</D:href>"
                + "<D:propstat><D:prop><D:resourcetype><D:collection/></D:resourcetype></D:prop>"
                + "<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>"
                + "<D:response><D:href>/dav/Movies/The%20Matrix%20(1999).mkv</D:href>"
                + "<D:propstat><D:prop><D:getcontentlength>42</D:getcontentlength></D:prop></D:propstat></D:response>"
                + "<D:response><D:href>/dav/Movies/Extras/</D:href></D:response>"
                + "</D:multistatus>";
        // %20 stays encoded in the result.
        assertEquals(Arrays.asList("/dav/Movies/", "/dav/Movies/The%20Matrix%20(1999).mkv", "/dav/Movies/Extras/"),
                XmlParser.Companion.parse(xml(reply)));
    }

    @Test
    public void davElementsAreFoundWhateverTheServersPrefixAndNestedHrefsAreSkipped() {
        // Lower-case prefix, a default namespace inside, and a lock owner's href that names no file.
        String reply = "<d:multistatus xmlns:d=\"DAV:\"><response xmlns=\"DAV:\">"
                + "<href>/remote.php/webdav/</href>"
                + "<propstat><prop><lockdiscovery><activelock><owner><href>mailto:someone</href></owner>"
                + "</activelock></lockdiscovery></prop></propstat></response>"
                + "<d:response><d:href>/remote.php/webdav/S01E01.srt</d:href></d:response>"
                + "<x:response xmlns:x=\"urn:other\"><x:href>/not-dav</x:href></x:response>"
                + "</d:multistatus>";
        // Three response elements give two hrefs: the lock owner's nested href and the response in
        // another namespace are dropped. The call goes through a new instance here and through the
        // companion in the first test.
        assertEquals(Arrays.asList("/remote.php/webdav/", "/remote.php/webdav/S01E01.srt"),
                new XmlParser().parse(xml(reply)));
    }
}
