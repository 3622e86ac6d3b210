/*
 * Sends a click to one of two static handlers for the video library fragment, chosen by kind.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.View;

public final class VideoLibraryClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoLibraryFragment fragment;

    public VideoLibraryClickListener(VideoLibraryFragment videoLibraryFragment, int i) {
        this.kind = i;
        this.fragment = videoLibraryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to the handler in VideoLibraryFragment$showPopMenu$1$2, and every other
        // value goes to onShowPopMenuClick. Both receive the fragment and the clicked view.
        switch (this.kind) {
            case 0:
                VideoLibraryFragment$showPopMenu$1$2.handleClick(this.fragment, view);
                return;
            default:
                VideoLibraryFragment.onShowPopMenuClick(this.fragment, view);
                return;
        }
    }
}
