/*
 * Wraps the R.layout.dialog_edit_text layout, binding its single TextInputLayout with id url under
 * a ConstraintLayout root. inflate creates the views and hands the root to bind, which fails with
 * a NullPointerException naming the id if url is absent.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog text editor
 */
public final class DialogEditTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a TextInputLayout, not the edit field itself; the typed text lives in the EditText
     * it wraps, reachable through getEditText.
     */
    @NonNull
    public final TextInputLayout url;

    private DialogEditTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout url) {
        this.rootView = rootView;
        this.url = url;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, because addView would otherwise
        // throw.
        View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup searches the root's children, so url must sit below the root and cannot
            // be the root view itself.
            id = R.id.url;
            TextInputLayout url = ViewBindings.findChildViewById(rootView, id);
            if (url == null) {
                break missingId;
            }

            return new DialogEditTextBinding((ConstraintLayout) rootView, url);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
