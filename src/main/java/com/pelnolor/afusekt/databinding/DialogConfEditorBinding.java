/*
 * Binds the R.layout.dialog_conf_editor layout, whose only required child is a TextInputEditText,
 * to a typed field. Both inflate overloads funnel into bind, which looks that child up by id and
 * throws a NullPointerException naming the id when it is missing. The root is cast to
 * RelativeLayout.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Dialog for config editor
 */
public final class DialogConfEditorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText editText;

    private DialogConfEditorBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputEditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params, and attaching happens below. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_conf_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfEditorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            return new DialogConfEditorBinding((RelativeLayout) rootView, editText);
        }
        // Converts the numeric id captured before the break into its package:type/name resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
