/*
 * Gives typed access to the five required views of the R.layout.dialog_password layout, two
 * MaterialButtons and three TextInputLayouts, beneath a ConstraintLayout root. Both inflate
 * overloads end in bind, which also accepts an already inflated root. bind looks up each child by
 * id in field order and only then calls the private constructor, so no field of a built binding is
 * null. The first absent id stops binding with a NullPointerException that names it.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog for password modification
 */
public final class DialogPasswordBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelAction;

    @NonNull
    public final TextInputLayout newPassword;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final MaterialButton submitAction;

    @NonNull
    public final TextInputLayout sureNewPassword;

    /**
     * Argument order matches the lookup order in bind, and both must change together when a view
     * is added.
     */
    private DialogPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton cancelAction, @NonNull TextInputLayout newPassword,
            @NonNull TextInputLayout password, @NonNull MaterialButton submitAction,
            @NonNull TextInputLayout sureNewPassword) {
        this.rootView = rootView;
        this.cancelAction = cancelAction;
        this.newPassword = newPassword;
        this.password = password;
        this.submitAction = submitAction;
        this.sureNewPassword = sureNewPassword;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater attaches nothing. When attachToParent is true the root is added to parent
        // below, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is cancel_action, new_password, password, submit_action, sure_new_password.
        // If both password and sure_new_password were absent, the message would name only
        // password.
        missingId: {
            id = R.id.cancel_action;
            MaterialButton cancelAction = ViewBindings.findChildViewById(rootView, id);
            if (cancelAction == null) {
                break missingId;
            }

            id = R.id.new_password;
            TextInputLayout newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.submit_action;
            MaterialButton submitAction = ViewBindings.findChildViewById(rootView, id);
            if (submitAction == null) {
                break missingId;
            }

            id = R.id.sure_new_password;
            TextInputLayout sureNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (sureNewPassword == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the supplied root is not a
            // ConstraintLayout.
            return new DialogPasswordBinding((ConstraintLayout) rootView, cancelAction, newPassword,
                    password, submitAction, sureNewPassword);
        }
        // getResourceName gives the package:type/name form of id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
