package com.pelnolor.afusekt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.activity.DownloadTaskView;
import com.pelnolor.afusekt.tools.SpUtil;
import com.pelnolor.afusekt.tools.SystemTool;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadIsSavedInTheCacheAndListedOnTheDownloadScreen() throws Exception {
        String body = "the episode's bytes";
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse.Builder().body(body).build());
            server.start();
            SystemTool.Companion.startDownload(context, "Show.S01E02.mkv", "Show S01E02", "WebDAV",
                    server.url("/dav/Show.S01E02.mkv").toString(), "100", "7", "tv", "", "");

            Intent started = shadowOf(context).getNextStartedService();
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

            File file = new File(new File(context.getCacheDir(), "download"), "Show.S01E02.mkv");
            waitFor(() -> !SpUtil.Companion.loadDownloadTasks(context).isEmpty());
            assertEquals(body, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(file.getPath(), SpUtil.Companion.loadDownloadTasks(context).get(0).getFilePath());
            assertEquals("/dav/Show.S01E02.mkv", server.takeRequest().getUrl().encodedPath());
        }

        DownloadTaskView screen = Robolectric.buildActivity(DownloadTaskView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.getBinding().downloadList;
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tasks_text);
        assertEquals("Show S01E02", name.getText().toString());
        assertTrue(name.isShown());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
