/*
 * Exercises the Library tab of MainActivity under Robolectric, against servers reached through
 * MediaServers and an in-process documents provider. Each test starts signed in with every table
 * cleared and opens the tab through openLibrary. It then drives the toolbar menu or a source
 * card's popup menus and checks what lands in VideoSourceDao, which activities and services start,
 * and which toasts show. Background work is awaited by polling: await idles the main looper, runs
 * a check, and sleeps until the check returns non-null, so every check returns null to mean "not
 * yet". pickAndSave, signIn, cardMenu and type carry the dialog and picker steps the tests share.
 */
package com.pelnolor.afusekt.mainView.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.dao.VideoSourceDao;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.EmbyWebLoginView;
import com.pelnolor.afusekt.mainView.activity.FileBrowser;
import com.pelnolor.afusekt.mainView.fragments.homeFragments.VideoFragment;
import com.pelnolor.afusekt.service.VideoDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;


/** The Library tab: adding sources from the toolbar menu and managing a source card. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * DAO of the database cleared in setup; tests read get(0) from it as the only saved source.
     */
    private VideoSourceDao sources;
    /**
     * Set by openLibrary; the picker results, started activities and text lookups all go through
     * it.
     */
    private MainActivity activity;
    /**
     * Replaced by each openLibrary or restart; the teardown destroys only the latest controller.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;

    @Before
    public void signedInWithAnEmptyLibrary() throws Exception {
        // A new account address per test.
        BackendAccount.signedIn("library" + System.nanoTime() + "@example.com");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        // Empties every table, so each test's source and scan counts start from zero.
        db.clearAllTables();
        sources = db.getVideoSourceDao();
        // Sets the same ANDROID_ID on every run, so anything the app reads from the device id
        // stays fixed.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        // the screen's own work ends with it, so none of it reaches the next test
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void aLocalFolderPickedInTheDocumentTreeBecomesASourceAndItsScanMatchesTheFilesOnTmdb() {
        LibraryFixture.tmdbKey();
        // Registers PickedFolders under the external-storage authority, so the tree URI handed
        // back below resolves to its documents.
        Robolectric.setupContentProvider(PickedFolders.class, "com.android.externalstorage.documents");
        VideoLibraryFragment library = openLibrary();
        // The wichTV item opens the system document-tree picker for a result.
        pick(library, R.id.wichTV);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Movies");
        // Returns a tree for primary:Movies as the picker's result; the idle call lets the result
        // handler save the source.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        VideoSource saved = sources.allSources().get(0);
        assertEquals("local", saved.getSourceType());
        assertEquals("Movies", saved.getName());
        // The id is the tree's root document URI, not the tree URI itself.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Movies").toString(), saved.getId());
        // Picking the folder must also take a persisted read permission on it.
        assertEquals(1, context.getContentResolver().getPersistedUriPermissions().size());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(saved.getId(), scan.getStringExtra("videoSourceId"));

        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        Robolectric.buildService(VideoDataService.class, scan).create().startCommand(0, 1);
        // PickedFolders lists four files: one film, two episodes and a clip. That gives two movie
        // rows (the matched film and the unmatched clip) and two TV rows.
        await(() -> db.getMovieDataDao().movieCount() == 2 && db.getTvDataDao().tvItemList().size() == 2 ? true : null);
        MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
        assertEquals("Harbour Lights", film.getVideoName());
        assertEquals("9101", film.getCollectionId());
        // The clip matches nothing on TMDB, so its movie row has an empty video id.
        assertEquals(1, db.getMovieDataDao().getMoviesByVideoId("").size());
        for (TvData episode : db.getTvDataDao().tvItemList()) assertEquals("Northern Signal", episode.getTvName());
    }

    @Test
    public void aWebdavFolderPickedOnTheServerIsSavedAsASource() throws Exception {
        String address = MediaServers.webdav();
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.webDav);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.ip_layout, address);
        // typed key by key, the path gets its leading slash and keeps the typed order
        android.widget.EditText path = ((TextInputLayout) dialog.findViewById(R.id.path_layout)).getEditText();
        // Each key is inserted at the cursor, as a keyboard would insert it.
        for (char key : "Movies".toCharArray()) path.getText().insert(path.getSelectionEnd(), String.valueOf(key));
        assertEquals("/Movies", path.getText().toString());
        // signIn types "/" into the path field, so the browser opens at the server root, where
        // Movies is then picked.
        signIn(dialog, MediaServers.PASSWORD);
        // Confirming the dialog starts FileBrowser for the server.
        Intent browser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("webdav", browser.getStringExtra("type"));
        VideoSource saved = pickAndSave(browser, "Movies");
        // The id is the server address with the picked folder appended.
        assertEquals(address + "/Movies", saved.getId());
        assertEquals("webdav", saved.getSourceType());
    }

    @Test
    public void anAListFolderPickedOnTheServerIsSavedWithTheSignInsToken() throws Exception {
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.aList);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.ip_layout, MediaServers.alist().address());
        signIn(dialog, MediaServers.PASSWORD);
        Intent browser = await(() -> shadowOf(activity).getNextStartedActivity());
        VideoSource saved = pickAndSave(browser, "Movies");
        assertEquals("alist", saved.getSourceType());
        assertEquals("/Movies", saved.getPath());
        // The token from the sign-in travels to the browser as an extra and is stored with the
        // source.
        assertEquals(browser.getStringExtra("token"), saved.getToken());
    }

    @Test
    public void anSmbFolderPickedOnTheShareIsSavedAndAWrongAddressIsRefused() throws Exception {
        String share = MediaServers.smb();
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.sMB);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An address on port 1 of the loopback host, which the first attempt is expected to fail
        // to reach.
        type(dialog, R.id.ip_layout, "127.0.0.1:1/media");
        signIn(dialog, MediaServers.PASSWORD);
        // The connection is made by FileBrowser, so the failure toast appears only once that
        // activity is built.
        Robolectric.buildActivity(FileBrowser.class, await(() -> shadowOf(activity).getNextStartedActivity())).setup();
        await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // The same library screen is reused for the second attempt with the working share address.
        pick(library, R.id.sMB);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.ip_layout, share);
        signIn(dialog, MediaServers.PASSWORD);
        VideoSource saved = pickAndSave(await(() -> shadowOf(activity).getNextStartedActivity()), "Movies");
        assertEquals("SMB", saved.getSourceType());
        // SMB paths end with a slash, unlike the WebDAV and AList paths.
        assertEquals("/Movies/", saved.getPath());
    }

    @Test
    public void embySignInWithTheMusicSwitchSavesAMusicServer() throws Exception {
        String address = MediaServers.emby().address();
        AlertDialog dialog = mediaServerDialog(R.id.emby, address);
        ((MaterialSwitch) dialog.findViewById(R.id.music_service)).setChecked(true);
        signIn(dialog, MediaServers.PASSWORD);
        VideoSource saved = await(() -> sources.allSources().isEmpty() ? null : sources.allSources().get(0));
        assertEquals("emby", saved.getSourceType());
        assertEquals(MediaServers.USER + "-Emby" + context.getString(R.string.music), saved.getName());
        // The id ends with an asterisk followed by the server address.
        assertTrue(saved.getId().endsWith("*" + address));
        // The server's request log shows that the Emby-prefixed sign-in endpoint was called.
        assertTrue(MediaServers.emby().log.contains("POST /emby/Users/authenticatebyname"));
    }

    @Test
    public void jellyfinSignInSavesTheServerWithItsToken() throws Exception {
        // Jellyfin signs in against the same server, on the endpoint without the emby prefix.
        AlertDialog dialog = mediaServerDialog(R.id.jellyfin, MediaServers.emby().address());
        signIn(dialog, MediaServers.PASSWORD);
        VideoSource saved = await(() -> sources.allSources().isEmpty() ? null : sources.allSources().get(0));
        assertEquals("jellyfin", saved.getSourceType());
        assertEquals(MediaServers.USER + "-Jellyfin", saved.getName());
        assertTrue(MediaServers.emby().log.contains("POST /Users/authenticatebyname"));
    }

    @Test
    public void anEmbyServerSignedInFromTheDialogShowsItsLibrariesAsARowOnHomeAfterARestart() throws Exception {
        signIn(mediaServerDialog(R.id.emby, MediaServers.emby().address()), MediaServers.PASSWORD);
        await(() -> sources.allSources().isEmpty() ? null : true);
        // Restarting the main screen makes the home rows load from the saved source, not from the
        // sign-in flow.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        java.util.List<VideoFragment.VideoType> rows = homeRows().getMediaSource();
        await(() -> rows.isEmpty() ? null : true);
        assertEquals(MediaServers.USER + "-Emby-emby", rows.get(0).getTypeText());
        // The row's adapter holds one item per library the server lists.
        assertEquals(3, rows.get(0).getAdapter().getItemCount());
    }

    private VideoFragment homeRows() {
        // The home rows live in a child fragment of one of the top-level pages, so each page's
        // child fragments are searched.
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) if (f instanceof VideoFragment) return (VideoFragment) f;
        }
        throw new AssertionError("no VideoFragment");
    }

    @Test
    public void aWrongPasswordIsRefusedByEachKindOfServer() throws Exception {
        // Each entry holds a kind, its address and the toast expected for a wrong password; it is
        // paired by index with the menus array below, so both orders must match.
        String[][] kinds = {{"emby", MediaServers.emby().address(), "Invalid username or password entered."},
                {"jellyfin", MediaServers.emby().address(), "Invalid username or password entered."},
                {"alist", MediaServers.alist().address(), "password is incorrect"}, {"webdav", MediaServers.webdav(), "连接失败"},
                {"smb", MediaServers.smb(), "连接失败"}};
        VideoLibraryFragment library = openLibrary();
        int[] menus = {R.id.emby, R.id.jellyfin, R.id.aList, R.id.webDav, R.id.sMB};
        for (int i = 0; i < kinds.length; i++) {
            String[] kind = kinds[i];
            // The WebDAV and SMB toasts share a text, so without this reset the SMB check could
            // pass on the WebDAV toast.
            ShadowToast.reset();
            pick(library, menus[i]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            type(dialog, R.id.ip_layout, kind[1]);
            signIn(dialog, "wrong");
            // As in the SMB test, the refusal appears only once FileBrowser tries to connect.
            if (kind[0].equals("smb")) Robolectric.buildActivity(FileBrowser.class, await(() -> shadowOf(activity).getNextStartedActivity())).setup();
            await(() -> kind[2].equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        }
        // No refused sign-in may leave a source behind.
        assertTrue(sources.allSources().isEmpty());
    }

    @Test
    public void copyingASourceOpensItsDialogFilledToAddAnotherFolder() throws Exception {
        String address = MediaServers.webdav();
        // A WebDAV source is saved directly, with no sign-in through the dialog.
        sources.insertSource(new VideoSource(address + "/Movies", "Movies", MediaServers.USER, MediaServers.PASSWORD, "webdav", "",
                address, "", true, "", 0));
        VideoLibraryFragment library = openLibrary();
        // Copying opens the source's dialog already filled in, and confirming it starts the folder
        // browser.
        cardMenu(library, R.string.video_source_pop_copy);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent browser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(FileBrowser.class.getName(), browser.getComponent().getClassName());
        // The href extra doubles as the assertion message, so a failure prints it.
        assertTrue(browser.getStringExtra("href"), browser.getStringExtra("href").contains("/Shows/"));
    }

    @Test
    public void aMediaServerCardsIconOpensTheServersWebPage() throws Exception {
        VideoSource emby = MediaServers.mediaServerSource(context, "emby");
        VideoLibraryFragment library = openLibrary();
        RecyclerView cards = library.getBinding().videoSourceList;
        await(() -> {
            // Under Robolectric a RecyclerView has no child views until it is measured and laid
            // out, so each poll does both before counting cards.
            cards.measure(0, 0);
            cards.layout(0, 0, 1000, 1000);
            return cards.getChildCount() == 1 ? true : null;
        });
        cards.getChildAt(0).findViewById(R.id.typeIcon).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmbyWebLoginView.class.getName(), page.getComponent().getClassName());
        // The web page address is the server path with the web client's home route appended.
        assertEquals(emby.getPath() + "/web/#/home.html", page.getStringExtra("url"));
        // OkHttp does not send the part after the hash, so this fetches the server's web page and
        // checks it names the Movies library.
        okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(page.getStringExtra("url")).build()).execute();
        assertTrue(served.body().string().contains("Movies"));
    }

    @Test
    public void deletingASourceTakesItsScannedFilmsAndEpisodesAlong() {
        sources.insertSource(LibraryFixture.localSource());
        // Scanning one film and one episode file gives one movie row and one TV row, which the
        // delete must remove.
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv", "Northern.Signal.S01E01.mkv");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        assertEquals(1, db.getMovieDataDao().movieCount());
        cardMenu(openLibrary(), R.string.video_source_pop_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both movie and TV rows are removed in the background, so the check waits until both are
        // empty.
        await(() -> db.getMovieDataDao().movieCount() == 0 && db.getTvDataDao().tvItemList().isEmpty() ? true : null);
    }

    @Test
    public void aSourceCardHidesEditsAndDeletesItsRow() {
        String id = "http://nas.example:5005/dav/Movies";
        sources.insertSource(new VideoSource(id, "Movies", "viewer", "secret", "webdav", "", "http://nas.example:5005", "",
                false, true, true, "", 0, ""));
        VideoLibraryFragment library = openLibrary();

        cardMenu(library, R.string.video_source_pop_hidden);
        // Hiding clears the show flag in the background; the wait returns null while the flag is
        // still set.
        await(() -> sources.findSourceByName(id).getShow() ? null : true);

        cardMenu(library, R.string.edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        type(edit, R.id.password_layout, "changed");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edit is saved by the time the click returns, so no wait is needed.
        assertEquals("changed", sources.findSourceByName(id).getPass());

        cardMenu(library, R.string.video_source_pop_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns null until the deleted row is gone.
        await(() -> sources.findSourceByName(id) == null ? true : null);
    }

    @Test
    public void editingAnSmbCardKeepsItsBackupNote() {
        String id = "smb://nas.example/Movies/";
        sources.insertSource(new VideoSource(id, "Movies", "viewer", "secret", "SMB", "", "nas.example", "",
                false, true, true, "Living-room NAS", 0, ""));
        cardMenu(openLibrary(), R.string.edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        type(edit, R.id.password_layout, "changed");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("changed", sources.findSourceByName(id).getPass());
        assertEquals("Living-room NAS", sources.findSourceByName(id).getBackup());
    }

    @Test
    public void syncingAWebdavCardChecksItsFolderOnTheServerThenStartsTheScan() throws Exception {
        String address = MediaServers.webdav();
        sources.insertSource(new VideoSource(address + "/Movies", "Movies", MediaServers.USER, MediaServers.PASSWORD, "webdav", "",
                address, "", true, "", 0));
        VideoLibraryFragment library = openLibrary();
        cardMenu(library, R.string.video_source_pop_sync);
        // The scan service starts only after the folder check on the server, so its start is
        // polled.
        Intent scan = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(address + "/Movies", scan.getStringExtra("videoSourceId"));
    }

    @Test
    public void browsingASourceIsRefusedWithoutAPaidPlan() {
        sources.insertSource(new VideoSource("http://nas.example:5005/dav/Movies", "Movies", "viewer", "secret", "webdav", "",
                "http://nas.example:5005", "", false, true, true, "", 0, ""));
        VideoLibraryFragment library = openLibrary();
        cardMenu(library, R.string.video_source_pop_pay);
        // The refusal text must be shown somewhere in the window, and no browser may start.
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.not_etected_su_paid_role)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private AlertDialog mediaServerDialog(int menuId, String address) {
        // Opens a new main screen each time, replacing screen and activity.
        pick(openLibrary(), menuId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.ip_layout, address);
        return dialog;
    }

    /** Fills in the user (and the WebDAV path) and confirms. */
    private static void signIn(AlertDialog dialog, String password) {
        type(dialog, R.id.account_layout, MediaServers.USER);
        type(dialog, R.id.password_layout, password);
        // Only the WebDAV dialog has a path field; it is set to the root.
        if (dialog.findViewById(R.id.path_layout) != null) type(dialog, R.id.path_layout, "/");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the folder picker, selects the folder shown with that name, saves (which starts its scan) and returns the source. */
    private VideoSource pickAndSave(Intent picker, String folder) {
        // The picker intent comes from the sign-in dialog, so this browser lists the server's top
        // folders.
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, picker).setup().visible().get();
        RecyclerView rows = browser.getBinding().fileFold;
        // Rows load from the server in the background, so each poll lays the list out again and
        // looks for the named folder.
        View row = await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.folder_name);
                if (folder.contentEquals(name.getText())) return rows.getChildAt(i);
            }
            return null;
        });
        // The icon selects the folder rather than opening it.
        row.findViewById(R.id.icon).performClick();
        // The refresh action saves the selected folder, and saving starts its scan.
        browser.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.topAppBar_Refresh, 0);
        VideoSource saved = await(() -> sources.allSources().isEmpty() ? null : sources.allSources().get(0));
        Intent scan = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(saved.getId(), scan.getStringExtra("videoSourceId"));
        return saved;
    }

    private VideoLibraryFragment openLibrary() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = screen.get();
        // Switching to the dashboard tab attaches VideoLibraryFragment; the idle call lets that
        // happen before the fragment search.
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        VideoLibraryFragment library = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last VideoLibraryFragment found is kept.
            if (f instanceof VideoLibraryFragment) library = (VideoLibraryFragment) f;
        }
        // A final copy so the lambda below can use it.
        VideoLibraryFragment found = library;
        // The toolbar menu answers once the stored sources are loaded (InitVideoSources).
        await(() -> ReflectionHelpers.getField(found.getBinding().topAppBar, "mOnMenuItemClickListener"));
        return found;
    }

    private void pick(VideoLibraryFragment library, int menuId) {
        Menu menu = library.getBinding().topAppBar.getMenu();
        menu.performIdentifierAction(menuId, 0);
        // Lets the dialog or started activity appear before the caller looks for it.
        idle();
    }

    /** Opens the card's menu, then the source's actions, and chooses the action with that title. */
    private void cardMenu(VideoLibraryFragment library, int title) {
        RecyclerView cards = library.getBinding().videoSourceList;
        await(() -> {
            cards.measure(0, 0);
            cards.layout(0, 0, 1000, 1000);
            // Exactly one card must be laid out, since only the first child is used.
            return cards.getChildCount() == 1 ? true : null;
        });
        cards.getChildAt(0).findViewById(R.id.more).performClick();
        PopupMenu card = ShadowPopupMenu.getLatestPopupMenu();
        // The card's first popup item opens a second popup with the source's actions.
        shadowOf(card).getOnMenuItemClickListener().onMenuItemClick(card.getMenu().getItem(0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem chosen = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            // Items are matched by their shown title; if none matches, chosen stays null.
            if (popup.getMenu().getItem(i).getTitle().toString().equals(activity.getString(title))) chosen = popup.getMenu().getItem(i);
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        // Runs the main-thread work the chosen action posted.
        idle();
    }

    private static void type(AlertDialog dialog, int layoutId, String text) {
        ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(text);
    }

    private static View findText(View view, String text) {
        // Depth-first search for a TextView whose text equals the given string; null when none
        // does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task queued on the main looper, without advancing past work scheduled for
        // later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the value is non-null (up to 5 s); work on IO and OkHttp threads runs meanwhile. */
    static <T> T await(Callable<T> check) {
        try {
            // 100 polls with 50 ms sleeps, which makes the 5 s limit; a check that throws fails at
            // once instead of being retried.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = check.call();
                if (value != null) return value;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The system folder picker's documents provider: a folder holds files named as users name them; a document
     * is named after its last path part.
     */
    public static class PickedFolders extends ContentProvider {
        /**
         * Three names the scan can match and one clip it cannot; the local-folder test's counts
         * rest on this list.
         */
        private static final String[] FILES = {"Harbour.Lights.2015.1080p.mkv", "Northern.Signal.S01E01.mkv",
                "Northern.Signal.S01E02.mkv", "holiday_clip_03.mp4"};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String docId = DocumentsContract.getDocumentId(uri);
            MatrixCursor cursor = new MatrixCursor(projection);
            String[] ids = {docId};
            // A children query lists every file under the queried document; any other query
            // returns only that document.
            if (uri.getPath().endsWith("/children")) {
                ids = new String[FILES.length];
                for (int i = 0; i < FILES.length; i++) ids[i] = docId + "/" + FILES[i];
            }
            for (String id : ids) {
                Object[] row = new Object[projection.length];
                // The name is the text after the later of the first colon and the last slash:
                // "primary:Movies" gives "Movies", and "primary:Movies/Northern.Signal.S01E01.mkv"
                // gives the file name.
                String name = id.substring(Math.max(id.indexOf(':'), id.lastIndexOf('/')) + 1);
                for (int i = 0; i < projection.length; i++) {
                    // Any name with a dot is reported as a Matroska video and any other name as a
                    // folder; the document id column gets the id, and every other column gets the
                    // name.
                    row[i] = DocumentsContract.Document.COLUMN_MIME_TYPE.equals(projection[i])
                            ? (name.contains(".") ? "video/x-matroska" : DocumentsContract.Document.MIME_TYPE_DIR)
                            : DocumentsContract.Document.COLUMN_DOCUMENT_ID.equals(projection[i]) ? id : name;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Every URI reports the folder type.
         */
        @Override public String getType(Uri uri) { return DocumentsContract.Document.MIME_TYPE_DIR; }
        /**
         * The provider accepts no writes: insert returns null, and delete and update change no
         * rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
