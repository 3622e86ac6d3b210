/*
 * Sets the application's user name to each role string and checks that RoleValue's flags and
 * a_2.z() agree: three unpaid strings, including an empty one and a trial role, stay locked, and
 * two paid ones unlock.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.datastore.preferences.protobuf.a_2;
import com.pelnolor.afusekt.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleValueTest {
    /** The role is the one the backend returned; only a paid one unlocks. */
    @Test
    public void onlyAPaidRoleUnlocks() {
        for (String unpaid : new String[] {"user", "", "Trial"}) {
            // The role is read from the application instance's user name, so setting it is all
            // each case needs.
            MyApplication.Companion.getInstance().setUserName(unpaid);
            // The role string is the assertion message, so a failure names the case.
            assertFalse(unpaid, RoleValue.Companion.getPaidRole());
            assertFalse(unpaid, a_2.z());
            assertTrue(unpaid, RoleValue.Companion.isNotMenber());
        }
        for (String paid : new String[] {"Month", "Forever"}) {
            MyApplication.Companion.getInstance().setUserName(paid);
            assertTrue(paid, RoleValue.Companion.isVip());
            assertTrue(paid, a_2.z());
        }
    }
}
