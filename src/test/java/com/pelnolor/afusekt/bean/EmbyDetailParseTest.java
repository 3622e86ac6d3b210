/*
 * Parses a hand-written item detail with Gson and checks that chapters, studios and tag items are
 * read from their PascalCase keys into beans. It also checks that a numeric studio Id comes out as
 * the string "1234".
 */
package com.pelnolor.afusekt.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;

public class EmbyDetailParseTest {
    @Test
    public void chaptersAndStudiosReadFromTheServersPascalCaseKeys() {
        // Emby sends studio ids as numbers; the detail screen copies them into ProductionCompany
        // as strings.
        EmbyVideoDetail detail = new Gson().fromJson(
                "{\"Chapters\":[{\"StartPositionTicks\":3000000000,\"Name\":\"Ch 2\",\"ImageTag\":\"c1\","
                        + "\"MarkerType\":\"Chapter\",\"ChapterIndex\":1}],"
                        + "\"Studios\":[{\"Name\":\"A24\",\"Id\":1234}],\"TagItems\":[{\"Name\":\"cult\",\"Id\":\"55\"}]}",
                EmbyVideoDetail.class);
        // Chapter is built here as index, image tag, name, start ticks, and the two are compared
        // with equals.
        assertEquals(new Chapter(1, "c1", "Ch 2", 3000000000L), detail.getChapters().get(0));
        assertEquals(new Studio("1234", "A24"), detail.getStudios().get(0));
        assertEquals(new TagItem("55", "cult"), detail.getTagItems().get(0));
    }
}
