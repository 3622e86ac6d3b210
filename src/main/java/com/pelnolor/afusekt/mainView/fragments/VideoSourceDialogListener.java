/*
 * Handles a button press in one of two dialogs about a video source: a rename dialog or a delete
 * confirmation. The constructor used fixes kind. The loosely typed view and context fields hold
 * different objects in each case and are cast back in onClick.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.google.android.material.textfield.TextInputLayout;

public final class VideoSourceDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final VideoSource source;
    public final Object view;
    public final Context context;

    public VideoSourceDialogListener(VideoSource videoSource, TextInputLayout editText, Context context) {
        this.kind = 0;
        this.source = videoSource;
        this.view = editText;
        this.context = context;
    }

    /**
     * Setting kind to 1 pairs this constructor with the delete branch, where view is cast to
     * VideoLibraryFragment and context to Activity.
     */
    public VideoSourceDialogListener(VideoLibraryFragment videoLibraryFragment, Activity activity, VideoSource videoSource) {
        this.kind = 1;
        this.view = videoLibraryFragment;
        this.context = activity;
        this.source = videoSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 comes only from the first constructor, so view always holds the
                    // TextInputLayout and this cast cannot fail. The pressed button index is
                    // passed on unchanged.
                    TextInputLayout textInputLayout = (TextInputLayout) this.view;
                    Context context = this.context;
                    VideoLibraryFragment.confirmRename(this.source, textInputLayout, context, dialogInterface, i);
                    return;
                }
            default:
                {
                    VideoSource source = this.source;
                    VideoLibraryFragment.onDeleteConfirmed((VideoLibraryFragment) this.view, (Activity) this.context, source, dialogInterface, i);
                    return;
                }
        }
    }
}
