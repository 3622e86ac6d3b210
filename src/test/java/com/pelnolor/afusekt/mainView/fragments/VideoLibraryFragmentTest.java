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
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.dao.VideoSourceDao;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.FileBrowser;

import org.json.JSONArray;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/** The Library tab: adding sources from the toolbar menu and managing a source card. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private VideoSourceDao sources;
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;

    @Before
    public void signedInWithAnEmptyLibrary() throws Exception {
        BackendAccount.signedIn("library" + System.nanoTime() + "@example.com");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        sources = db.getVideoSourceDao();
        server.start();
    }

    @After
    public void stopServer() {
        // the screen's own work ends with it, so none of it reaches the next test
        if (screen != null) screen.pause().stop().destroy();
        server.close();
    }

    @Test
    public void aLocalFolderPickedInTheDocumentTreeBecomesASourceAndStartsItsScan() {
        Robolectric.setupContentProvider(PickedFolders.class, "com.android.externalstorage.documents");
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.wichTV);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Movies");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        VideoSource saved = sources.allSources().get(0);
        assertEquals("local", saved.getSourceType());
        assertEquals("Movies", saved.getName());
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Movies").toString(), saved.getId());
        assertEquals(1, context.getContentResolver().getPersistedUriPermissions().size());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(saved.getId(), scan.getStringExtra("videoSourceId"));
    }

    @Test
    public void webdavListsTheFoldersOfTheServerInTheFolderPicker() throws Exception {
        server.enqueue(new MockResponse.Builder().code(207).body(multistatus("/dav/", "/dav/Movies/", "/dav/clip.mkv")).build());
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.webDav);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog, R.id.ip_layout, "http://" + server.getHostName() + ":" + server.getPort());
        type(dialog, R.id.account_layout, "viewer");
        type(dialog, R.id.password_layout, "secret");
        type(dialog, R.id.path_layout, "/dav");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent browser = await(() -> shadowOf(activity).getNextStartedActivity());
        RecordedRequest propfind = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("PROPFIND", propfind.getMethod());
        assertEquals("/dav/", propfind.getTarget());
        assertEquals(okhttp3.Credentials.basic("viewer", "secret"), propfind.getHeaders().get("Authorization"));
        assertEquals(FileBrowser.class.getName(), browser.getComponent().getClassName());
        assertEquals("webdav", browser.getStringExtra("type"));
        assertEquals("/dav/Movies/", new JSONArray(browser.getStringExtra("href")).getString(1));
        assertEquals(server.url("/dav/").toString(), browser.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aListSignsInAndTheFolderPickerListsTheServerRootWithTheToken() throws Exception {
        server.enqueue(new MockResponse.Builder().body("{\"code\":200,\"message\":\"success\",\"data\":{\"token\":\"alist-token\"}}").build());
        server.enqueue(new MockResponse.Builder().body("{\"code\":200,\"message\":\"success\",\"data\":{\"content\":["
                + "{\"name\":\"Movies\",\"is_dir\":true,\"size\":0,\"type\":1,\"created\":\"\",\"modified\":\"\",\"sign\":\"\",\"thumb\":\"\"}],"
                + "\"total\":1}}").build());
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.aList);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String address = "http://" + server.getHostName() + ":" + server.getPort();
        type(dialog, R.id.ip_layout, address);
        type(dialog, R.id.account_layout, "viewer");
        type(dialog, R.id.password_layout, "secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
        RecordedRequest login = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/auth/login", login.getTarget());
        assertTrue(login.getBody().utf8().contains("\"username\":\"viewer\""));
        assertEquals("alist", intent.getStringExtra("type"));
        assertEquals("alist-token", intent.getStringExtra("token"));
        assertEquals(address, intent.getStringExtra("address"));

        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, intent).setup().visible().get();
        RecyclerView list = browser.getBinding().fileFold;
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        RecordedRequest listing = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/fs/list", listing.getTarget());
        assertEquals("alist-token", listing.getHeaders().get("Authorization"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Movies", ((TextView) list.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
    }

    @Test
    public void embySignInSavesTheServerAsASourceWithItsToken() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server.enqueue(new MockResponse.Builder().body(mediaServerUser("emby-token")).build());
        String address = signInToEmby();

        VideoSource saved = await(() -> sources.allSources().isEmpty() ? null : sources.allSources().get(0));
        RecordedRequest login = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/emby/Users/authenticatebyname", login.getUrl().encodedPath());
        assertEquals("Username=viewer&Pw=secret&appName=AfuseKt", login.getBody().utf8());
        assertEquals("emby", saved.getSourceType());
        assertEquals("u1*" + address, saved.getId());
        assertEquals("Anna-Emby", saved.getName());
        assertEquals("emby-token", saved.getToken());
    }

    @Test
    public void jellyfinSignInSavesTheServerAsASourceWithItsToken() throws Exception {
        server.enqueue(new MockResponse.Builder().body(mediaServerUser("jf-token")).build());
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.jellyfin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Address without a scheme: the scheme is chosen in the protocol dropdown.
        type(dialog, R.id.ip_layout, server.getHostName() + ":" + server.getPort());
        AutoCompleteTextView protocol = (AutoCompleteTextView) ((TextInputLayout) dialog.findViewById(R.id.protocol_layout)).getEditText();
        protocol.showDropDown();
        idle();
        ((ListPopupWindow) ReflectionHelpers.getField(protocol, "mPopup")).performItemClick(0);
        type(dialog, R.id.account_layout, "viewer");
        type(dialog, R.id.password_layout, "secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String address = "http://" + server.getHostName() + ":" + server.getPort();

        VideoSource saved = await(() -> sources.allSources().isEmpty() ? null : sources.allSources().get(0));
        RecordedRequest login = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/Users/authenticatebyname", login.getTarget());
        assertEquals("{\"Username\":\"viewer\",\"Pw\":\"secret\"}", login.getBody().utf8());
        assertEquals("jellyfin", saved.getSourceType());
        assertEquals("u1*" + address, saved.getId());
        assertEquals("jf-token", saved.getToken());
    }

    @Test
    public void aSourceCardHidesEditsAndDeletesItsRow() {
        String id = "http://nas.example:5005/dav/Movies";
        sources.insertSource(new VideoSource(id, "Movies", "viewer", "secret", "webdav", "", "http://nas.example:5005", "",
                false, true, true, "", 0, ""));
        VideoLibraryFragment library = openLibrary();

        cardMenu(library, R.string.video_source_pop_hidden);
        await(() -> sources.findSourceByName(id).getShow() ? null : true);

        cardMenu(library, R.string.edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        type(edit, R.id.password_layout, "changed");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("changed", sources.findSourceByName(id).getPass());

        cardMenu(library, R.string.video_source_pop_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sources.findSourceByName(id) == null ? true : null);
    }

    @Test
    public void syncingAWebdavCardChecksItsFolderWithItsCredentialsThenStartsTheScan() throws Exception {
        server.enqueue(new MockResponse.Builder().code(207).body(multistatus("/dav/Movies/")).build());
        String id = server.url("/dav/Movies").toString();
        sources.insertSource(new VideoSource(id, "Movies", "viewer", "secret", "webdav", "", server.url("/").toString(), "", true, "", 0));
        VideoLibraryFragment library = openLibrary();
        cardMenu(library, R.string.video_source_pop_sync);

        Intent scan = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        RecordedRequest propfind = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/dav/Movies/", propfind.getTarget());
        assertEquals(okhttp3.Credentials.basic("viewer", "secret"), propfind.getHeaders().get("Authorization"));
        assertEquals(id, scan.getStringExtra("videoSourceId"));
    }

    @Test
    public void browsingASourceIsRefusedWithoutAPaidPlan() {
        sources.insertSource(new VideoSource("http://nas.example:5005/dav/Movies", "Movies", "viewer", "secret", "webdav", "",
                "http://nas.example:5005", "", false, true, true, "", 0, ""));
        VideoLibraryFragment library = openLibrary();
        cardMenu(library, R.string.video_source_pop_pay);
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.not_etected_su_paid_role)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String signInToEmby() {
        VideoLibraryFragment library = openLibrary();
        pick(library, R.id.emby);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String address = "http://" + server.getHostName() + ":" + server.getPort();
        type(dialog, R.id.ip_layout, address);
        type(dialog, R.id.account_layout, "viewer");
        type(dialog, R.id.password_layout, "secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return address;
    }

    private static String mediaServerUser(String token) {
        return "{\"AccessToken\":\"" + token + "\",\"ServerId\":\"s1\",\"User\":{\"Id\":\"u1\",\"Name\":\"Anna\"}}";
    }

    static String multistatus(String... hrefs) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">");
        for (String href : hrefs) {
            xml.append("<D:response><D:href>").append(href).append("</D:href><D:propstat><D:prop/>")
                    .append("<D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
        }
        return xml.append("</D:multistatus>").toString();
    }

    private VideoLibraryFragment openLibrary() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = screen.get();
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        VideoLibraryFragment library = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoLibraryFragment) library = (VideoLibraryFragment) f;
        }
        VideoLibraryFragment found = library;
        // The toolbar menu answers once the stored sources are loaded (InitVideoSources).
        await(() -> ReflectionHelpers.getField(found.getBinding().topAppBar, "mOnMenuItemClickListener"));
        return found;
    }

    private void pick(VideoLibraryFragment library, int menuId) {
        Menu menu = library.getBinding().topAppBar.getMenu();
        menu.performIdentifierAction(menuId, 0);
        idle();
    }

    /** Opens the card's menu, then the source's actions, and chooses the action with that title. */
    private void cardMenu(VideoLibraryFragment library, int title) {
        RecyclerView cards = library.getBinding().videoSourceList;
        await(() -> {
            cards.measure(0, 0);
            cards.layout(0, 0, 1000, 1000);
            return cards.getChildCount() == 1 ? true : null;
        });
        cards.getChildAt(0).findViewById(R.id.more).performClick();
        PopupMenu card = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(card).getOnMenuItemClickListener().onMenuItemClick(card.getMenu().getItem(0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem chosen = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(activity.getString(title))) chosen = popup.getMenu().getItem(i);
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        idle();
    }

    private static void type(AlertDialog dialog, int layoutId, String text) {
        ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(text);
    }

    private static View findText(View view, String text) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the value is non-null (up to 5 s); work on IO and OkHttp threads runs meanwhile. */
    static <T> T await(Callable<T> check) {
        try {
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

    /** The system folder picker's documents provider: every document is a folder named after its last path part. */
    public static class PickedFolders extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String docId = DocumentsContract.getDocumentId(uri);
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = DocumentsContract.Document.COLUMN_MIME_TYPE.equals(projection[i])
                        ? DocumentsContract.Document.MIME_TYPE_DIR : docId.substring(docId.indexOf(':') + 1);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return DocumentsContract.Document.MIME_TYPE_DIR; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
