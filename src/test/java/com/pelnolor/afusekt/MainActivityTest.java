package com.pelnolor.afusekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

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
}
