/*
 * Wraps the activity_media_video_detail layout, whose only bound view is the ConstraintLayout root
 * itself, so bind does no child lookups.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelnolor.afusekt.R;

public final class ActivityMediaVideoDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    private ActivityMediaVideoDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_media_video_detail, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaVideoDetailBinding bind(@NonNull View rootView) {
        // A null root would pass the casts below unchanged and yield a binding with null fields,
        // so it is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Cast rather than searched: a root of another type throws ClassCastException, and main
        // and rootView end up as the same object.
        ConstraintLayout main = (ConstraintLayout) rootView;

        return new ActivityMediaVideoDetailBinding((ConstraintLayout) rootView, main);
    }
}
