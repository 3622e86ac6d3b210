package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivityLoginViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    @Test
    public void registerModeShowsItsFieldsAndRejectsPasswordsThatDiffer() {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().visible().get();
        ActivityLoginViewBinding binding = view.getBinding();
        binding.change.performClick();
        assertTrue(view.isPending());
        assertEquals(View.VISIBLE, binding.rePassword.getVisibility());
        assertEquals(View.VISIBLE, binding.username.getVisibility());
        binding.account.getEditText().setText("viewer@example.com");
        binding.password.getEditText().setText("secret123");
        binding.rePassword.getEditText().setText("secret124");
        binding.login.performClick();
        assertEquals(view.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInIsNotSentWithoutTheEncryptionKey() {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().visible().get();
        ActivityLoginViewBinding binding = view.getBinding();
        binding.account.getEditText().setText("viewer@example.com");
        binding.password.getEditText().setText("secret123");
        binding.login.performClick();
        assertEquals(view.getString(R.string.encryption_key_read_failed), ShadowToast.getTextOfLatestToast());
    }
}
