/*
 * Wraps the inflated activity_download_task_view layout and exposes its app bar, download
 * RecyclerView and toolbar as typed fields. The inflate overloads create the view tree and pass it
 * to bind. bind checks three required children in a fixed order and throws a NullPointerException
 * naming the first one absent. The root CoordinatorLayout is held twice, as rootView for getRoot
 * and as the public main field.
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

public final class ActivityDownloadTaskViewBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout catDemoActivityAppbar;

    @NonNull
    public final RecyclerView downloadList;

    /**
     * This refers to the same object as rootView, since bind passes the root view into both slots.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final MaterialToolbar toolBar;

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * bind passes the root as both the first and the fourth argument, so changing the parameter
     * order changes which field ends up holding the root.
     */
    private ActivityDownloadTaskViewBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull MaterialToolbar materialToolbar) {
        this.rootView = coordinatorLayout;
        this.catDemoActivityAppbar = appBarLayout;
        this.downloadList = recyclerView;
        this.main = coordinatorLayout2;
        this.toolBar = materialToolbar;
    }

    @NonNull
    public static ActivityDownloadTaskViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent the inflated root has no parent layout parameters and stays detached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDownloadTaskViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here, so the parent only shapes layout parameters. A true z then
        // calls addView on viewGroup, which therefore must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_download_task_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityDownloadTaskViewBinding bind(@NonNull View view) {
        // i2 follows the lookup in progress; any failed null check drops to the throw below with
        // i2 still naming the missing ID.
        int i2 = R.id.cat_demo_activity_appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.cat_demo_activity_appbar);
        if (appBarLayout != null) {
            i2 = R.id.download_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.download_list);
            if (recyclerView != null) {
                // The root cast happens after appbar and download_list are found. If the root is
                // not a CoordinatorLayout, a ClassCastException is thrown here rather than the
                // missing-view exception.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                i2 = R.id.tool_bar;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.tool_bar);
                if (materialToolbar != null) {
                    return new ActivityDownloadTaskViewBinding(coordinatorLayout, appBarLayout, recyclerView, coordinatorLayout, materialToolbar);
                }
            }
        }
        // For example, if download_list is absent, i2 equals R.id.download_list, and tool_bar is
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
