/*
 * Confirm-button click listener shared by two dialogs. It captures six input layouts, a view, a
 * VideoSource, the owning VideoSourceConfigDialog and an AlertDialog. On click it passes them,
 * plus the clicked view, to onWebdavConfirm when index is 0 or onAListConfirm otherwise. Both
 * handlers take the same arguments in the same order.
 */
package com.pelnolor.afusekt.components;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.google.android.material.textfield.TextInputLayout;

public final class VideoSourceDialogClickListener implements View.OnClickListener {

    public final TextInputLayout firstLayout;

    /**
     * Only 0 selects onWebdavConfirm, so any other value, including negatives, selects
     * onAListConfirm.
     */
    public final int index;
    public final TextInputLayout secondLayout;
    public final TextInputLayout thirdLayout;
    public final TextInputLayout fourthLayout;
    public final TextInputLayout fifthLayout;
    public final VideoSource source;
    public final View view;
    public final TextInputLayout sixthLayout;
    public final AlertDialog confirmDialog;
    public final VideoSourceConfigDialog dialog;

    /**
     * The parameter order equals the argument order both handlers expect, with the index last. The
     * AlertDialog is stored as confirmDialog.
     */
    public VideoSourceDialogClickListener(TextInputLayout textInputLayout, VideoSourceConfigDialog videoSourceConfigDialog, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, View view, VideoSource videoSource, TextInputLayout textInputLayout6, AlertDialog alertDialog, int i) {
        this.index = i;
        this.firstLayout = textInputLayout;
        this.dialog = videoSourceConfigDialog;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
        this.fourthLayout = textInputLayout4;
        this.fifthLayout = textInputLayout5;
        this.view = view;
        this.source = videoSource;
        this.sixthLayout = textInputLayout6;
        this.confirmDialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The captured view field and the clicked view parameter are distinct. Both are
                // passed, with the clicked one last.
                VideoSourceConfigDialog.onWebdavConfirm(this.firstLayout, this.dialog, this.secondLayout, this.thirdLayout, this.fourthLayout, this.fifthLayout, this.view, this.source, this.sixthLayout, this.confirmDialog, view);
                return;
            default:
                VideoSourceConfigDialog.onAListConfirm(this.firstLayout, this.dialog, this.secondLayout, this.thirdLayout, this.fourthLayout, this.fifthLayout, this.view, this.source, this.sixthLayout, this.confirmDialog, view);
                return;
        }
    }
}
