package com.pelnolor.afusekt;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in server (stubs/standin) before the tests of a JVM run, outside the Robolectric sandbox. */
public class StandInListener extends RunListener {
    /**
     * Runs once per JVM before any test class, so every test finds the server already listening.
     */
    @Override
    public void testRunStarted(Description description) throws Exception {
        standin.StandInServer.start();
    }
}
