/*
 * Applies the stored edge-to-edge choice to a window, and when that choice is on, installs a
 * landscape insets listener on the decor view.
 */
package com.pelnolor.afusekt.tools;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.EdgeToEdgeUtils;

public class WindowPreferencesManager {
    public final Context context;
    public final CompositeCallback insetsListener;

    public WindowPreferencesManager(Context context) {
        this.context = context;
        this.insetsListener = new CompositeCallback(0);
    }

    public final void applyEdgeToEdge(Window window) {
        Context context = this.context;
        // When no value has been saved, the preference defaults to true on API 29 and above.
        EdgeToEdgeUtils.applyEdgeToEdge(window, context.getSharedPreferences("window_preferences", 0).getBoolean("edge_to_edge_enabled", Build.VERSION.SDK_INT >= 29));
        View decorView = window.getDecorView();
        boolean edgeToEdgeEnabled = context.getSharedPreferences("window_preferences", 0).getBoolean("edge_to_edge_enabled", Build.VERSION.SDK_INT >= 29);
        // Passing null removes any earlier listener, so turning the preference off undoes an
        // earlier call.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, edgeToEdgeEnabled ? this.insetsListener : null);
    }
}
