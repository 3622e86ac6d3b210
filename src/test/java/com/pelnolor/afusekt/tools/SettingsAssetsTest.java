/*
 * Parses both settings assets with Gson and checks they have the same number of entries, more than
 * six, and that the English list has a title for each setting the screen acts on, matched against
 * the app's string resources.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.gson.GsonBuilder;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.bean.SettingBean;
import com.pelnolor.afusekt.bean.SettingList;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAssetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** SettingView's loading path: the asset, through CategoryDeal and Gson, into the settings list it shows. */
    @Test
    public void settingsListsParseWithTheTitlesTheScreenHandles() {
        SettingList english = load("setting_eng.json");
        SettingList other = load("setting.json");
        assertEquals(english.size(), other.size());
        assertTrue(english.size() > 6);
        List<String> titles = new ArrayList<>();
        for (SettingBean bean : english) titles.add(bean.getTitle());
        // The titles are resolved with context.getString in the default locale, so the English
        // asset's titles must equal these strings exactly.
        int[] handled = {R.string.follow_system_mode, R.string.systemFolder, R.string.onCategory, R.string.debugResponse,
                R.string.switchExoPlayer, R.string.videoBreakpoint1, R.string.notificationAllowed, R.string.systemProxy};
        for (int id : handled) assertTrue(context.getString(id), titles.contains(context.getString(id)));
    }

    private SettingList load(String asset) {
        // getAssetJson supplies the asset's text and Gson maps it onto SettingList, which is
        // iterated as SettingBean entries.
        return new GsonBuilder().create().fromJson(CategoryDeal.INSTANCE.getAssetJson(context, asset), SettingList.class);
    }
}
