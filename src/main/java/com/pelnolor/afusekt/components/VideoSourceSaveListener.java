/*
 * Click listener with one behaviour: on click it forwards its captured objects to
 * VideoSourceConfigDialog.onEmbyConfirm, with the clicked view last. These are five input layouts,
 * a view, a MaterialSwitch, a VideoSource, the owning VideoSourceConfigDialog, an AlertDialog and
 * three strings. It has no index and no branching, and the constructor captures everything it
 * passes once.
 */
package com.pelnolor.afusekt.components;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class VideoSourceSaveListener implements View.OnClickListener {
    public final AlertDialog alertDialog;
    public final String baseUrl;
    public final VideoSourceConfigDialog dialog;
    public final TextInputLayout firstLayout;
    public final MaterialSwitch enabledSwitch;
    public final TextInputLayout fifthLayout;
    public final TextInputLayout fourthLayout;
    public final TextInputLayout secondLayout;
    public final TextInputLayout thirdLayout;
    /**
     * The strings are immutable values captured at construction, so each click passes the same
     * text. The layouts and the switch are passed as object references, not snapshots.
     */
    public final String title;
    public final String user;
    public final View view;
    public final VideoSource source;

    /**
     * Parameters map to fields in order, except that str, str2 and str3 become title, baseUrl and
     * user.
     */
    public VideoSourceSaveListener(TextInputLayout textInputLayout, VideoSourceConfigDialog videoSourceConfigDialog, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, View view, MaterialSwitch materialSwitch, TextInputLayout textInputLayout5, VideoSource videoSource, AlertDialog alertDialog, String str, String str2, String str3) {
        this.firstLayout = textInputLayout;
        this.dialog = videoSourceConfigDialog;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
        this.fourthLayout = textInputLayout4;
        this.view = view;
        this.enabledSwitch = materialSwitch;
        this.fifthLayout = textInputLayout5;
        this.source = videoSource;
        this.alertDialog = alertDialog;
        this.title = str;
        this.baseUrl = str2;
        this.user = str3;
    }

    @Override
    public final void onClick(View view) {
        VideoSourceConfigDialog.onEmbyConfirm(this.firstLayout, this.dialog, this.secondLayout, this.thirdLayout, this.fourthLayout, this.view, this.enabledSwitch, this.fifthLayout, this.source, this.alertDialog, this.title, this.baseUrl, this.user, view);
    }
}
