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
    public void startingTheAppPutsALibraryTitleOnThePlacedWidget() {
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getMovieDataDao().insertMovie(LibraryFixture.movie("/sdcard/Movies/Arrival.mkv", "329865", "Arrival", "Drama", "2016-11-11"));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget_video);
        assertEquals("请添加资源", text(widgets.getViewFor(widgetId), R.id.movie_name));

        Robolectric.buildActivity(MainActivity.class).setup().get();

        LibraryFixture.waitUntil("the widget title", () ->
                "Arrival".equals(text(widgets.getViewFor(widgetId), R.id.movie_name)));
        assertEquals("Arrival overview", text(widgets.getViewFor(widgetId), R.id.movie_info_overview));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
