package com.pelnolor.afusekt;

import com.pelnolor.afusekt.databinding.ActivityLoginViewBinding;
import com.pelnolor.afusekt.mainView.activity.LoginView;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Accounts on the backend stand-in (stubs/standin/Backend.java), made and signed in through the sign-in screen. */
public final class BackendAccount {
    /**
     * The password register and signedIn both use; signIn takes any password, so a wrong one can
     * be sent.
     */
    public static final String PASSWORD = "secret123";

    private BackendAccount() {}

    /** The sign-in screen, once it holds the backend's encryption key. */
    public static LoginView signInScreen() {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().visible().get();
        LibraryFixture.waitUntil("the encryption key", () -> !MyApplication.Companion.getInstance().getAesKey().isEmpty());
        return view;
    }

    /** Registers account in the screen's register mode and waits for the backend's yes. */
    public static void register(LoginView view, String account, String username) {
        ActivityLoginViewBinding binding = view.getBinding();
        // Switches the screen to register mode before the register-only fields (rePassword,
        // username) are filled.
        binding.change.performClick();
        binding.account.getEditText().setText(account);
        binding.password.getEditText().setText(PASSWORD);
        binding.rePassword.getEditText().setText(PASSWORD);
        binding.username.getEditText().setText(username);
        binding.login.performClick();
        // Ends once the screen is no longer pending, whether the backend accepted the registration
        // or not.
        LibraryFixture.waitUntil("the registration", () -> !view.isPending());
    }

    /** Sends the sign-in form with account and password. */
    public static void signIn(LoginView view, String account, String password) {
        view.getBinding().account.getEditText().setText(account);
        view.getBinding().password.getEditText().setText(password);
        view.getBinding().login.performClick();
    }

    /** A new account, registered and signed in: the stored sign-in that MainActivity starts with. */
    public static void signedIn(String account) {
        LoginView view = signInScreen();
        register(view, account, "Viewer");
        signIn(view, account, PASSWORD);
        // Only a finishing screen ends this wait; a sign-in that leaves the screen open fails
        // after 10 s.
        LibraryFixture.waitUntil("the sign-in", view::isFinishing);
        Shadows.shadowOf(view).getNextStartedActivity(); // the MainActivity it opened: the caller starts its own
    }
}
