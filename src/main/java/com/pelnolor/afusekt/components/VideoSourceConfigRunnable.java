/*
 * Runnable that holds a VideoSourceConfigDialog and, when run, passes it to one of four static
 * methods spread over two helper classes, selected by an index set at construction.
 */
package com.pelnolor.afusekt.components;

public final class VideoSourceConfigRunnable implements Runnable {

    public final int index;
    public final VideoSourceConfigDialog dialog;

    public VideoSourceConfigRunnable(VideoSourceConfigDialog videoSourceConfigDialog, int i) {
        this.index = i;
        this.dialog = videoSourceConfigDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                VideoSourceConfigDialog$aListDialog$1$2.showNetworkError(this.dialog);
                return;
            case 1:
                VideoSourceConfigDialog$aListDialog$1$2.showUnknownError(this.dialog);
                return;
            case 2:
                VideoSourceConfigDialog$plexDialog$2$5.notifyPlexResult(this.dialog);
                return;
            // Index 3 and any value other than 0, 1 or 2, including negatives, land here.
            default:
                VideoSourceConfigDialog$plexDialog$2$5.notifyPlexFailure(this.dialog);
                return;
        }
    }
}
