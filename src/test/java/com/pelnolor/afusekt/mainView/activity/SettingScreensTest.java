/*
 * Exercises each settings screen by tapping one control and checking what lands in the stored
 * settings through SpUtil. Where a control also changes live app state, that is checked too, such
 * as the crash handler's debug flag or night mode. The general and playback lists are both
 * SettingView, chosen by the title passed in the msg extra. tapRow forces a layout so the wanted
 * row has a view holder, and indexOf finds that row by its title. Two tests reach further: one
 * runs a bulk detail scrape through VideoDetailService into the database, and one checks that
 * settings are uploaded to the account on stop and restored at the next MainActivity start.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivitySettingViewBinding;
import com.pelnolor.afusekt.service.VideoDetailService;
import com.pelnolor.afusekt.tools.Api;
import com.pelnolor.afusekt.tools.CrashHandlerTool;
import com.pelnolor.afusekt.tools.OkHttpUtilForUser;
import com.pelnolor.afusekt.tools.SpUtil;
import com.pelnolor.afusekt.tools.SystemTool;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The settings screens that SettingFragment and SettingView open, one control each. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Used for resource strings and stored settings; Robolectric gives each test a fresh
     * application, so no stored value carries over between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void generalSettingsListTheAssetEntriesAndTheDebugRowTurnsOnTheDetailedLog() throws Exception {
        SettingView activity = settingView(R.string.general_setting);
        // The general list is the asset list past its six playback entries.
        assertEquals(assetEntries() - 6, activity.getBinding().settingList.getAdapter().getItemCount());
        // The debug row's title is also its settings key, so one string both finds the row and
        // reads back the stored flag.
        String debug = context.getString(R.string.debugResponse);

        tapRow(activity, debug);

        assertTrue(SpUtil.Companion.getSettingBoolean(context, debug, false));
        // The tap flips the crash handler's in-memory debug mode as well, not only the stored
        // value.
        assertTrue(CrashHandlerTool.INSTANCE.isDebug());
    }

    @Test
    public void theDarkModeRowTurnsOnTheDarkThemeTheNextStartKeeps() {
        tapRow(settingView(R.string.general_setting), context.getString(R.string.auto_pure_black_mode));
        // The tap applies night mode at once; loadAppConfig, which plays the part of the next
        // start, must then read the stored choice back to the same mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SystemTool.Companion.loadAppConfig(context);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void playbackSettingsListThePlaybackEntriesAndStoreTheChosenPlayer() throws Exception {
        SettingView activity = settingView(R.string.playSetting);
        ActivitySettingViewBinding binding = activity.getBinding();
        // Exactly six entries, the same six that the general list count above leaves out.
        assertEquals(6, binding.settingList.getAdapter().getItemCount());

        binding.playSelect.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly with the second menu item; the reads below show
        // that item is VLC. The default MPV ensures the result comes from a real write.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));

        assertEquals("VLC", SpUtil.Companion.getSettingStringOrDefault(context, context.getString(R.string.setPlayer), "MPV"));
        assertEquals("VLC", binding.playerValue.getText().toString());
    }

    @Test
    public void theDanmakuSwitchStaysOffForAnUnpaidUser() {
        ActivitySettingViewBinding binding = settingView(R.string.playSetting).getBinding();
        // With no paid account signed in, the click is undone: both the switch and the stored flag
        // stay false.
        binding.danmuShowSwitch.performClick();
        assertFalse(binding.danmuShowSwitch.isChecked());
        assertFalse(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.if_enable_danmu), false));
    }

    @Test
    public void mpvSettingsStoreTheGpuNextSwitch() {
        MpvSettingView activity = Robolectric.buildActivity(MpvSettingView.class).setup().get();
        activity.getBinding().gupNextSwitch.performClick();
        // Reading with a default of false means the assertion can only pass if the click stored
        // true, not if the key is absent.
        assertTrue(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.gupNextSwitchString), false));
    }

    @Test
    public void gestureSettingsStoreTheSwipeToSeekSwitchThePlayerReads() {
        PlayerGestureView activity = Robolectric.buildActivity(PlayerGestureView.class).setup().get();
        // The switch starts checked, so one click stores false; a default of true keeps an absent
        // key from passing.
        assertTrue(activity.getBinding().slideProgressSwitch.isChecked());
        activity.getBinding().slideProgressSwitch.performClick();
        assertFalse(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.slideSlideKey), true));
    }

    @Test
    public void localLibrarySettingsStoreTheSourcesOnHomeSwitch() {
        LocalLibrarySetView activity = Robolectric.buildActivity(LocalLibrarySetView.class).setup().get();
        activity.getBinding().localLibrarySwitch.performClick();
        assertTrue(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.local_library), false));
    }

    @Test
    public void theBulkScrapeFillsTheLibrarysFilmAndEpisodeDetailsFromTmdb() {
        // The library starts empty apart from one local source; the scan then adds one film and
        // one episode from their file names, found below by ids 4103 and 6101.
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv", "Northern.Signal.S01E01.mkv");
        LocalLibrarySetView activity = Robolectric.buildActivity(LocalLibrarySetView.class).setup().get();
        // The button only asks for VideoDetailService; Robolectric records started services
        // without running them, so the test takes the intent and runs the service itself.
        activity.getBinding().getDetail.performClick();

        Intent scrape = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // No flags, start id 1.
        Robolectric.buildService(VideoDetailService.class, scrape).create().startCommand(0, 1);
        // Both rows are polled in one condition, so the asserts below run only once each row has
        // its scraped fields.
        LibraryFixture.waitUntil("the details", () -> db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getCertification().equals("PG")
                && db.getTvDataDao().tvListByTvId("6101").get(0).getTvEpisodeName().equals("Static"));
        assertTrue(db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getActor().contains("Mara Ellison"));
        assertEquals("TV-14", db.getTvDataDao().tvListByTvId("6101").get(0).getCertification());
    }

    @Test
    public void posterSettingsStoreTheCoverSwitch() {
        PosterShowView activity = Robolectric.buildActivity(PosterShowView.class).setup().get();
        activity.getBinding().coverShow.performClick();
        assertTrue(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.showCoverKey), false));
    }

    @Test
    public void tabSettingsStoreTheCategoryTab() {
        TabSettingView activity = Robolectric.buildActivity(TabSettingView.class).setup().get();
        activity.getBinding().categoryCheck.performClick();
        // Tab keys are literal strings. Only the category tab is clicked, and the year tab must
        // not have been turned off by that click.
        assertFalse(SpUtil.Companion.getSettingBoolean(context, "category_check", true));
        assertTrue(SpUtil.Companion.getSettingBoolean(context, "year_check", true));
    }

    @Test
    public void mediaDetailSettingsStoreTheChapterAndTheProgressSwitchApart() {
        MediaSettingView activity = Robolectric.buildActivity(MediaSettingView.class).setup().get();
        // The two switches start in opposite states and are read with opposite defaults, so if
        // they shared one key, one of the two asserts would fail.
        activity.getBinding().chapterSwitch.performClick();
        activity.getBinding().automaticallyObtainProgressSwitch.performClick();
        assertFalse(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.media_chapter_set_key), true));
        // the key the account upload sends as automatically_obtain_progress
        assertTrue(SpUtil.Companion.getSettingBoolean(context, context.getString(R.string.automatically_obtain_progress), false));
    }

    @Test
    public void theThemeChoiceIsRefusedToAnUnpaidUser() throws Exception {
        SettingView activity = settingView(R.string.general_setting);
        activity.getBinding().colorTheme.performClick();
        // Drains the main looper so any work the click posted has run before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // An unpaid user gets the plain refusal message instead of the theme picker with its
        // dynamic-colour switch; -1 marks that nothing was stored under colorTheme.
        assertNull(dialog.findViewById(R.id.switch_dynamic));
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.function_vip_only), message.getText().toString());
        assertEquals(-1, SpUtil.Companion.getSettingInt(-1, context, "colorTheme"));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        Intent intent = new Intent(context, AboutView.class).putExtra("msg", context.getString(R.string.about));
        AboutView activity = Robolectric.buildActivity(AboutView.class, intent).setup().get();
        assertEquals("1.0", activity.getBinding().version.getText().toString());
    }

    @Test
    public void settingsGoToTheAccountWhenTheScreenStopsAndComeBackAtTheNextStart() throws Exception {
        // An account is signed in so that stopping the settings screen has an account to upload
        // to; 128 is the value carried to the server and back.
        BackendAccount.signedIn("settings@example.com");
        String cache = context.getString(R.string.cacheMegs);
        SpUtil.Companion.putSettingInt(128, context, cache);
        // pause() and then stop() drive the screen to the stopped state, which is where the upload
        // is expected.
        Robolectric.buildActivity(SettingView.class, new Intent(context, SettingView.class)
                .putExtra("msg", context.getString(R.string.general_setting))).setup().pause().stop();
        // what the role check of the next start reads back
        String role = Api.userRoleUrl + "?account=settings@example.com&deviceId=" + SystemTool.Companion.getOrCreateAndroidId(context);
        String token = SpUtil.Companion.getSettingString(context, "token");
        // Polls the role endpoint with the stored token until the returned config contains the
        // cacheMegs entry with 128; a network or parse failure becomes an AssertionError so the
        // lambda can throw it unchecked.
        LibraryFixture.waitUntil("the upload", () -> {
            try {
                return new JSONObject(OkHttpUtilForUser.Companion.getWithToken(role, token).body().string())
                        .getJSONObject("data").getString("config").contains("{\"key\":\"cacheMegs\",\"value\":128}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Changing the local value to 64 means reading 128 after MainActivity starts can only come
        // from the account's stored config.
        SpUtil.Companion.putSettingInt(64, context, cache);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The default 64 equals the local value, so the condition holds only once the restore has
        // overwritten it with 128.
        LibraryFixture.waitUntil("the settings restored", () -> SpUtil.Companion.getSettingInt(64, context, cache) == 128);
    }

    /**
     * Drains the main looper after setup so the list's items are in place before a caller counts
     * or taps them.
     */
    private SettingView settingView(int title) {
        Intent intent = new Intent(context, SettingView.class).putExtra("msg", context.getString(title));
        SettingView activity = Robolectric.buildActivity(SettingView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Robolectric does no real layout pass here, so the list is measured and laid out at a fixed
     * 1080 by 8000 pixels; findViewHolderForAdapterPosition returns null for a row that got no
     * view within that area.
     */
    private static void tapRow(SettingView activity, String title) {
        RecyclerView list = activity.getBinding().settingList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(indexOf(activity, title)).itemView.performClick();
    }

    /**
     * Matches titles exactly against the activity's item list and fails the test, naming the
     * title, when none matches.
     */
    private static int indexOf(SettingView activity, String title) {
        for (int i = 0; i < activity.getSettingItems().size(); i++) {
            if (activity.getSettingItems().get(i).getTitle().equals(title)) return i;
        }
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Counts the top-level entries of the English settings asset, the total the general list is
     * checked against.
     */
    private int assetEntries() throws Exception {
        try (InputStream in = context.getAssets().open("setting_eng.json")) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)).length();
        }
    }
}
