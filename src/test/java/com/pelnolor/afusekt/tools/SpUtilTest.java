/*
 * Checks SpUtil's persistence: download tasks come back from a JSON array kept in
 * SharedPreferences, and setting and video integers sit in separate stores, so one key can hold
 * two values.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.pelnolor.afusekt.bean.DownloadLocalBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloadTasksAreRestoredFromTheirJsonList() {
        // With nothing stored the result is an empty list, not null.
        assertTrue(SpUtil.Companion.loadDownloadTasks(context).isEmpty());
        // Written straight to the download_tasks preferences file under the same key; commit() is
        // synchronous, so the next read sees it.
        context.getSharedPreferences("download_tasks", Context.MODE_PRIVATE).edit()
                .putString("download_tasks", "[{\"id\":3,\"videoId\":\"tt1\",\"videoName\":\"Film\",\"url\":\"http://h/f.mkv\","
                        + "\"sourceFrom\":\"WebDav\",\"videoWall\":\"\",\"filePath\":\"/c/f.mkv\",\"sourceId\":\"7\",\"videoType\":\"movie\"}]")
                .commit();
        List<DownloadLocalBean> tasks = SpUtil.Companion.loadDownloadTasks(context);
        assertEquals(1, tasks.size());
        // The expected bean's constructor arguments follow the JSON fields in order.
        assertEquals(new DownloadLocalBean(3, "tt1", "Film", "http://h/f.mkv", "WebDav", "", "/c/f.mkv", "7", "movie"), tasks.get(0));
    }

    @Test
    public void settingsAndPlaybackValuesLiveInSeparateFiles() {
        // The value comes before the context and key in these setters.
        SpUtil.Companion.putSettingInt(90, context, "seek");
        SpUtil.Companion.putVideoInt(12, context, "seek");
        // "seek" holds 90 as a setting and 12 as a video value, so neither write overwrote the
        // other.
        assertEquals(90, SpUtil.Companion.getSettingInt(30, context, "seek"));
        assertEquals(12, SpUtil.Companion.getVideoInt(context, "seek"));
        // A missing video int comes back as -1, while a missing setting returns the default passed
        // in, here 30.
        assertEquals(-1, SpUtil.Companion.getVideoInt(context, "absent"));
        assertEquals(30, SpUtil.Companion.getSettingInt(30, context, "absent"));
    }
}
