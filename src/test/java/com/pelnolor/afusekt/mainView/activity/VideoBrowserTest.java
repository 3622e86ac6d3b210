package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aWebdavSourceOpensASubfolderAndPlaysAVideoByItsUrl() throws Exception {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("http");
        videos.addDataType("video/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(player, videos);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse.Builder().code(207).body(
                    "<D:multistatus xmlns:D=\"DAV:\"><D:response><D:href>/dav/Movies/Extras/</D:href></D:response>"
                            + "<D:response><D:href>/dav/Movies/Extras/Making%20of.mkv</D:href></D:response></D:multistatus>").build());
            server.start();
            String address = "http://" + server.getHostName() + ":" + server.getPort();
            // The source's root listing as the library's "browse" hands it over.
            Intent intent = new Intent(context, VideoBrowser.class).putExtra("type", "webdav")
                    .putExtra("href", "[\"/dav/Movies/\",\"/dav/Movies/Extras/\",\"/dav/Movies/film.mkv\"]")
                    .putExtra("account", "viewer").putExtra("password", "secret")
                    .putExtra("url", address + "/dav/Movies/").putExtra("address", address)
                    .putExtra("sourceId", address + "/dav/Movies");
            VideoBrowser root = Robolectric.buildActivity(VideoBrowser.class, intent).setup().visible().get();
            row(root, 0).performClick();

            Intent sub = null;
            for (int i = 0; i < 100 && sub == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sub = shadowOf(root).getNextStartedActivity();
                Thread.sleep(50);
            }
            RecordedRequest propfind = server.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("PROPFIND", propfind.getMethod());
            assertEquals("/dav/Movies/Extras/", propfind.getTarget());
            assertEquals("/dav/Movies/Extras/Making%20of.mkv", new JSONArray(sub.getStringExtra("href")).getString(1));

            VideoBrowser extras = Robolectric.buildActivity(VideoBrowser.class, sub).setup().visible().get();
            row(extras, 0).findViewById(R.id.play).performClick();
            Intent chooser = shadowOf(extras).getNextStartedActivityForResult().intent;
            Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertEquals(Uri.parse("http://viewer:secret@" + server.getHostName() + ":" + server.getPort()
                    + "/dav/Movies/Extras/Making%20of.mkv"), play.getData());
        }
    }

    private static android.view.View row(VideoBrowser browser, int position) {
        RecyclerView rows = browser.getBinding().fileFold;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.getChildAt(position);
    }
}
