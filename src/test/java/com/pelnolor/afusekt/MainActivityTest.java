/*
 * Robolectric tests of how MainActivity starts: with no stored account and token it finishes and
 * hands over to LoginView, and signed in it shows a three-page pager that the bottom navigation
 * switches. Most tests first sign in through BackendAccount, which runs the real sign-in screen
 * and leaves the stored sign-in behind. They then put rows into the Room database and values into
 * SpUtil before setup(), because the version, role, device and update checks read them during
 * start-up. Those checks finish on other threads, so each test polls with LibraryFixture.waitUntil
 * instead of asserting straight after setup().
 */
package com.pelnolor.afusekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.protobuf.a_2;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.LoginView;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The application singleton where the start-up checks leave their results (TMDB key, user
     * name, page size, permission flag).
     */
    private final MyApplication app = MyApplication.Companion.getInstance();

    @Test
    public void withoutAStoredLoginItHandsOverToSignIn() {
        // Nothing is stored under "account" or "token" here, so setup() alone ends with the
        // activity finishing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInItShowsHomeLibraryAndSettingsPagesThatTheNavigationSwitches() {
        SpUtil.Companion.putSettingString(context, "account", "viewer@example.com");
        SpUtil.Companion.putSettingString(context, "token", "stored-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The navigation ids map to pager positions: navigation_notifications is page 2 and
        // navigation_home is page 0.
        assertEquals(3, activity.binding.viewPager.getAdapter().getItemCount());
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
    }

    @Test
    public void afterSignInTheVersionCheckOffersNoUpdateAndTheRoleAndDeviceChecksRun() {
        BackendAccount.signedIn("checks@example.com");
        // this device's id is not the one that signed in
        SpUtil.Companion.putSettingString(context, "ANDROID_ID", "another-device");
        // The device check compares this stored id with the one the backend registered, so it
        // shows the toast the wait below looks for.
        Robolectric.buildActivity(MainActivity.class).setup().get();
        LibraryFixture.waitUntil("the device check", () -> "当前设备未登记，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The version check has stored a 32-character TMDB key by the time the device toast
        // appears.
        assertEquals(32, app.getTmdbKey().length());
        // the backend has the app's own version: no update is offered
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse("请升级应用至最新版本".equals(message(shown)));
        // The role check of an unpaid account sets the user name "Free" and a page size of 4.
        assertEquals("Free", app.getUserName());
        assertEquals(4, app.getPageSize());
    }

    @Test
    public void theUnpaidRoleKeepsThePaidGatesShutAndHidesSourcesPastTheFourth() {
        BackendAccount.signedIn("unpaid@example.com");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        for (int i = 0; i < 5; i++) {
            // Sort indexes run 0 to 4, and the wait reads allSources() by position, so get(4) is
            // expected to be the fifth source.
            db.getVideoSourceDao().insertSource(new VideoSource("s" + i, "Source " + i, "", "", "webdav", "", "/", "", false, true, true, "", i, ""));
        }
        // Switched on first, so the false read at the end shows the role check stored false; the
        // read defaults to true, so a missing key would fail too.
        SpUtil.Companion.putSettingBoolean(context, context.getString(R.string.danmu), true);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        LibraryFixture.waitUntil("the fifth source hidden", () -> !db.getVideoSourceDao().allSources().get(4).getShow());
        assertTrue(db.getVideoSourceDao().allSources().get(3).getShow());
        assertFalse(a_2.z());
        assertFalse(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.danmu), true));
    }

    @Test
    public void homeIsTheHomePageAgainAfterTheUnpaidRoleResetsTheSettingsOnTheFirstStart() {
        // A nanoTime suffix gives a new account on each run, so registration never meets an
        // existing account.
        BackendAccount.signedIn("home" + System.nanoTime() + "@example.com");
        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        LibraryFixture.waitUntil("the role check's reset", () -> context.getString(R.string.no_home).equals(
                SpUtil.Companion.getSettingString(context, context.getString(R.string.set_media_home))));
        // The first screen is destroyed before the second is built, so the second builds its pages
        // from the reset setting.
        first.pause().stop().destroy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object home = ((com.pelnolor.afusekt.mainView.MyPageAdapter) second.binding.viewPager.getAdapter()).getFragments().get(0);
        assertTrue(home.toString(), home instanceof com.pelnolor.afusekt.mainView.fragments.HomeFragment);
    }

    @Test
    public void thePermissionReCheckIsRefusedAndAsksAgain() {
        BackendAccount.signedIn("permission@example.com");
        assertTrue(app.getHasPermission());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String asked = context.getString(R.string.version_detected);
        // the confirm button of the "new version found" dialog (nothing in the app builds this handler yet)
        new DialogClickHandler(main, asked, context.getString(R.string.confirm), "", false)
                .onClick(new AlertDialog.Builder(main).create(), DialogInterface.BUTTON_POSITIVE);
        // Both must hold: the permission flag is cleared and the latest dialog shows the version
        // message again.
        LibraryFixture.waitUntil("the dialog again", () -> !app.getHasPermission() && asked.equals(message(ShadowDialog.getLatestDialog())));
    }

    private static String message(android.app.Dialog dialog) {
        // Gives null when there is no dialog or no message view; callers call equals on the
        // constant, so null just fails the match.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void theOneTimeCollectionUpdateOnStartReadsAStoredFilmsCollectionFromTmdb() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // The key is fetched before the flag is set, so the update runs in the activity built
        // below and not in the one tmdbKey opens.
        LibraryFixture.tmdbKey();
        // a film that an earlier version stored without its collection, and the update not yet done
        db.getMovieDataDao().insertMovie(LibraryFixture.movie("/sdcard/Movies/Harbour.Lights.2015.mkv", "4103", "Harbour Lights", "[18]", "2015-06-12"));
        SpUtil.Companion.putSettingBoolean(context, "updateMovieDetail2", true);

        Robolectric.buildActivity(MainActivity.class).setup();
        LibraryFixture.waitUntil("the collection", () -> db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getCollectionId().equals("9101"));
        assertEquals("Harbour Lights Collection", db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getCollectionName());
        // The read defaults to true, so passing needs the update to have stored false explicitly.
        assertFalse(SpUtil.Companion.getSettingBoolean(context, "updateMovieDetail2", true));
    }

    @Test
    public void startingSignedInRenewsTheTokenOfEachAListSource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        String id = MediaServers.alist().address() + "*Movies-";
        // The stored token "expired" has 7 characters, so a 32-character token can only come from
        // the renewal at start-up.
        db.getVideoSourceDao().insertSource(new VideoSource(id, "Movies", MediaServers.USER, MediaServers.PASSWORD, "alist", "expired",
                "/Movies", "", true, "", 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        LibraryFixture.waitUntil("a new token", () -> db.getVideoSourceDao().findSourceByName(id).getToken().length() == 32);
    }
}
