/*
 * Tests the sign-in screen LoginView against the backend reached through BackendAccount: switching
 * to register mode, registering and then signing in, a refused password, and the version check's
 * update dialog. Each test builds LoginView with Robolectric and acts through its view binding or
 * the BackendAccount helpers. It then checks toasts, the started activity and the settings stored
 * through SpUtil. A successful sign-in stores the account, username and token settings, starts
 * MainActivity and finishes the screen. The version test sets a system property only for its own
 * run and clears it in finally.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivityLoginViewBinding;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screen against the backend stand-in: register, sign in, the version check. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    /**
     * Application context used to read the stored settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registerModeShowsItsFieldsAndRejectsPasswordsThatDiffer() {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().visible().get();
        ActivityLoginViewBinding binding = view.getBinding();
        // The change button switches between sign-in and register mode; isPending() is expected to
        // be true right after the switch.
        binding.change.performClick();
        assertTrue(view.isPending());
        assertEquals(View.VISIBLE, binding.rePassword.getVisibility());
        assertEquals(View.VISIBLE, binding.username.getVisibility());
        binding.account.getEditText().setText("viewer@example.com");
        binding.password.getEditText().setText("secret123");
        binding.rePassword.getEditText().setText("secret124");
        // Passwords that differ only in their last character must be rejected with the
        // password_error toast.
        binding.login.performClick();
        assertEquals(view.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        // A second click returns to sign-in mode, which the two button labels show.
        binding.change.performClick();
        assertEquals(view.getString(R.string.to_login), binding.login.getText().toString());
        assertEquals(view.getString(R.string.register), binding.change.getText().toString());
    }

    @Test
    public void aNewAccountRegistersThenSignsInToTheMainScreen() {
        LoginView view = BackendAccount.signInScreen();
        BackendAccount.register(view, "new@example.com", "Newcomer");
        // Registering keeps the screen in sign-in mode and shows a toast instead of signing in at
        // once.
        assertEquals("Registered, please sign in", ShadowToast.getTextOfLatestToast());
        assertEquals(view.getString(R.string.to_login), view.getBinding().login.getText().toString());
        BackendAccount.signIn(view, "new@example.com", BackendAccount.PASSWORD);
        // Sign-in completes asynchronously; the screen finishing marks its end, after which the
        // started activity and the stored settings are checked.
        LibraryFixture.waitUntil("the main screen", view::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new@example.com", SpUtil.Companion.getSettingString(context, "account"));
        assertEquals("Newcomer", SpUtil.Companion.getSettingString(context, "username"));
        // Only a non-empty token is required, since its value comes from the backend.
        assertFalse(SpUtil.Companion.getSettingString(context, "token").isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        LoginView view = BackendAccount.signInScreen();
        BackendAccount.register(view, "refused@example.com", "Viewer");
        // The account exists, so the refusal can only come from the wrong password secret124 and
        // not from an unknown account.
        BackendAccount.signIn(view, "refused@example.com", "secret124");
        LibraryFixture.waitUntil("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(view.isFinishing());
        // The token setting must stay empty because the refused sign-in stores nothing.
        assertEquals("", SpUtil.Companion.getSettingString(context, "token"));
    }

    @Test
    public void theVersionCheckOffersTheUpdateTheBackendHas() throws Exception {
        // Version 99 is set so that an update is offered; the finally block clears it even when an
        // assertion fails.
        System.setProperty("standin.version", "99");
        try {
            LoginView view = Robolectric.buildActivity(LoginView.class).setup().visible().get();
            LibraryFixture.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String page = "https://updates.example/releases/99";
            // Registers a made-up browser activity with an https VIEW filter so that the link
            // intent started by the dialog's button can resolve to an activity.
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
            IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
            links.addCategory(Intent.CATEGORY_DEFAULT);
            links.addDataScheme("https");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, links);
            assertEquals("请升级应用至最新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the queued main-looper tasks so that the click has taken effect before the
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The started activity's data must be the release page for version 99.
            assertEquals(page, shadowOf(view).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("standin.version");
        }
    }
}
