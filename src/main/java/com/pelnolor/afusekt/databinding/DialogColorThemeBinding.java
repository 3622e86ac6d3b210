/*
 * Holds direct references to the views of the R.layout.dialog_color_theme layout, so callers reach
 * them as fields instead of repeating lookups. A caller either inflates the layout through one of
 * the inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind resolves each of the six required children by id in a fixed order and constructs the
 * binding only once all of them are found. The first absent id aborts with a NullPointerException
 * naming that resource. The root must be a LinearLayout because bind casts it.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Dialog for color theme selection
 */
public final class DialogColorThemeBinding implements ViewBinding {
    /**
     * getRoot returns this, and keeping it private means the root is reached only through the
     * ViewBinding interface.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomSheetContext;

    @NonNull
    public final MaterialCardView colorBlack;

    @NonNull
    public final MaterialCardView colorGreen;

    @NonNull
    public final MaterialCardView colorRed;

    @NonNull
    public final MaterialCardView colorYellow;

    @NonNull
    public final MaterialSwitch followSystem;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private DialogColorThemeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomSheetContext, @NonNull MaterialCardView colorBlack,
            @NonNull MaterialCardView colorGreen, @NonNull MaterialCardView colorRed,
            @NonNull MaterialCardView colorYellow, @NonNull MaterialSwitch followSystem) {
        this.rootView = rootView;
        this.bottomSheetContext = bottomSheetContext;
        this.colorBlack = colorBlack;
        this.colorGreen = colorGreen;
        this.colorRed = colorRed;
        this.colorYellow = colorYellow;
        this.followSystem = followSystem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    @NonNull
    public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while leaving the attach step to the lines below. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_color_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogColorThemeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was searched, so the code after the block can report which view was absent. Lookups run
        // in field order, and only the first missing view is reported.
        missingId: {
            id = R.id.bottom_sheet_context;
            LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContext == null) {
                break missingId;
            }

            id = R.id.color_black;
            MaterialCardView colorBlack = ViewBindings.findChildViewById(rootView, id);
            if (colorBlack == null) {
                break missingId;
            }

            id = R.id.color_green;
            MaterialCardView colorGreen = ViewBindings.findChildViewById(rootView, id);
            if (colorGreen == null) {
                break missingId;
            }

            id = R.id.color_red;
            MaterialCardView colorRed = ViewBindings.findChildViewById(rootView, id);
            if (colorRed == null) {
                break missingId;
            }

            id = R.id.color_yellow;
            MaterialCardView colorYellow = ViewBindings.findChildViewById(rootView, id);
            if (colorYellow == null) {
                break missingId;
            }

            id = R.id.follow_system;
            MaterialSwitch followSystem = ViewBindings.findChildViewById(rootView, id);
            if (followSystem == null) {
                break missingId;
            }

            return new DialogColorThemeBinding((LinearLayout) rootView, bottomSheetContext,
                    colorBlack, colorGreen, colorRed, colorYellow, followSystem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
