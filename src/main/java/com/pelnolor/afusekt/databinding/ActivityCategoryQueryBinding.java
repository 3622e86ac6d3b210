/*
 * Wraps the inflated activity_category_query layout and holds typed references to its toolbar and
 * RecyclerView. Both inflate overloads inflate the layout and pass the result to bind. bind looks
 * up each required child by ID and throws if one is absent, so any instance it returns holds
 * non-null views. The root view must itself be a CoordinatorLayout.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCategoryQueryBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialToolbar topAppBar;

    @NonNull
    public final RecyclerView videoListMedia;

    @NonNull
    public static ActivityCategoryQueryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout is inflated without parent-derived layout parameters and is
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCategoryQueryBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the root gets layout parameters suited to it; attaching is
        // handled separately by the z flag. When z is true, viewGroup must be non-null because
        // addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.activity_category_query, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private ActivityCategoryQueryBinding(@NonNull CoordinatorLayout coordinatorLayout,
            @NonNull MaterialToolbar materialToolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = coordinatorLayout;
        this.topAppBar = materialToolbar;
        this.videoListMedia = recyclerView;
    }

    @NonNull
    public static ActivityCategoryQueryBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up. For example, if top_app_bar is found
        // but video_list_media is not, i equals R.id.video_list_media and the exception names that
        // ID.
        int i = R.id.top_app_bar;
        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.top_app_bar);
        if (materialToolbar != null) {
            i = R.id.video_list_media;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.video_list_media);
            if (recyclerView != null) {
                // The root is cast only after both lookups succeed; a root of another type throws
                // ClassCastException here.
                return new ActivityCategoryQueryBinding((CoordinatorLayout) view, materialToolbar, recyclerView);
            }
        }
        // The full resource name of the failing ID is appended to the message, so the exception
        // shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
