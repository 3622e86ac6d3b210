/*
 * Covers the OpenSubtitles sign-in on the account screen and the online subtitle search on the
 * ExoPlayer screen. Setup empties the library, signs in a fresh backend account, prepares a folder
 * with one login and one English subtitle for tt0000550, and adds a local video source. Sign-in
 * success is read from the stored open_subtitle_token setting, which stays empty until a login
 * works. searchOnline signs in, inserts a movie with the given videoId, opens the player and picks
 * the online item from the subtitle popup. The tests then check that a picked result joins the
 * media item's subtitles, or that an unknown id yields no rows.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.CloudFixture.row;
import static com.pelnolor.afusekt.CloudFixture.waitFor;
import static com.pelnolor.afusekt.CloudFixture.waitUntil;
import static com.pelnolor.afusekt.LibraryFixture.movie;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.CloudFixture;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.tools.SpUtil;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The OpenSubtitles account from the account screen, and the player's online subtitle search, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSubtitlesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void anAccountAndAMovieSubtitle() throws Exception {
        db = LibraryFixture.emptyLibrary(context);
        // The nanoTime suffix gives each run its own account, so no state from earlier tests is
        // reused.
        BackendAccount.signedIn("subtitles" + System.nanoTime() + "@example.com");
        // users.txt holds the single login viewer/secret, and the subtitle file's name carries the
        // IMDb id that videoId 550 must lead to.
        CloudFixture.folder("standin.opensubtitles.dir", "target/standin-tests/opensubtitles", "users.txt", "viewer secret\n",
                "tt0000550.en.srt", "1\n00:00:01,000 --> 00:00:02,000\nHello\n");
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
    }

    @Test
    public void theAccountDialogSignsInAndRefusesAWrongPassword() {
        AccountView account = accountScreen();
        signIn(account, "wrong");
        waitUntil("the refusal", () -> "Error, invalid username/password".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the stored token must still be empty.
        assertEquals("", token());
        signIn(account, "secret");
        waitUntil("the sign-in", () -> !token().isEmpty());
        assertEquals(context.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubtitlePickedInThePlayersOnlineSearchJoinsThePlayersSubtitles() {
        PlayViewExo2 player = searchOnline("550");
        row(searchResults(), 0).performClick();
        List<MediaItem.SubtitleConfiguration> subtitles = waitFor("the added subtitle", () -> {
            // Added subtitles appear on the current media item's subtitle configurations;
            // returning null while that list is empty keeps waitFor polling.
            List<MediaItem.SubtitleConfiguration> added = player.getPlayer().getCurrentMediaItem().localConfiguration.subtitleConfigurations;
            return added.isEmpty() ? null : added;
        });
        // The URI must end with the prepared file's name, showing the subtitle was fetched for
        // this movie.
        assertTrue(subtitles.get(0).uri.toString(), subtitles.get(0).uri.toString().endsWith("/tt0000550.en.srt"));
    }

    @Test
    public void aMovieWithAnUnknownImdbIdFindsNoSubtitles() {
        // No prepared subtitle belongs to videoId 551, so this search should come back empty.
        PlayViewExo2 player = searchOnline("551");
        // The player's dialog closes when the search ends, so the empty list is checked only after
        // that.
        waitUntil("the search's end", () -> !player.getAlertDialog().isShowing());
        assertEquals(0, searchResults().getAdapter().getItemCount());
    }

    /** A library movie (IMDb id tt + videoId) in the ExoPlayer screen, its subtitle menu's online search chosen. */
    private PlayViewExo2 searchOnline(String videoId) {
        signIn(accountScreen(), "secret");
        waitUntil("the sign-in", () -> !token().isEmpty());
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", videoId, "Heist", "[28]", "2020-05-01"));
        int id = db.getMovieDataDao().getMoviesByVideoId(videoId).get(0).getId();
        Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "movie").putExtra("id", id)
                .putExtra("msg", "file:///sdcard/Movies/Heist.mkv").putExtra("sourceType", "local");
        PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().visible().get();
        // Waiting for the movie data means the player has the movie loaded before the subtitle
        // menu is used.
        waitUntil("the movie", () -> player.getMovieData() != null);
        player.getBinding().exoControl.subtitle.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem online = null;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // The item is found by its title, not by position; if no title matches, online stays
            // null.
            if (menu.getMenu().getItem(i).getTitle().toString().equals(context.getString(R.string.online_subtitle))) online = menu.getMenu().getItem(i);
        }
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(online);
        return player;
    }

    /** The list of the search dialog. */
    private static RecyclerView searchResults() {
        // Scans every shown dialog for a track_list view, because the search dialog need not be
        // the latest one.
        return waitFor("the search dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                RecyclerView list = dialog.findViewById(R.id.track_list);
                if (list != null) return list;
            }
            return null;
        });
    }

    /** The account screen as the settings tab opens it. */
    private AccountView accountScreen() {
        Intent intent = new Intent(context, AccountView.class).putExtra("msg", context.getString(R.string.account));
        return Robolectric.buildActivity(AccountView.class, intent).setup().visible().get();
    }

    private void signIn(AccountView account, String password) {
        account.getBinding().opensubtitle.performClick();
        // Relies on the click having shown the login dialog as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.username)).getEditText().setText("viewer");
        ((TextInputLayout) dialog.findViewById(R.id.password)).getEditText().setText(password);
        dialog.findViewById(R.id.login).performClick();
    }

    private String token() {
        return SpUtil.Companion.getSettingStringOrDefault(context, "open_subtitle_token", "");
    }
}
