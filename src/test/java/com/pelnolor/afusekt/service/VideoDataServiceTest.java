/*
 * Runs VideoDataService on a WebDAV, an "alist" and an SMB source from MediaServers and checks
 * that each scan stores the same three film files. scan() empties the library, saves the source,
 * starts the service with that source's id and polls until three movie rows carry the id. The file
 * names are sorted through a TreeSet, so the comparison with FILMS does not depend on the order
 * the service stored them in.
 */
package com.pelnolor.afusekt.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.VideoSource;

import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scanning a source's folder into the library, as the sync of a saved source does, for each kind of file server. */
@RunWith(RobolectricTestRunner.class)
public class VideoDataServiceTest {
    /**
     * TreeSet.toString form of the expected file names: sorted, comma-separated, in brackets. The
     * .iso entry means a disc image counts as a film.
     */
    private static final String FILMS = "[Disc.2018.iso, Movie.2019.mkv, Other.2020.mkv]";

    /** Runs the scan of the source (saved as the folder picker saves it) and returns the film files that landed. */
    private static String scan(VideoSource source) {
        AppDatabase db = LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        db.getVideoSourceDao().insertSource(source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDataService.class).putExtra("videoSourceId", source.getId());
        // create() then startCommand with flags 0 and start id 1, as the system would deliver the
        // intent.
        Robolectric.buildService(VideoDataService.class, intent).create().startCommand(0, 1);
        // The service stores its rows asynchronously, so the count is polled before the rows are
        // read.
        LibraryFixture.waitUntil("the films", () -> db.getMovieDataDao().getBySourceId(source.getId()).size() == 3);
        List<MovieData> films = db.getMovieDataDao().getBySourceId(source.getId());
        return new TreeSet<>(films.stream().map(MovieData::getSourceFiles).collect(Collectors.toList())).toString();
    }

    @Test
    public void aWebdavFolderScanLandsItsFilms() throws Exception {
        String address = MediaServers.webdav();
        // For WebDAV the folder is appended to the address with a slash and the address is
        // repeated as the path argument.
        assertEquals(FILMS, scan(new VideoSource(address + "/Movies", "Movies", MediaServers.USER, MediaServers.PASSWORD, "webdav", "",
                address, "", true, "", 0)));
    }

    @Test
    public void anAListFolderScanLandsItsFilms() throws Exception {
        // The "alist" source carries a token from MediaServers and a path "/Movies" separate from
        // its address string.
        assertEquals(FILMS, scan(new VideoSource(MediaServers.alist().address() + "*Movies-", "Movies", MediaServers.USER,
                MediaServers.PASSWORD, "alist", MediaServers.alistToken(), "/Movies", "", true, "", 0)));
    }

    @Test
    public void anSmbFolderScanLandsItsFilms() throws Exception {
        // The SMB source gives its folder path with a trailing slash, "/Movies/".
        assertEquals(FILMS, scan(new VideoSource(MediaServers.smb() + "*Movies-/", "Movies", MediaServers.USER, MediaServers.PASSWORD,
                "SMB", "", "/Movies/", "", true, "", 0)));
    }
}
