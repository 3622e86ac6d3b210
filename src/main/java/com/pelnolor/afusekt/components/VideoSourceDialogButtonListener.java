/*
 * Click listener for a confirm button. It captures input layouts, a view, the owning
 * VideoSourceConfigDialog and an AlertDialog, then on click forwards them all to onJellyfinConfirm
 * or onPlexConfirm. Which handler runs is fixed by which constructor built it, not by a passed
 * index: the first constructor sets 0 and the second sets 1. The one argument that differs per
 * handler is kept in an Object field.
 */
package com.pelnolor.afusekt.components;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class VideoSourceDialogButtonListener implements View.OnClickListener {

    public final int index;
    public final TextInputLayout firstLayout;
    public final View view;
    public final AlertDialog alertDialog;
    public final TextInputLayout secondLayout;
    public final TextInputLayout thirdLayout;
    public final VideoSourceConfigDialog dialog;
    public final TextInputLayout fourthLayout;
    public final TextInputLayout lastLayout;
    /**
     * Holds a VideoSource when index is 0 and a MaterialSwitch when index is 1. onClick casts it
     * back according to the index.
     */
    public final Object payload;

    /**
     * Sets index 0, so onClick goes to onJellyfinConfirm. The VideoSource is stored in payload.
     */
    public VideoSourceDialogButtonListener(TextInputLayout textInputLayout,
                                          VideoSourceConfigDialog videoSourceConfigDialog, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, View view, TextInputLayout textInputLayout5, VideoSource videoSource, AlertDialog alertDialog) {
        this.index = 0;
        this.firstLayout = textInputLayout;
        this.dialog = videoSourceConfigDialog;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
        this.fourthLayout = textInputLayout4;
        this.view = view;
        this.lastLayout = textInputLayout5;
        this.payload = videoSource;
        this.alertDialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The view field is the one captured at construction. The clicked view arrives
                // last as a separate argument.
                VideoSourceConfigDialog.onJellyfinConfirm(this.firstLayout, this.dialog, this.secondLayout, this.thirdLayout, this.fourthLayout, this.view, this.lastLayout, (VideoSource) this.payload, this.alertDialog, view);
                return;
            // The cast to MaterialSwitch holds because only the second constructor sets index 1.
            // Any other payload type would throw ClassCastException here.
            default:
                TextInputLayout textInputLayout = this.lastLayout;
                AlertDialog alertDialog = this.alertDialog;
                VideoSourceConfigDialog.onPlexConfirm(this.firstLayout, this.view, this.secondLayout, this.thirdLayout, this.fourthLayout, (MaterialSwitch) this.payload, this.dialog, textInputLayout, alertDialog, view);
                return;
        }
    }

    /**
     * Sets index 1. The parameter order matches onPlexConfirm's argument order rather than the
     * first constructor's.
     */
    public VideoSourceDialogButtonListener(TextInputLayout textInputLayout, View view, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, MaterialSwitch materialSwitch, VideoSourceConfigDialog videoSourceConfigDialog, TextInputLayout textInputLayout5, AlertDialog alertDialog) {
        this.index = 1;
        this.firstLayout = textInputLayout;
        this.view = view;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
        this.fourthLayout = textInputLayout4;
        this.payload = materialSwitch;
        this.dialog = videoSourceConfigDialog;
        this.lastLayout = textInputLayout5;
        this.alertDialog = alertDialog;
    }
}
