package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.fragments.SettingFragment;
import com.pelnolor.afusekt.tools.OkHttpUtilForUser;
import com.pelnolor.afusekt.tools.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account screen as the settings tab opens it, and its log-out path up to the app's backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreHttpClient() {
        ReflectionHelpers.setStaticField(OkHttpUtilForUser.class, "httpClient", null);
    }

    @Test
    public void theSettingsAccountEntryOpensTheStoredAccountWithoutAPaidState() {
        AccountView view = openFromSettings();
        assertEquals(context.getString(R.string.account), view.getBinding().toolBar.getTitle().toString());
        assertEquals("viewer@example.com", view.getBinding().account.getText().toString());
        assertEquals("Viewer", view.getBinding().username.getText().toString());
        assertEquals("user", view.getBinding().orderStatus.getText().toString());
    }

    @Test
    public void logOutAsksTheBackendForThisAccountAndKeepsTheLoginWhenItIsUnreachable() {
        // The app's backend is not reachable here: the request is recorded and then fails, so the
        // path that clears the login (after the backend's 200) is not reached.
        List<Request> sent = new ArrayList<>();
        ReflectionHelpers.setStaticField(OkHttpUtilForUser.class, "httpClient", new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    if (chain.request().url().encodedPath().equals("/afuse/loginOut")) sent.add(chain.request());
                    throw new IOException("backend not reachable in tests");
                }).build());
        AccountView view = openFromSettings();

        view.getBinding().accountBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.requestQuit),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LibraryFixture.waitUntil("the network toast",
                () -> context.getString(R.string.network).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, sent.size());
        assertEquals("viewer@example.com", sent.get(0).url().queryParameter("account"));
        assertNotNull(sent.get(0).url().queryParameter("deviceID"));
        assertEquals("stored-token", sent.get(0).header("token"));
        assertFalse(view.getAlertDialog().isShowing());
        assertEquals("stored-token", SpUtil.Companion.getSettingString(context, "token"));
    }

    /** Signs in, switches MainActivity to the settings tab, taps its account entry and starts what it opened. */
    private AccountView openFromSettings() {
        LibraryFixture.emptyLibrary(context);
        SpUtil.Companion.putSettingString(context, "username", "Viewer");
        MyApplication.Companion.getInstance().setUserName("user");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        LibraryFixture.laidOut(main.getWindow().getDecorView());
        SettingFragment settings = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) settings = (SettingFragment) f;
        }
        assertNotNull(settings);
        settings.getBinding().accountSet.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountView.class.getName(), next.getComponent().getClassName());
        AccountView view = Robolectric.buildActivity(AccountView.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }
}
