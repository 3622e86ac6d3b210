/*
 * Drives the password reset end to end: it registers an account on the sign-in screen, follows the
 * forgot-password link into the reset screen, asks for a code, and enters that code with a new
 * password. It then signs in with the new password. Backend calls finish asynchronously, so each
 * stage waits on something visible before going on: a toast, a dialog message, or the sign-in
 * screen finishing.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivityResetPasswordViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordViewTest {
    @Test
    public void theMailedCodeResetsThePasswordForTheNextSignIn() throws Exception {
        LoginView login = BackendAccount.signInScreen();
        BackendAccount.register(login, "forgot@example.com", "Viewer");
        login.getBinding().forgotPassword.performClick();
        // The reset screen is built from the intent the forgot-password click started, so it gets
        // whatever extras that click attached.
        ResetPasswordView reset = Robolectric.buildActivity(ResetPasswordView.class, shadowOf(login).getNextStartedActivity()).setup().visible().get();
        ActivityResetPasswordViewBinding binding = reset.getBinding();
        binding.account.getEditText().setText("forgot@example.com");
        binding.sendCode.performClick();
        // The code read below only exists once the send request has been handled, and this toast
        // is the sign that it has.
        LibraryFixture.waitUntil("the code", () -> "The verification code was sent".equals(ShadowToast.getTextOfLatestToast()));
        binding.password.getEditText().setText("renewed789");
        // the stand-in logs the code instead of mailing it
        binding.verificationCode.getEditText().setText(Backend.verificationCode("forgot@example.com"));
        binding.login.performClick();
        String done = reset.getString(R.string.reset_password_tip_2);
        LibraryFixture.waitUntil("the reset", () -> done.equals(message(ShadowDialog.getLatestDialog())));
        // The sign-in screen finishing is the only signal taken that the new password was
        // accepted.
        BackendAccount.signIn(login, "forgot@example.com", "renewed789");
        LibraryFixture.waitUntil("the sign-in with the new password", login::isFinishing);
    }

    /**
     * Returns null when there is no dialog yet or it has no standard message view, so the polling
     * condition above stays false instead of throwing.
     */
    private static String message(Dialog dialog) {
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
