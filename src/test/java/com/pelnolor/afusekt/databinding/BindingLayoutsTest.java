/*
 * Finds every generated ViewBinding class next to ActivityMainBinding's class file, inflates each
 * through its static inflate(LayoutInflater) under the app theme, and lists those that fail. A
 * second test checks that numeric resource ids written as literals still name the expected
 * resources.
 */
package com.pelnolor.afusekt.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import com.pelnolor.afusekt.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Wraps the application in the app theme, so layouts that refer to theme attributes inflate as
     * they would inside an activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Afusekt);

    /** Every screen, row and dialog binds through these classes: bind() throws when a layout lacks a view it reads. */
    @Test
    public void everyBuiltBindingInflatesItsLayout() throws Exception {
        // Finds the package directory through the class file's URL; this only works while classes
        // are loose files on disk, because a URL inside a jar cannot be turned into a File.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            // Skips every file whose name does not end in "Binding.class", so helper classes in
            // the directory are not touched.
            if (!name.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("com.pelnolor.afusekt.databinding." + name.replace(".class", ""));
            try {
                // The static method is called with a null target; an exception it throws arrives
                // wrapped, which is why the cause is unwrapped below.
                ViewBinding result = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, LayoutInflater.from(context));
                assertNotNull(result.getRoot());
                bound++;
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertEquals("bindings that fail: " + failed, 0, failed.size());
        // Guards against an empty or wrong directory, where the first assertion would pass with
        // nothing checked.
        assertTrue(bound > 100);
    }

    /** The code names these resources by number; public.xml must keep them at those ids. */
    @Test
    public void numericIdsWrittenInTheCodeResolve() {
        // Each literal id is compared with the resource it should name, so if ids get assigned
        // differently these checks fail.
        assertEquals(context.getString(R.string.audioTrack), context.getString(2131951691));
        assertEquals(context.getString(R.string.playSetting), context.getString(2131952251));
        assertEquals("exo_track_selection_dialog", context.getResources().getResourceEntryName(2131558522));
        assertNotNull(context.getDrawable(2131230909));
        // Inflated without a parent, only to look up the two views by their literal ids.
        View row = LayoutInflater.from(context).inflate(R.layout.history_video_course_v2, null);
        assertNotNull(row.findViewById(2131362261));
        assertNotNull(row.findViewById(2131362591));
        assertEquals("Style_Custom_PopUpMenu", context.getResources().getResourceEntryName(2132017452));
    }
}
