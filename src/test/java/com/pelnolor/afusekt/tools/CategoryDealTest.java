/*
 * Checks CategoryDeal's genre maps, keyed by TMDB genre id. categoriesFor gives the smaller set
 * until the onCategory setting is on and initCategory has been run, after which it holds eight
 * more entries including TV genres; getCategory's names follow the resource locale.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.pelnolor.afusekt.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CategoryDealTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoryTabFollowsTheDetailedCategoriesSetting() {
        // Off: movie genres only, TV-only genres such as 10759 (Action & Adventure) left out.
        Map<Integer, String> simple = CategoryDeal.INSTANCE.categoriesFor(context);
        assertEquals("Action", simple.get(28));
        assertFalse(simple.containsKey(10759));
        // Switching it on from the settings screen stores the wider set for the next build of the tab.
        SpUtil.Companion.putSettingBoolean(context, context.getString(R.string.onCategory), true);
        CategoryDeal.INSTANCE.initCategory(context, true);
        Map<Integer, String> detailed = CategoryDeal.INSTANCE.categoriesFor(context);
        assertEquals("Action & Adventure", detailed.get(10759));
        // Worked count: whatever the simple set holds, the detailed set holds exactly eight more.
        assertEquals(simple.size() + 8, detailed.size());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void genreNamesFollowTheAppLocale() {
        Map<Integer, String> names = CategoryDeal.INSTANCE.getCategory(context);
        assertEquals("动作", names.get(28));
        assertEquals("科幻", names.get(878));
        assertTrue(names.containsKey(10765));
    }
}
