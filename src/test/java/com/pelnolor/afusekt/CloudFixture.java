package com.pelnolor.afusekt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.mainView.fragments.VideoLibraryFragment;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The folders the cloud replacements of stubs/standin serve (drives, subtitles), and waits that let time pass. */
public final class CloudFixture {
    private CloudFixture() {}

    /** Empties the replacement's folder (its system property, else its default under target/) and writes files. */
    public static File folder(String property, String fallback, String... pathAndText) throws IOException {
        // A set system property moves the folder; otherwise the fallback path is used.
        File root = new File(System.getProperty(property, fallback));
        if (root.exists()) {
            try (Stream<java.nio.file.Path> walk = Files.walk(root.toPath())) {
                // Reverse order visits children before their parents, so each folder is already
                // empty when it is deleted. Delete results are ignored. Root goes too, and comes
                // back only if a file is written below.
                walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        // pathAndText alternates path and text, e.g. ("en/a.srt", "1\n..."). An odd count throws
        // ArrayIndexOutOfBoundsException on the unpaired path.
        for (int i = 0; i < pathAndText.length; i += 2) {
            File file = new File(root, pathAndText[i]);
            // This also recreates root, which was deleted above.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathAndText[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return root;
    }

    /**
     * Idles the main looper, letting its clock run on as well (the drive SDK polls and MSAL hands over with delayed
     * messages), until the condition holds, for up to 10 s.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the looper clock 100 ms, so delayed messages come due. A round
            // takes at least 50 ms of real time, so up to about 200 rounds, roughly 20 s of looper
            // time, fit in the 10 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            // The condition is tested before the deadline, so one that holds on the last round
            // still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the same non-null value that ended the wait, without calling the supplier again. The
     * one-slot array lets the lambda store it, since a lambda can't assign a local.
     */
    public static <T> T waitFor(String what, Supplier<T> value) {
        Object[] found = new Object[1];
        waitUntil(what, () -> (found[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T result = (T) found[0];
        return result;
    }

    /** The next activity the screen (or the application) started. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's queue for activities started from the application
        // context.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen's Library tab, once its toolbar menu answers. */
    public static VideoLibraryFragment library(MainActivity activity) {
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
        // Runs the tab switch so the pager has created the fragment before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        VideoLibraryFragment library = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoLibraryFragment) library = (VideoLibraryFragment) f;
        }
        // If no VideoLibraryFragment exists, found is null and the wait throws
        // NullPointerException instead of timing out.
        VideoLibraryFragment found = library;
        // Reads a private Toolbar field by name, so this check depends on that field's name.
        waitUntil("the library's menu", () -> ReflectionHelpers.getField(found.getBinding().topAppBar, "mOnMenuItemClickListener") != null);
        return found;
    }

    /** The row at position of a list, once the list has that many rows. */
    public static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> {
            // The list gets no layout of its own here, so it is measured and laid out each round.
            // The 1000×1000 px box limits how many rows become children; a position past what fits
            // never appears.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            return list.getChildCount() > position;
        });
        return list.getChildAt(position);
    }
}
