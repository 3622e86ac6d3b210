/*
 * Wraps the inflated activity_device_manager layout and gives typed access to its app bar, device
 * RecyclerView and toolbar. Both inflate overloads inflate the layout and hand it to bind. bind
 * looks up three required children in order and throws a NullPointerException naming the first one
 * missing. The root CoordinatorLayout is kept both as rootView, which getRoot returns, and as the
 * public main field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDeviceManagerBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout catDemoActivityAppbar;

    @NonNull
    public final RecyclerView devices;

    /**
     * This is the same instance as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final MaterialToolbar toolBar;

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The first and fourth arguments receive the same root view from bind, so the parameter order
     * must stay in step with that call.
     */
    private ActivityDeviceManagerBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull MaterialToolbar materialToolbar) {
        this.rootView = coordinatorLayout;
        this.catDemoActivityAppbar = appBarLayout;
        this.devices = recyclerView;
        this.main = coordinatorLayout2;
        this.toolBar = materialToolbar;
    }

    @NonNull
    public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing no parent means there are no parent layout parameters and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters here. When z is true, the view is attached
        // through addView, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_device_manager, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityDeviceManagerBinding bind(@NonNull View view) {
        // i2 is updated before each lookup so the final exception names the exact child that was
        // not found.
        int i2 = R.id.cat_demo_activity_appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.cat_demo_activity_appbar);
        if (appBarLayout != null) {
            i2 = R.id.devices;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.devices);
            if (recyclerView != null) {
                // The cast runs only after appbar and devices are found. A root that is not a
                // CoordinatorLayout then throws ClassCastException before tool_bar is checked.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                i2 = R.id.tool_bar;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.tool_bar);
                if (materialToolbar != null) {
                    return new ActivityDeviceManagerBinding(coordinatorLayout, appBarLayout, recyclerView, coordinatorLayout, materialToolbar);
                }
            }
        }
        // For example, if tool_bar is the missing child, i2 equals R.id.tool_bar and its resource
        // name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
