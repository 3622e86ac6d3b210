/*
 * Maps the three required children of the R.layout.dialog_opensub_login layout, a MaterialButton
 * and two TextInputLayouts, onto final fields over a LinearLayout root. Callers inflate through
 * either overload or call bind on an existing root. bind checks the children in the order login,
 * password, username and constructs the binding only when all three exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog for login with username and password
 */
public final class DialogOpensubLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton login;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final TextInputLayout username;

    /**
     * Reached only from bind, so every argument has already passed its null check.
     */
    private DialogOpensubLoginBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton login, @NonNull TextInputLayout password,
            @NonNull TextInputLayout username) {
        this.rootView = rootView;
        this.login = login;
        this.password = password;
        this.username = username;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOpensubLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOpensubLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below, so parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.dialog_opensub_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOpensubLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the id just looked up. For example, a layout with login but
        // no password ends with id equal to R.id.password.
        missingId: {
            id = R.id.login;
            MaterialButton login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.username;
            TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            return new DialogOpensubLoginBinding((LinearLayout) rootView, login, password, username);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
