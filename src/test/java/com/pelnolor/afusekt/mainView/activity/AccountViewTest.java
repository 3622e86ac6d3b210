/*
 * Registers and signs in a fresh account through BackendAccount, then opens the account screen the
 * way the settings tab does. The tests drive its actions: showing the account, renaming, changing
 * the password, listing and signing out devices, logging out, deleting the account and redeeming a
 * code. Each test uses its own email address, so accounts made by one test do not collide with
 * another's. openFromSettings clears the tables, starts MainActivity, waits for the role check,
 * switches tabs, taps the account entry and starts the intent that tap produced. Server replies
 * arrive later, so results are polled for with waitUntil through the latest dialog or toast.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.fragments.SettingFragment;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen as the settings tab opens it, signed in on the backend stand-in, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSettingsAccountEntryOpensTheSignedInAccountInItsUnpaidState() {
        BackendAccount.signedIn("shown@example.com");
        AccountView view = openFromSettings();
        // The toolbar title shows the screen was opened as the account page.
        assertEquals(context.getString(R.string.account), view.getBinding().toolBar.getTitle().toString());
        assertEquals("shown@example.com", view.getBinding().account.getText().toString());
        assertEquals("Viewer", view.getBinding().username.getText().toString());
        // "Free" is the unpaid state that the test name refers to.
        assertEquals("Free", view.getBinding().orderStatus.getText().toString());
    }

    @Test
    public void aNewUserNameIsTaken() {
        BackendAccount.signedIn("rename@example.com");
        openFromSettings().getBinding().usernameBox.performClick();
        // The latest dialog is the name input that the click just opened; its text field sits
        // under the layout id embyUrl.
        Dialog input = ShadowDialog.getLatestDialog();
        type(input, R.id.embyUrl, "Renamed");
        input.findViewById(R.id.confirmEdit).performClick();
        // The success message comes in a new dialog, so the latest dialog is read again on every
        // poll rather than reusing input.
        LibraryFixture.waitUntil("the confirmation", () -> "修改成功".equals(message(ShadowDialog.getLatestDialog())));
        assertFalse(input.isShowing());
    }

    @Test
    public void thePasswordChangesWhenTheOldOneIsRight() {
        BackendAccount.signedIn("password@example.com");
        openFromSettings().getBinding().passwordBox.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The old password is BackendAccount.PASSWORD, the same constant this class uses to sign
        // in again with an account made by signedIn.
        type(input, R.id.oldPass, BackendAccount.PASSWORD);
        type(input, R.id.newPass, "secret456");
        type(input, R.id.reNewPass, "secret456");
        input.findViewById(R.id.confirmEdit).performClick();
        LibraryFixture.waitUntil("the change", () -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isShowing());
    }

    @Test
    public void theDeviceListShowsBothSignInsAndSignsTheOtherDeviceOut() {
        // ANDROID_ID is changed between the two sign-ins, so the account is signed in on phone-a
        // and then on phone-b, and the app ends up running as phone-b.
        SpUtil.Companion.putSettingString(context, "ANDROID_ID", "phone-a");
        BackendAccount.signedIn("devices@example.com");
        SpUtil.Companion.putSettingString(context, "ANDROID_ID", "phone-b");
        LoginView again = BackendAccount.signInScreen();
        BackendAccount.signIn(again, "devices@example.com", BackendAccount.PASSWORD);
        LibraryFixture.waitUntil("the second sign-in", again::isFinishing);
        AccountView view = openFromSettings();
        view.getBinding().device.performClick();
        // Starts the device list from the intent that the click on the device entry started.
        DeviceManager devices = Robolectric.buildActivity(DeviceManager.class, shadowOf(view).getNextStartedActivity()).setup().visible().get();
        LibraryFixture.waitUntil("both devices", () -> devices.getAdapter().getItemCount() == 2);
        RecyclerView rows = devices.getBinding().devices;
        // Lays the list out so its rows exist as children before getChildAt.
        LibraryFixture.laidOut(rows);
        // Taps the action on the first row; the assertions below show that only phone-b remains,
        // the device the app runs as.
        rows.getChildAt(0).findViewById(R.id.change).performClick();
        LibraryFixture.waitUntil("the other device signed out", () -> devices.getAdapter().getItemCount() == 1);
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertEquals("phone-b", devices.getAdapter().getCurrentList().get(0).getDeviceId());
    }

    @Test
    public void logOutClearsTheStoredSignInAndReturnsToSignIn() {
        BackendAccount.signedIn("logout@example.com");
        AccountView view = openFromSettings();
        view.getBinding().accountBox.performClick();
        // confirm checks the question text before it presses the positive button.
        confirm(context.getString(R.string.requestQuit));
        LibraryFixture.waitUntil("the sign-in screen", view::isFinishing);
        assertEquals(LoginView.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        // After logout the stored token and account read back as empty strings.
        assertEquals("", SpUtil.Companion.getSettingString(context, "token"));
        assertEquals("", SpUtil.Companion.getSettingString(context, "account"));
    }

    @Test
    public void aDeletedAccountCanNoLongerSignIn() {
        BackendAccount.signedIn("delete@example.com");
        AccountView view = openFromSettings();
        view.getBinding().cancellationBox.performClick();
        confirm(context.getString(R.string.areYouSureDeleteAccount));
        LibraryFixture.waitUntil("the sign-in screen", view::isFinishing);
        assertEquals("", SpUtil.Companion.getSettingString(context, "token"));
        LoginView login = BackendAccount.signInScreen();
        // Signing in again with the deleted account and its old password should get the refusal
        // toast checked below.
        BackendAccount.signIn(login, "delete@example.com", BackendAccount.PASSWORD);
        LibraryFixture.waitUntil("the refusal", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRedeemCodeIsRefused() {
        BackendAccount.signedIn("redeem@example.com");
        openFromSettings().getBinding().secretBox.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        type(input, R.id.secret, "GIFT-2024");
        input.findViewById(R.id.submit_action).performClick();
        LibraryFixture.waitUntil("the refusal", () -> "This code is not valid".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Switches MainActivity to the settings tab once the role check is in, taps its account entry and starts what it opened. */
    private AccountView openFromSettings() {
        // Clears rows left by earlier tests in the same process, so the screens start with empty
        // tables.
        AppDatabase.Companion.getDatabase(context).clearAllTables();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The application's user name becoming "Free" is taken as the sign that the role check
        // reply has arrived.
        LibraryFixture.waitUntil("the role check", () -> "Free".equals(MyApplication.Companion.getInstance().getUserName()));
        main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        // Lays out the window so the settings fragment's views exist before they are clicked.
        LibraryFixture.laidOut(main.getWindow().getDecorView());
        SettingFragment settings = null;
        // If several SettingFragment instances were present, the last one in the list would be
        // used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) settings = (SettingFragment) f;
        }
        assertNotNull(settings);
        settings.getBinding().accountSet.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountView.class.getName(), next.getComponent().getClassName());
        AccountView view = Robolectric.buildActivity(AccountView.class, next).setup().visible().get();
        // Runs the main-thread work queued while the screen started, so callers see the values it
        // has already filled in.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void confirm(String asked) {
        // Runs queued main-thread work so the dialog opened by the click is showing before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(asked, message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(Dialog dialog, int layoutId, String text) {
        ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(text);
    }

    private static String message(Dialog dialog) {
        // Returns null when there is no dialog or no message view, so the "…".equals(message(…))
        // polls are simply false and do not throw.
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
