/*
 * Routes a view click to one of two static handlers in VideoSourceConfigDialog, chosen by an index
 * fixed at construction. It passes along the dialog captured then and the clicked view.
 */
package com.pelnolor.afusekt.components;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogClickListener implements View.OnClickListener {

    public final int index;
    public final AlertDialog dialog;

    public AlertDialogClickListener(AlertDialog alertDialog, int i) {
        this.index = i;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                VideoSourceConfigDialog.dismissAliYunQrcode(this.dialog, view);
                return;
            // Any index other than 0, including negatives, takes this handler.
            default:
                VideoSourceConfigDialog.dismissPlexDialog(this.dialog, view);
                return;
        }
    }
}
