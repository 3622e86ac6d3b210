package com.pelnolor.afusekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.LoginView;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void withoutAStoredLoginItHandsOverToSignIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInItShowsHomeLibraryAndSettingsPagesThatTheNavigationSwitches() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.Companion.putSettingString(context, "account", "viewer@example.com");
        SpUtil.Companion.putSettingString(context, "token", "stored-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals(3, activity.binding.viewPager.getAdapter().getItemCount());
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
    }

    @Test
    public void startingSignedInRenewsTheTokenOfEachAListSource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        String id = MediaServers.alist().address() + "*Movies-";
        db.getVideoSourceDao().insertSource(new VideoSource(id, "Movies", MediaServers.USER, MediaServers.PASSWORD, "alist", "expired",
                "/Movies", "", true, "", 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        LibraryFixture.waitUntil("a new token", () -> db.getVideoSourceDao().findSourceByName(id).getToken().length() == 32);
    }
}
