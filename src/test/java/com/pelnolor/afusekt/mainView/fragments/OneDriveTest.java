/*
 * Runs a OneDrive source end to end under Robolectric. Setup empties the library and signs in a
 * new backend account. It then lays out a drive folder holding one movie file, fixes the player
 * setting, and rebuilds the MSAL client with a storage key, waiting until that client exists.
 * addTheMoviesFolder drives the Library tab's OneDrive menu through the MSAL web sign-in and two
 * FileBrowser screens, and returns the saved source. scan runs the service that the save queued
 * and waits for the movie row, so each test builds on the previous step: save, scan, then play.
 */
package com.pelnolor.afusekt.mainView.fragments;

import static com.pelnolor.afusekt.CloudFixture.row;
import static com.pelnolor.afusekt.CloudFixture.waitFor;
import static com.pelnolor.afusekt.CloudFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.common.adal.internal.AuthenticationSettings;
import com.microsoft.identity.common.internal.cache.SharedPreferencesFileManager;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.CloudFixture;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.FileBrowser;
import com.pelnolor.afusekt.mainView.activity.VideoDetailView;
import com.pelnolor.afusekt.service.VideoDataService;
import com.pelnolor.afusekt.tools.SpUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A OneDrive source from the MSAL sign-in to playing one of its files, against the sign-in stand-in and Graph replacement. */
@RunWith(RobolectricTestRunner.class)
public class OneDriveTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by addTheMoviesFolder; the teardown checks for null so a test that fails before opening
     * the screen still tears down cleanly.
     */
    private ActivityController<MainActivity> screen;
    /**
     * The library handed back by emptyLibrary; addTheMoviesFolder and scan read the saved source
     * and the scanned movie from it.
     */
    private AppDatabase db;

    @Before
    public void aDriveWithAMovieFolder() throws Exception {
        db = LibraryFixture.emptyLibrary(context);
        // The nano-time suffix gives each test its own account address.
        BackendAccount.signedIn("onedrive" + System.nanoTime() + "@example.com");
        // One file, Big.Movie.2019.mkv under Library/Movies, which is the folder the tests pick
        // and the file name the scan test expects back.
        CloudFixture.folder("standin.onedrive.dir", "target/standin-tests/onedrive", "Library/Movies/Big.Movie.2019.mkv", "not a real movie");
        // Fixes the player setting so that pressing play starts a known player activity whose
        // extras the playback test reads.
        SpUtil.Companion.putSettingString(context, context.getString(R.string.setPlayer), "EXO");
        signInClientWithAStorageKey();
        // The client is created through an asynchronous callback, and signInClientWithAStorageKey
        // nulls it first, so this passes only once the rebuilt client is in place.
        waitUntil("the sign-in client", () -> MyApplication.Companion.getInstance().msalApp != null);
    }

    @After
    public void closeTheMainScreen() {
        // Runs the activity through its remaining lifecycle so its work ends with the test.
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void aFolderPickedAfterTheMicrosoftSignInIsSavedAndItsScanStarts() {
        VideoSource saved = addTheMoviesFolder();
        assertEquals("onedrive", saved.getSourceType());
        assertEquals("Movies", saved.getName());
        // The Graph path-addressing form of the picked folder: root, a colon, then the folder
        // path.
        assertEquals("/drive/root:/Library/Movies", saved.getPath());
        // Saving queues the scan service, and its videoSourceId extra must carry the new source's
        // id.
        assertEquals(saved.getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("videoSourceId"));
    }

    @Test
    public void theScanBringsTheFolderFilesIntoTheLibrary() {
        MovieData movie = scan(addTheMoviesFolder());
        assertEquals("Big.Movie.2019.mkv", movie.getSourceFiles());
        assertEquals("onedrive", movie.getSourceType());
    }

    @Test
    public void aMovieIsPlayedFromTheDriveDownloadAddress() {
        MovieData movie = scan(addTheMoviesFolder());
        // The detail screen finds the movie by the videoId extra and its kind by type.
        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", movie.getId()).putExtra("type", "movie");
        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
        // Play is pressed only after the name shows, that is, once the movie's details have loaded
        // on their background thread.
        waitUntil("the movie's details", () -> detail.getBinding().videoName.getText().length() > 0);
        detail.getBinding().playBtn.performClick();
        Intent player = waitFor("the player", () -> shadowOf(detail).getNextStartedActivity());
        // The extra is also the assertion message, so a failure prints the address actually used.
        assertTrue(player.getStringExtra("msg"), player.getStringExtra("msg").startsWith("https://graph.microsoft.com/download/"));
        assertEquals("onedrive", player.getStringExtra("sourceType"));
    }

    /**
     * Library tab, OneDrive: MSAL's sign-in page opens in its web view; the page's redirect back to the app is handed to
     * the web view as the browser would. Then Library/Movies is picked and saved.
     */
    private VideoSource addTheMoviesFolder() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Choosing the OneDrive item starts MSAL's sign-in activity from the main screen.
        CloudFixture.library(screen.get()).getBinding().topAppBar.getMenu().performIdentifierAction(R.id.oneDrive, 0);
        Intent signIn = waitFor("the sign-in page", () -> CloudFixture.started(screen.get()));
        // The sign-in intent names its activity class, so that activity is built directly from the
        // intent.
        Activity page = Robolectric.buildActivity(activityClass(signIn), signIn).setup().visible().get();
        WebView web = waitFor("the web view", () -> webView(page.getWindow().getDecorView()));
        String address = waitFor("the sign-in address", () -> shadowOf(web).getLastLoadedUrl());
        // Redirects are not followed, so the reply's Location header (the redirect back to the
        // app) can be handed to the web view client the way the browser would pass it on.
        try (Response reply = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(address).build()).execute()) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, reply.header("Location"));
        } catch (java.io.IOException e) {
            // A network failure fails the test instead of leaving the sign-in unfinished.
            throw new AssertionError(e);
        }
        // After the redirect is handled, the app starts FileBrowser at the drive root.
        Intent drive = waitFor("the drive's folders", () -> CloudFixture.started(screen.get()));
        FileBrowser root = Robolectric.buildActivity(FileBrowser.class, drive).setup().visible().get();
        assertEquals("Library", ((TextView) row(root.getBinding().fileFold, 0).findViewById(R.id.folder_name)).getText().toString());
        // Clicking a row opens that folder in a new FileBrowser, whose intent is read from root.
        row(root.getBinding().fileFold, 0).performClick();
        FileBrowser folders = Robolectric.buildActivity(FileBrowser.class, CloudFixture.started(root)).setup().visible().get();
        RecyclerView rows = folders.getBinding().fileFold;
        assertEquals("Movies", ((TextView) row(rows, 0).findViewById(R.id.folder_name)).getText().toString());
        // The icon selects the folder rather than opening it.
        row(rows, 0).findViewById(R.id.icon).performClick();
        // The refresh action saves the selected folder and closes the browser, which the next line
        // waits for.
        folders.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.topAppBar_Refresh, 0);
        waitUntil("the picked folder saved", folders::isFinishing);
        // The library was emptied in setup, so the first source is the one just saved.
        return db.getVideoSourceDao().allSources().get(0);
    }

    /**
     * Robolectric has no Android KeyStore, which MSAL's token cache encrypts with by default: MSAL is given a storage key
     * of its own (its AuthenticationSettings) and the sign-in client is made again as MyApplication.onCreate makes it.
     */
    private void signInClientWithAStorageKey() {
        // MSAL is given a 32-byte secret key, set before the client below is made.
        AuthenticationSettings.INSTANCE.setSecretKey(new byte[32]);
        // Drops cached preference file managers so the new client does not reuse ones made before
        // the key was set.
        SharedPreferencesFileManager.clearSingletonCache();
        // Cleared so the wait in setup can only pass once the rebuilt client arrives.
        MyApplication.Companion.getInstance().msalApp = null;
        PublicClientApplication.createMultipleAccountPublicClientApplication(context, R.raw.auth_config,
                new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(IMultipleAccountPublicClientApplication application) {
                        MyApplication.Companion.getInstance().msalApp = application;
                    }

                    @Override
                    public void onError(MsalException exception) {
                        // A failed creation fails the test.
                        throw new AssertionError(exception);
                    }
                });
    }

    private MovieData scan(VideoSource source) {
        // The scan intent queued when the source was saved.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built and handed
        // that intent directly.
        Robolectric.buildService(VideoDataService.class, scan).create().startCommand(0, 1);
        // Returning null until a movie with this source id exists keeps waitFor polling.
        return waitFor("the scanned movie", () -> db.getMovieDataDao().getBySourceId(source.getId()).stream().findFirst().orElse(null));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // The intent's component holds the activity's class name; a missing class fails the
            // test.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search of the view tree for the first WebView; null when there is none yet, so
     * the caller keeps waiting.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
