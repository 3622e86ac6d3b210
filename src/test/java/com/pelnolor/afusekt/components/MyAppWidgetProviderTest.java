/*
 * Scans one file into an empty library and places the widget through Robolectric's widget manager.
 * It checks the placeholder title, then starts MainActivity and polls until the widget shows the
 * library title and a 512 px high poster. Finally it checks the overview text. The helpers read
 * whatever view the widget shows at the moment they are called.
 */
package com.pelnolor.afusekt.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget as MainActivity fills it from the library on start. */
@RunWith(RobolectricTestRunner.class)
public class MyAppWidgetProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startingTheAppPutsALibraryTitleAndItsPosterOnThePlacedWidget() {
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv");
        // Resets Glide's global instance so the poster loads of this test start from a fresh one.
        com.bumptech.glide.Glide.tearDown(); // posters load from image.tmdb.org
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The widget is placed before the app starts, so the first assertion sees the text the
        // layout shows before any update.
        int widgetId = widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget_video);
        assertEquals("请添加资源", text(widgets.getViewFor(widgetId), R.id.movie_name));

        Robolectric.buildActivity(MainActivity.class).setup().get();

        // Polls on both title and poster because they can arrive at different times; a height of
        // 512 tells the loaded poster apart from the 48 px icon.
        LibraryFixture.waitUntil("the widget title and poster", () -> "Harbour Lights".equals(text(widgets.getViewFor(widgetId), R.id.movie_name))
                && poster(widgets.getViewFor(widgetId)).getHeight() == 512);
        assertEquals("Two ferry pilots share one boat and one summer.", text(widgets.getViewFor(widgetId), R.id.movie_info_overview));
    }

    /** The picture the widget shows: the TMDB poster (4 x 6 px) scaled to 512 px high, or the bundled 48 px icon. */
    private static android.graphics.Bitmap poster(View widget) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) widget.findViewById(R.id.movie_pic)).getDrawable()).getBitmap();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
