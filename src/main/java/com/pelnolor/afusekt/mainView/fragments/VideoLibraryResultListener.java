/*
 * Serves the video library fragment as a window-insets listener and as the callback for several
 * activity-result launchers, with kind telling which launcher it belongs to. Insets are always
 * passed to applyWindowInsets, whose return value is handed back unchanged.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.Map;

public final class VideoLibraryResultListener implements OnApplyWindowInsetsListener, ActivityResultCallback {
    public final int kind;
    public final VideoLibraryFragment fragment;

    public VideoLibraryResultListener(VideoLibraryFragment videoLibraryFragment, int i) {
        this.kind = i;
        this.fragment = videoLibraryFragment;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return VideoLibraryFragment.applyWindowInsets(this.fragment, view, windowInsetsCompat);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Kind 1 carries a selected Uri and kind 2 an ActivityResult. Kind 0 or any other value
        // carries a Map handed to onPermissionsResult. The object is cast without checks, so each
        // launcher must be paired with the matching kind.
        switch (this.kind) {
            case 1:
                VideoLibraryFragment.onDocumentTreeSelected(this.fragment, (Uri) obj);
                return;
            case 2:
                VideoLibraryFragment.onManageStorageResult(this.fragment, (ActivityResult) obj);
                return;
            default:
                VideoLibraryFragment.onPermissionsResult(this.fragment, (Map) obj);
                return;
        }
    }
}
