/*
 * Wraps the inflated activity_file_browser layout and exposes its app bar, file RecyclerView and
 * top toolbar as typed fields. Both inflate overloads inflate the layout and pass it to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first one
 * absent. Unlike the bindings with a main field, only rootView holds the root, and it must be a
 * CoordinatorLayout.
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

public final class ActivityFileBrowserBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RecyclerView fileFold;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Arguments follow the order of the call in bind: root, app bar, list, toolbar.
     */
    private ActivityFileBrowserBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar materialToolbar) {
        this.rootView = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.fileFold = recyclerView;
        this.topAppBar = materialToolbar;
    }

    @NonNull
    public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout gets no parent-based layout parameters and is returned
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies layout parameters only. Attaching is left to addView when z is true,
        // and that call needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_file_browser, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityFileBrowserBinding bind(@NonNull View view) {
        // i records the ID of the lookup in progress so the exception can name the missing child.
        int i = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            i = R.id.file_fold;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.file_fold);
            if (recyclerView != null) {
                i = R.id.top_app_bar;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.top_app_bar);
                if (materialToolbar != null) {
                    // The root is cast only after all three children are found; a
                    // non-CoordinatorLayout root throws ClassCastException at this point.
                    return new ActivityFileBrowserBinding((CoordinatorLayout) view, appBarLayout, recyclerView, materialToolbar);
                }
            }
        }
        // For example, if app_bar_layout is absent, i still equals R.id.app_bar_layout, and
        // neither file_fold nor top_app_bar is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
