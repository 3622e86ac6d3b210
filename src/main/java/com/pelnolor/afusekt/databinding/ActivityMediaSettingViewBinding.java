/*
 * Binds the views of the activity_media_setting_view layout to final typed fields for a screen of
 * switches, rows and value texts. The two inflate overloads build the tree and defer to bind. bind
 * finds each child in a fixed order, uses the root itself as main, and calls the private
 * constructor. No instance is created unless all sixteen public view fields were found, so callers
 * never need null checks on them. A missing child makes bind throw and name the absent id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityMediaSettingViewBinding implements ViewBinding {
    /**
     * Top-level view handed back by getRoot; it is the same object bind stores in main.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialSwitch automaticallyObtainProgressSwitch;

    @NonNull
    public final LinearLayout automaticallyObtainProgressTitle;

    @NonNull
    public final AppBarLayout catDemoActivityAppbar;

    @NonNull
    public final LinearLayout categoryBox;

    @NonNull
    public final LinearLayout chapterBox;

    @NonNull
    public final MaterialSwitch chapterSwitch;

    /**
     * Filled by casting the root, not by a lookup, so it always refers to the object getRoot
     * returns.
     */
    @NonNull
    public final CoordinatorLayout main;

    /**
     * This field and the other media-prefixed fields through mediaValue are bound from underscored
     * ids such as R.id.media_category_status and R.id.media_lines_value. The field names are
     * camel-cased forms of those ids.
     */
    @NonNull
    public final MaterialSwitch mediaCategoryStatus;

    @NonNull
    public final LinearLayout mediaLines;

    @NonNull
    public final MaterialTextView mediaLinesValue;

    @NonNull
    public final ConstraintLayout mediaPlayer;

    @NonNull
    public final ConstraintLayout mediaSelect;

    @NonNull
    public final ConstraintLayout mediaSync;

    @NonNull
    public final TextView mediaValue;

    @NonNull
    public final MaterialSwitch playCodec;

    @NonNull
    public final MaterialToolbar toolBar;

    /**
     * Only bind calls this, after every argument has been found; it does nothing but assign.
     */
    private ActivityMediaSettingViewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialSwitch automaticallyObtainProgressSwitch,
            @NonNull LinearLayout automaticallyObtainProgressTitle,
            @NonNull AppBarLayout catDemoActivityAppbar, @NonNull LinearLayout categoryBox,
            @NonNull LinearLayout chapterBox, @NonNull MaterialSwitch chapterSwitch,
            @NonNull CoordinatorLayout main, @NonNull MaterialSwitch mediaCategoryStatus,
            @NonNull LinearLayout mediaLines, @NonNull MaterialTextView mediaLinesValue,
            @NonNull ConstraintLayout mediaPlayer, @NonNull ConstraintLayout mediaSelect,
            @NonNull ConstraintLayout mediaSync, @NonNull TextView mediaValue,
            @NonNull MaterialSwitch playCodec, @NonNull MaterialToolbar toolBar) {
        this.rootView = rootView;
        this.automaticallyObtainProgressSwitch = automaticallyObtainProgressSwitch;
        this.automaticallyObtainProgressTitle = automaticallyObtainProgressTitle;
        this.catDemoActivityAppbar = catDemoActivityAppbar;
        this.categoryBox = categoryBox;
        this.chapterBox = chapterBox;
        this.chapterSwitch = chapterSwitch;
        this.main = main;
        this.mediaCategoryStatus = mediaCategoryStatus;
        this.mediaLines = mediaLines;
        this.mediaLinesValue = mediaLinesValue;
        this.mediaPlayer = mediaPlayer;
        this.mediaSelect = mediaSelect;
        this.mediaSync = mediaSync;
        this.mediaValue = mediaValue;
        this.playCodec = playCodec;
        this.toolBar = toolBar;
    }

    /**
     * Gives the binding's top view, to be set as content or added to a container.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root has no container layout params and stays detached.
     */
    @NonNull
    public static ActivityMediaSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaSettingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the attach decision is made by the check
        // below, after layout params come from parent.
        View root = inflater.inflate(R.layout.activity_media_setting_view, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws if the inflated layout lacks any required id.
        return bind(root);
    }

    /**
     * Can bind a tree created elsewhere, as long as its root is a CoordinatorLayout and it holds
     * every required id.
     */
    @NonNull
    public static ActivityMediaSettingViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one ends the block and is reported.
        int id;
        // Any failed lookup breaks out of this block to the exception code; success returns from
        // within it.
        missingId: {
            // Each lookup first records its id, so after a break id identifies the view that was
            // missing. If the first four are found and R.id.chapterBox is not, the message names
            // chapterBox.
            id = R.id.automaticallyObtainProgressSwitch;
            MaterialSwitch automaticallyObtainProgressSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (automaticallyObtainProgressSwitch == null) {
                        break missingId;
                    }

            id = R.id.automaticallyObtainProgressTitle;
            LinearLayout automaticallyObtainProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (automaticallyObtainProgressTitle == null) {
                break missingId;
            }

            id = R.id.catDemoActivityAppbar;
            AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
            if (catDemoActivityAppbar == null) {
                break missingId;
            }

            id = R.id.categoryBox;
            LinearLayout categoryBox = ViewBindings.findChildViewById(rootView, id);
            if (categoryBox == null) {
                break missingId;
            }

            id = R.id.chapterBox;
            LinearLayout chapterBox = ViewBindings.findChildViewById(rootView, id);
            if (chapterBox == null) {
                break missingId;
            }

            id = R.id.chapterSwitch;
            MaterialSwitch chapterSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (chapterSwitch == null) {
                        break missingId;
                    }

            // The root is cast here rather than searched, so a ViewGroup root of another type
            // throws ClassCastException at this point.
            CoordinatorLayout main = (CoordinatorLayout) rootView;

            id = R.id.media_category_status;
            MaterialSwitch mediaCategoryStatus = ViewBindings.findChildViewById(rootView, id);
                    if (mediaCategoryStatus == null) {
                        break missingId;
                    }

            id = R.id.media_lines;
            LinearLayout mediaLines = ViewBindings.findChildViewById(rootView, id);
            if (mediaLines == null) {
                break missingId;
            }

            id = R.id.media_lines_value;
            MaterialTextView mediaLinesValue = ViewBindings.findChildViewById(rootView, id);
                    if (mediaLinesValue == null) {
                        break missingId;
                    }

            id = R.id.media_player;
            ConstraintLayout mediaPlayer = ViewBindings.findChildViewById(rootView, id);
            if (mediaPlayer == null) {
                break missingId;
            }

            id = R.id.media_select;
            ConstraintLayout mediaSelect = ViewBindings.findChildViewById(rootView, id);
            if (mediaSelect == null) {
                break missingId;
            }

            id = R.id.media_sync;
            ConstraintLayout mediaSync = ViewBindings.findChildViewById(rootView, id);
            if (mediaSync == null) {
                break missingId;
            }

            id = R.id.media_value;
            TextView mediaValue = ViewBindings.findChildViewById(rootView, id);
                    if (mediaValue == null) {
                        break missingId;
                    }

            id = R.id.playCodec;
            MaterialSwitch playCodec = ViewBindings.findChildViewById(rootView, id);
                    if (playCodec == null) {
                        break missingId;
                    }

            id = R.id.toolBar;
            MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // Only reached with every lookup successful; rootView and main receive the same
            // object.
            return new ActivityMediaSettingViewBinding((CoordinatorLayout) rootView,
                    automaticallyObtainProgressSwitch, automaticallyObtainProgressTitle,
                    catDemoActivityAppbar, categoryBox, chapterBox, chapterSwitch, main,
                    mediaCategoryStatus, mediaLines, mediaLinesValue, mediaPlayer, mediaSelect,
                    mediaSync, mediaValue, playCodec, toolBar);
        }
        // Resolves the id to its resource name, so the error names the view instead of giving a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
