/*
 * Checks under Robolectric that the application's static getInstance() returns the very object
 * Robolectric created as the running application.
 */
package com.pelnolor.afusekt;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void getInstanceIsTheRunningApplication() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.Companion.getInstance());
    }
}
