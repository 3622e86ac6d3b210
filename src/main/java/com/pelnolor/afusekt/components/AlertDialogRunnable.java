/*
 * Runnable that holds an AlertDialog and an index, and when run hands the dialog to one of five
 * static handlers. The handlers sit on classes whose names begin with VideoSourceConfigDialog. One
 * class stands in for several tasks, and the index picks which.
 */
package com.pelnolor.afusekt.components;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogRunnable implements Runnable {

    public final int index;
    public final AlertDialog dialog;

    public AlertDialogRunnable(AlertDialog alertDialog, int i) {
        this.index = i;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                VideoSourceConfigDialog$webdavDialog$2$3.dismissAlertDialog(this.dialog);
                return;
            case 1:
                VideoSourceConfigDialog.dismissWebdavLoading(this.dialog);
                return;
            case 2:
                VideoSourceConfigDialog$aListDialog$1$2.dismissResponseDialog(this.dialog);
                return;
            case 3:
                VideoSourceConfigDialog$aListDialog$1$2.dismissDialog(this.dialog);
                return;
            // Indices 4 and above, and all negatives, land here.
            default:
                VideoSourceConfigDialog$plexDialog$2$5.dismissAlertDialog(this.dialog);
                return;
        }
    }
}
