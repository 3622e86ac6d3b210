/*
 * Pins down NameTools' file-name parsing: movie titles and years, show names with season and
 * episode numbers, and sorting extensions into video and subtitle.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameToolsTest {
    private final NameTools.Companion names = NameTools.Companion;

    @Test
    public void movieFileNamesGiveTitleAndYear() {
        // Dots become spaces and the title is cut at the year, so the quality tags after it go
        // too.
        assertEquals("The Matrix", names.extractMovieTitle("The.Matrix.1999.1080p.BluRay.mkv"));
        assertEquals("1999", names.extractYear("The.Matrix.1999.1080p.BluRay.mkv"));
        // A name with no year gives an empty string, not null.
        assertEquals("", names.extractYear("Home.Movie.mkv"));
        // Years from 2020 on are cut from the title too, with or without brackets.
        assertEquals("Oppenheimer", names.extractMovieTitle("Oppenheimer.2023.1080p.WEB-DL.mkv"));
        // A bracketed year and a trailing tag are both cut.
        assertEquals("Dune", names.extractMovieTitle("Dune (2021) Remux.mkv"));
    }

    @Test
    public void episodeFileNamesGiveShowSeasonAndEpisode() {
        String file = "Breaking_Bad.S02E05.720p.mkv";
        assertTrue(names.hasSeasonEpisodeMarker(file));
        // Underscores are turned into spaces like dots.
        assertEquals("Breaking Bad", names.cleanTvTitle(file));
        assertEquals(2, names.parseSeasonNumber(file));
        assertEquals(5, names.parseEpisodeNumber(file));
        // A season marker with no episode gives episode 1.
        assertEquals(1, names.parseEpisodeNumber("Show.S03.1080p.mkv"));
        // No marker at all gives -1 for the season.
        assertEquals(-1, names.parseSeasonNumber("Documentary.mkv"));
        assertFalse(names.hasSeasonEpisodeMarker("Documentary.mkv"));
    }

    @Test
    public void extensionsSortVideosFromSubtitles() {
        // The extension comes back without the dot and with its case kept; the two checks after it
        // accept upper case.
        assertEquals("MKV", names.getFileExtension("/media/Film.2010.MKV"));
        assertTrue(names.isVideoExtension("MKV"));
        assertFalse(names.isVideoExtension("srt"));
        assertTrue(names.isSubtitleExtension("ASS"));
        assertFalse(names.isSubtitleExtension("mkv"));
    }
}
