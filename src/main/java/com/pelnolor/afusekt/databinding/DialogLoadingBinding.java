/*
 * Binds the R.layout.dialog_loading layout, a ConstraintLayout root with one required
 * CircularProgressIndicator child. inflate delegates to bind, which resolves the indicator by id
 * or throws a NullPointerException naming it.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Dialog for loading indicator
 */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set once in the constructor and never null after bind returns.
     */
    @NonNull
    public final CircularProgressIndicator loading;

    private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircularProgressIndicator loading) {
        this.rootView = rootView;
        this.loading = loading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached manually after inflating with attach set to false, so bind gets the
        // inflated layout root rather than parent. A null parent with attachToParent true throws
        // at addView.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block lets a null lookup break to the shared error path with id still
        // recorded.
        missingId: {
            id = R.id.loading;
            CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            return new DialogLoadingBinding((ConstraintLayout) rootView, loading);
        }
        // Turns the recorded numeric id back into its resource name, so the exception text
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
