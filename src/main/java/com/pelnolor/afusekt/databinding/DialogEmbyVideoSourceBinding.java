/*
 * Collects the eight required views of the R.layout.dialog_emby_video_source layout into final
 * fields on a LinearLayout root: six TextInputLayouts, a MaterialSwitch and an inner LinearLayout.
 * The inflate overloads build the view tree and delegate to bind, and bind can also wrap a root
 * inflated elsewhere. Each child is found by id before the constructor runs, so every field is set
 * once and is never null, and the binding holds no other state. A layout lacking one of these ids
 * fails in bind with a NullPointerException naming it.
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
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog for Emby video source settings
 */
public final class DialogEmbyVideoSourceBinding implements ViewBinding {
    /**
     * This is the same object getRoot returns, and the other fields are its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout account;

    @NonNull
    public final TextInputLayout address;

    @NonNull
    public final TextInputLayout backup;

    /**
     * An inner LinearLayout, distinct from rootView, found by id beneath it.
     */
    @NonNull
    public final LinearLayout bottomSheetContext;

    @NonNull
    public final MaterialSwitch musicService;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final TextInputLayout port;

    @NonNull
    public final TextInputLayout protocol;

    /**
     * Parameter order mirrors bind's lookup order and the field list. Adding a view means
     * extending both the lookups and this signature.
     */
    private DialogEmbyVideoSourceBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputLayout account, @NonNull TextInputLayout address,
            @NonNull TextInputLayout backup, @NonNull LinearLayout bottomSheetContext,
            @NonNull MaterialSwitch musicService, @NonNull TextInputLayout password,
            @NonNull TextInputLayout port, @NonNull TextInputLayout protocol) {
        this.rootView = rootView;
        this.account = account;
        this.address = address;
        this.backup = backup;
        this.bottomSheetContext = bottomSheetContext;
        this.musicService = musicService;
        this.password = password;
        this.port = port;
        this.protocol = protocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false), so the returned root has no parent.
     */
    @NonNull
    public static DialogEmbyVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmbyVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets layout attributes resolve against it.
        // The optional addView below then attaches the root, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_emby_video_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmbyVideoSourceBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup, control jumps past the return and leaves id set to the failing
        // view's id. For example, with address found but backup missing, id equals R.id.backup
        // when the message is built.
        missingId: {
            id = R.id.account;
            TextInputLayout account = ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            id = R.id.address;
            TextInputLayout address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.backup;
            TextInputLayout backup = ViewBindings.findChildViewById(rootView, id);
            if (backup == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_context;
            LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContext == null) {
                break missingId;
            }

            id = R.id.music_service;
            MaterialSwitch musicService = ViewBindings.findChildViewById(rootView, id);
            if (musicService == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.port;
            TextInputLayout port = ViewBindings.findChildViewById(rootView, id);
            if (port == null) {
                break missingId;
            }

            id = R.id.protocol;
            TextInputLayout protocol = ViewBindings.findChildViewById(rootView, id);
            if (protocol == null) {
                break missingId;
            }

            // The LinearLayout cast assumes the layout's root type, and any other root throws
            // ClassCastException here.
            return new DialogEmbyVideoSourceBinding((LinearLayout) rootView, account, address,
                    backup, bottomSheetContext, musicService, password, port, protocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
