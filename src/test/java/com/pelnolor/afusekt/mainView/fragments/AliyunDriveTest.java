/*
 * Tests a cloud-drive source of type "AliYun" from adding it in MainActivity to scanning and
 * playing a file, with the drive's files laid out by CloudFixture.folder. The @Before method
 * empties the library, signs in a fresh backend account, writes one movie under default/Movies and
 * selects the EXO player. The @After method clears the token-lifetime property and tears down the
 * main screen. addTheMoviesFolder goes through the library menu, the sign-in choice and two
 * FileBrowser screens to save the folder as a source, which queues a VideoDataService intent.
 * startScan runs that service by hand, and scan waits for the first movie row.
 */
package com.pelnolor.afusekt.mainView.fragments;

import static com.pelnolor.afusekt.CloudFixture.row;
import static com.pelnolor.afusekt.CloudFixture.waitFor;
import static com.pelnolor.afusekt.CloudFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.CloudFixture;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.FileBrowser;
import com.pelnolor.afusekt.mainView.activity.VideoDetailView;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.service.VideoDataService;
import com.pelnolor.afusekt.tools.SpUtil;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** An Aliyun Drive source from the QR sign-in to playing one of its files, against the drive replacement. */
@RunWith(RobolectricTestRunner.class)
public class AliyunDriveTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by addTheMoviesFolder and torn down in closeTheMainScreen so the activity does not
     * outlive the test.
     */
    private ActivityController<MainActivity> screen;
    /**
     * Database returned by emptyLibrary, read for saved sources and scanned rows.
     */
    private AppDatabase db;

    @Before
    public void aDriveWithAMovieFolder() throws Exception {
        db = LibraryFixture.emptyLibrary(context);
        // The nanoTime suffix gives each run a new account address, so it does not clash with
        // accounts registered earlier.
        BackendAccount.signedIn("aliyun" + System.nanoTime() + "@example.com");
        // Lays out the drive's files: one movie under default/Movies with short text content.
        CloudFixture.folder("standin.aliyun.dir", "target/standin-tests/aliyun", "default/Movies/Big.Movie.2019.mkv", "not a real movie");
        // EXO is chosen so that the play test can expect PlayViewExo2.
        SpUtil.Companion.putSettingString(context, context.getString(R.string.setPlayer), "EXO");
    }

    @After
    public void closeTheMainScreen() {
        // Cleared here rather than in the test, so a failing assertion cannot leave short token
        // lifetimes for later tests.
        System.clearProperty("standin.aliyun.tokenSeconds");
        // screen is null when a test never opened the main screen.
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void aFolderPickedAfterTheQrCodeSignInIsSavedAndItsScanStarts() {
        VideoSource saved = addTheMoviesFolder();
        assertEquals("AliYun", saved.getSourceType());
        assertEquals("Movies", saved.getName());
        // The sign-in must leave a non-empty token on the saved source.
        assertTrue(!saved.getToken().isEmpty());
        // Saving queues the scan service with this source's id.
        assertEquals(saved.getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("videoSourceId"));
    }

    @Test
    public void theScanBringsTheFolderFilesIntoTheLibrary() {
        MovieData movie = scan(addTheMoviesFolder());
        // sourceFiles holds the file name only, without the folder path.
        assertEquals("Big.Movie.2019.mkv", movie.getSourceFiles());
        assertEquals("AliYun", movie.getSourceType());
    }

    @Test
    public void aMovieIsPlayedFromTheDriveDownloadAddressAfterTheSignInTokenRanOut() throws Exception {
        MovieData movie = scan(addTheMoviesFolder());
        // every token handed out so far runs out; the play has to refresh its own
        System.setProperty("standin.aliyun.tokenSeconds", "2");
        // Sleeps 2100 ms, just past the 2-second lifetime, so the tokens count as expired when
        // play runs.
        Thread.sleep(2100);
        Intent player = play(movie);
        assertEquals(PlayViewExo2.class.getName(), player.getComponent().getClassName());
        // msg must be an address from the drive's download endpoint.
        assertTrue(player.getStringExtra("msg"), player.getStringExtra("msg").startsWith("https://openapi.alipan.com/download/"));
        assertEquals("AliYun", player.getStringExtra("sourceType"));
    }

    @Test
    public void aSourceWhoseRefreshTokenTheBackendNeverIssuedScansNothing() {
        VideoSource source = addTheMoviesFolder();
        // Replaces the stored token with one the server never issued before the scan starts.
        source.setToken("a-token-the-backend-never-issued");
        db.getVideoSourceDao().updateSource(source);
        VideoDataService service = startScan();
        // The service stopping itself marks the end of the scan, whether it succeeded or not.
        waitUntil("the scan's end", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(db.getMovieDataDao().getBySourceId(source.getId()).isEmpty());
    }

    @Test
    public void anEpisodeDeletedFromTheDriveLeavesTheLibraryWhenItsSourceIsRefreshed() throws Exception {
        // Rewrites the drive with a movie and an episode; the returned directory lets the test
        // delete the episode file on disk.
        File folder = CloudFixture.folder("standin.aliyun.dir", "target/standin-tests/aliyun", "default/Movies/Big.Movie.2019.mkv", "not a real movie",
                "default/Movies/Northern.Signal.S01E01.mkv", "not a real episode");
        VideoSource source = addTheMoviesFolder();
        scan(source);
        // scan returns as soon as the first movie appears, so the episode is awaited separately.
        waitUntil("the scanned episode", () -> !db.getTvDataDao().getBySourceId(source.getId()).isEmpty());
        assertTrue(new File(folder, "default/Movies/Northern.Signal.S01E01.mkv").delete());
        // what the source card's refresh starts (MainActivity.onMessageEvent, refreshType 1)
        Robolectric.buildService(VideoDataService.class, new Intent(context, VideoDataService.class).putExtra("videoSourceId", source.getId())
                .putExtra("videoSourceName", source.getName()).putExtra("refreshType", 1)).create().startCommand(0, 2);
        // Only the episode should go; the movie row stays, so exactly one movie remains.
        waitUntil("the deleted episode gone", () -> db.getTvDataDao().getBySourceId(source.getId()).isEmpty());
        assertEquals(1, db.getMovieDataDao().getBySourceId(source.getId()).size());
    }

    /** Library tab, Aliyun Drive, QR sign-in; then the default drive's Movies folder is picked and saved. */
    private VideoSource addTheMoviesFolder() {
        // The controller is kept in screen for teardown.
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        VideoLibraryFragment library = CloudFixture.library(screen.get());
        // R.id.ali on the top bar opens a popup, and item 1 is then chosen by calling the popup's
        // listener directly, as a tap would.
        library.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.ali, 0);
        PopupMenu choices = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(choices).getOnMenuItemClickListener().onMenuItemClick(choices.getMenu().getItem(1));
        // Waits until, after the sign-in, the main screen has started FileBrowser with the drive
        // list.
        Intent drives = waitFor("the drive list after the sign-in", () -> CloudFixture.started(screen.get()));
        FileBrowser driveList = Robolectric.buildActivity(FileBrowser.class, drives).setup().visible().get();
        RecyclerView rows = driveList.getBinding().fileFold;
        // Row 0 of the drive list must carry the expected drive label; clicking it starts the next
        // browser.
        assertEquals("默认盘", ((TextView) row(rows, 0).findViewById(R.id.folder_name)).getText().toString());
        row(rows, 0).performClick();
        // Builds the folder browser from the intent the drive list started.
        FileBrowser folders = Robolectric.buildActivity(FileBrowser.class, CloudFixture.started(driveList)).setup().visible().get();
        RecyclerView folderRows = folders.getBinding().fileFold;
        assertEquals("Movies", ((TextView) row(folderRows, 0).findViewById(R.id.folder_name)).getText().toString());
        // Tapping row 0's icon picks Movies, and the top bar's refresh entry saves the pick, which
        // finishes the browser.
        row(folderRows, 0).findViewById(R.id.icon).performClick();
        folders.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.topAppBar_Refresh, 0);
        waitUntil("the picked folder saved", folders::isFinishing);
        // The library was empty at setup, so the saved source is the only one, at index 0.
        return db.getVideoSourceDao().allSources().get(0);
    }

    /** Runs the scan the save started. */
    private VideoDataService startScan() {
        // Takes the scan intent that the save queued; Robolectric does not start services, so the
        // scan runs only once it is built here.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(VideoDataService.class, scan).create().startCommand(0, 1).get();
    }

    private MovieData scan(VideoSource source) {
        startScan();
        // waitFor polls until the supplier gives a non-null value, here the first movie row of the
        // source.
        return waitFor("the scanned movie", () -> db.getMovieDataDao().getBySourceId(source.getId()).stream().findFirst().orElse(null));
    }

    private VideoDetailView open(MovieData movie) {
        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", movie.getId()).putExtra("type", "movie");
        return Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
    }

    private Intent play(MovieData movie) {
        VideoDetailView detail = open(movie);
        // A non-empty title shows that the details have loaded.
        waitUntil("the movie's details", () -> detail.getBinding().videoName.getText().length() > 0);
        detail.getBinding().playBtn.performClick();
        // Returns the first activity intent that the detail starts after play is pressed.
        return waitFor("the player", () -> shadowOf(detail).getNextStartedActivity());
    }
}
