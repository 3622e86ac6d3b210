package com.pelnolor.afusekt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.PlayHistoryData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.tools.SpUtil;
import com.pelnolor.afusekt.tools.VideoInfoGetUtil;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import kotlinx.coroutines.BuildersKt;

/** A local library in the app's own Room database, as a scan of a local source leaves it. */
public final class LibraryFixture {
    /**
     * The source id that localSource, movie, episode and history all share.
     */
    public static final String SOURCE_ID = "local-1";

    private LibraryFixture() {}

    /**
     * Robolectric creates no service on bindService: the app's PlaybackService is created here and handed to the
     * media controllers that bind to it, as Android does.
     */
    public static void bindPlaybackService(Context context) {
        // The intent has to equal the one the controllers bind with: the session service action
        // plus PlaybackService's class name.
        android.content.Intent bind = new android.content.Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE)
                .setClassName(context, com.pelnolor.afusekt.service.PlaybackService.class.getName());
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(com.pelnolor.afusekt.service.PlaybackService.class, bind)
                .create().get().onBind(bind);
        shadowOf((android.app.Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), binder);
    }

    /** An empty database, a signed-in user, and poster loads that never leave the machine. */
    public static AppDatabase emptyLibrary(Context context) {
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        // Clears the shared database so each test starts empty.
        db.clearAllTables();
        SpUtil.Companion.putSettingString(context, "account", "viewer@example.com");
        SpUtil.Companion.putSettingString(context, "token", "stored-token");
        // Drops the Glide singleton so the loader is registered in a fresh instance.
        Glide.tearDown();
        // NoDownloads handles no GlideUrl, so URL loads fail instead of reaching the network.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new NoDownloads());
        return db;
    }

    public static VideoSource localSource() {
        // "/sdcard/Movies" is the same prefix scan() puts before each file name.
        return new VideoSource(SOURCE_ID, "Phone", "", "", "local", "", "/sdcard/Movies", "", false, true, true, "", 0, "");
    }

    /** A matched movie with every detail field filled, so the detail screen asks TMDB for nothing. */
    public static MovieData movie(String path, String videoId, String title, String genres, String releaseDate) {
        // The year is the first four characters of releaseDate: "2015-06-12" gives "2015". A
        // shorter date throws. The id "4103" is also stored as "tt4103".
        return new MovieData(0, path, path, "local", SOURCE_ID, releaseDate.substring(0, 4), title, 7.5, videoId, "", videoId, title,
                "/p.jpg", "/p.jpg", genres, title + " overview", releaseDate, "120", "/b.jpg", "tt" + videoId, "", path, 1L, "",
                true, false, false, "-1", "/logo.png", false, "", "PG-13", "", "", 0L);
    }

    public static TvData episode(String path, String tvId, String name, int number, String genres, String firstAirDate) {
        // The year is taken from firstAirDate the same way as in movie().
        return new TvData(0, path, path, "local", SOURCE_ID, firstAirDate.substring(0, 4), tvId, name, 1, number, genres, "/p.jpg", "",
                "", firstAirDate, 8.0, "", "", path, 2L, true, false, false, "", 0L, 0L, false, "", 0L);
    }

    public static PlayHistoryData history(String path, String videoId, String name, String type) {
        return new PlayHistoryData(path, videoId, name, type, "local", SOURCE_ID, "", 40, 100, path, "", 3L, "EXO", false, "", "", true);
    }

    /**
     * The TMDB key as the app gets it: signed in on the backend stand-in, the main screen's version check stores it
     * in MyApplication. The screen is closed again afterwards.
     */
    public static void tmdbKey() {
        // Returns at once once the key is held, so only the first caller signs in.
        if (!MyApplication.Companion.getInstance().getTmdbKey().isEmpty()) return;
        // A new address on each call, so the registration never reuses an earlier account.
        BackendAccount.signedIn("library" + System.nanoTime() + "@example.com");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the TMDB key from the version check", () -> !MyApplication.Companion.getInstance().getTmdbKey().isEmpty());
        // Closed once the key is stored, so this MainActivity doesn't stay running in the caller's
        // test.
        main.pause().stop().destroy();
    }

    /** Files of the local source scanned as the app's scan does: each name is matched through TMDB (VideoInfoGetUtil). */
    public static void scan(Context context, String... fileNames) {
        tmdbKey();
        for (String name : fileNames) {
            try {
                // runBlocking runs the suspending getVideoInfo to the end, one file after another;
                // done is the continuation.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> VideoInfoGetUtil.getInstance()
                        .getVideoInfo(name, context, "local", SOURCE_ID, "/sdcard/Movies/" + name, 0L, done));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list of the danmaku search dialog ("Search danmaku") shown last, once it lists count titles. */
    public static androidx.recyclerview.widget.RecyclerView danmakuSearch(int count) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The visible title is checked first, so a different latest dialog fails with this message
        // instead of an NPE.
        if (!shownTexts(dialog.getWindow().getDecorView()).contains("Search danmaku")) fail("no danmaku search is showing");
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.rvList);
        // The count must match exactly; more results than count also time out.
        waitUntil("the danmaku search", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Saves the source and runs the app's scan of it (VideoDataService, as a sync does) until its films and episodes landed. */
    public static AppDatabase scanned(Context context, VideoSource source, int films, int episodes) {
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        // Called before the source is saved, because tmdbKey starts and closes a MainActivity of
        // its own.
        tmdbKey();
        db.getVideoSourceDao().insertSource(source);
        android.content.Intent scan = new android.content.Intent(context, com.pelnolor.afusekt.service.VideoDataService.class)
                .putExtra("videoSourceId", source.getId());
        // The service is built and started by hand, with flags 0 and startId 1.
        Robolectric.buildService(com.pelnolor.afusekt.service.VideoDataService.class, scan).create().startCommand(0, 1);
        // Films must match exactly, while episodes only need to reach the count. tvItemList covers
        // every source, so episodes are filtered by id.
        waitUntil("the scanned films", () -> db.getMovieDataDao().getBySourceId(source.getId()).size() == films);
        waitUntil("the scanned episodes", () -> db.getTvDataDao().tvItemList().stream().filter(it -> it.getSourceId().equals(source.getId())).count() >= episodes);
        return db;
    }

    /** The folder "Movies" picked in the system folder picker (VideoLibraryFragmentTest.PickedFolders), as the Library tab saves it. */
    public static VideoSource pickedFolder() {
        // Registers PickedFolders under the external storage authority, so the tree URIs built
        // below resolve to it.
        Robolectric.setupContentProvider(com.pelnolor.afusekt.mainView.fragments.VideoLibraryFragmentTest.PickedFolders.class,
                "com.android.externalstorage.documents");
        // "primary:Movies" serves as both tree and document id, so the URI names the picked folder
        // itself.
        String local = android.provider.DocumentsContract.buildDocumentUriUsingTree(android.provider.DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Movies"), "primary:Movies").toString();
        // The same URI string is both the source's id and its path.
        return new VideoSource(local, "Movies", "", "", "local", "", local, "", true, "", 0);
    }

    /** Taps a detail toolbar's download item ("More"), runs the download service it starts and waits for the file. */
    public static java.io.File downloadFromMoreItem(androidx.appcompat.widget.Toolbar toolbar) {
        // Runs the menu item as a tap would, without the menu being open.
        toolbar.getMenu().performIdentifierAction(R.id.operate, 0);
        android.content.Intent[] started = new android.content.Intent[1];
        // The download service is only queued as started. The intent is kept from the lambda so it
        // can be started below.
        waitUntil("the download", () -> (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(com.pelnolor.afusekt.service.DownloadService.class, started[0]).create().startCommand(0, 1);
        java.io.File file = (java.io.File) started[0].getSerializableExtra("outputFile");
        // 11 bytes, the length of "movie bytes" that MediaServers writes for Movie.2019.mkv. A
        // partly written file is still shorter.
        waitUntil("the file", () -> file.length() == "movie bytes".length());
        return file;
    }

    /** Idles the main looper until the condition holds, for up to 10 s (Room and IO work runs on real threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only messages already due and doesn't move the clock, unlike
            // CloudFixture.waitUntil. Delayed messages never come due here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the entry titled title in the popup menu shown last (an appcompat PopupMenu's list). */
    public static void tapPopupMenuItem(String title) {
        // WindowManagerGlobal's private list of attached root views. The newest, the last one, is
        // taken as the popup.
        List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        android.widget.ListView list = windows.isEmpty() ? null : findList(windows.get(windows.size() - 1));
        if (list == null) fail("no popup menu is showing");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // Clicks with the adapter's own row view, as a touch on that row would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                // Lets the item's handler run before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the popup menu has no entry " + title);
    }

    private static android.widget.ListView findList(View view) {
        // Depth-first search; the first ListView found wins.
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the view out on a phone-sized screen (a page inside the pager gets no size of its own here). */
    public static View laidOut(View view) {
        // A fixed 1080×2400 px, measured EXACTLY on both axes.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The texts of every visible TextView under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A GONE or INVISIBLE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts count too, since they are TextViews.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static final class NoDownloads implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                    // Never reached, because handles() always answers false.
                    return null;
                }

                @Override
                public boolean handles(GlideUrl url) {
                    return false;
                }
            };
        }

        @Override
        public void teardown() {}
    }
}
