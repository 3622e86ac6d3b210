/*
 * Checks that a login-success broadcast reaches EventBus subscribers as a MessageEvent only when
 * it carries an authorization code. The test subscribes itself to the default bus, sends the
 * broadcast twice through the helper, runs the main looper so delivery happens, and compares what
 * onEvent collected.
 */
package com.mivano.databox.opensdk;

import static org.junit.Assert.assertEquals;

import com.pelnolor.afusekt.bean.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliyunpanBroadcastTest {
    public final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /** The receiver MyApplication registers turns a sign-in's authorization code into the library's event. */
    @Test
    public void loginSuccessWithCodeReachesTheLibraryScreen() {
        EventBus.getDefault().register(this);
        try {
            AliyunpanBroadcastHelper.INSTANCE.sendBroadcast(RuntimeEnvironment.getApplication(), AliyunpanAction.NOTIFY_LOGIN_SUCCESS, null);
            AliyunpanBroadcastHelper.INSTANCE.sendBroadcast(RuntimeEnvironment.getApplication(), AliyunpanAction.NOTIFY_LOGIN_SUCCESS, "code42");
            // Under Robolectric the broadcast is handled on the main looper, so without idling it
            // the list would still be empty when checked.
            ShadowLooper.idleMainLooper();
            // One event, not two: the broadcast sent without a code is expected to produce
            // nothing.
            assertEquals(1, events.size());
            assertEquals(new MessageEvent("AliYun", 10003, "code42"), events.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
