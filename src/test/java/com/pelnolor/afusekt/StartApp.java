package com.pelnolor.afusekt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app headless under Robolectric, as a user opens it. Its name has no Test
 * suffix, so `mvn test` skips it; StartMain runs it (`mvn -q test-compile exec:exec@start`).
 * With -Dstart.account=NAME it first registers NAME and signs in on the sign-in screen (backend stand-in).
 * It starts -Dstart.activity (default: the manifest's MAIN/LAUNCHER activity), follows it to the screen it
 * opens if it finishes itself at once, prints the view tree
 * of the visible screen and writes a PNG of it to -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // With the empty default, no account is registered and no sign-in happens.
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            // a new user registers and signs in on the sign-in screen, against the backend stand-in
            BackendAccount.signedIn(account);
            System.out.println("registered and signed in as " + account + " on the sign-in screen");
        }
        String name = System.getProperty("start.activity");
        // An empty property counts as unset, and the launcher activity is used.
        if (name == null || name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // If several activities match, only the first one resolved is started.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) throw new IllegalStateException("the manifest has no launcher activity");
            name = found.get(0).activityInfo.name;
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A name that does not load is reported, and the run ends without failing.
            System.out.println("not started: " + name + " is not built yet (it is on left-out.txt)");
            return;
        }
        Activity activity = Robolectric.buildActivity(activityClass).setup().visible().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only one hand-over is followed; if the second screen also finishes itself, it is shown
        // as it is.
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            // the screen handed over to another one (e.g. to sign-in): show that one, as the user sees it
            System.out.println(name + " finished itself and opened " + next.getComponent().getClassName());
            name = next.getComponent().getClassName();
            // The queued intent is passed on, so the next screen gets the extras its caller put
            // in.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().visible().get();
        }
        System.out.println("started " + name + (activity.isFinishing() ? " (it finished itself)" : ""));
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        // Each side is at least 1 px, because createBitmap rejects 0 when the window was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default path is relative to the working directory, and FileOutputStream does not
        // create a missing directory.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Prints one line per view, indented two spaces per level, with its id name and, for a
     * TextView, its text.
     */
    private static void dump(View view, int depth) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // ids made at run time have no name
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
        }
    }
}
