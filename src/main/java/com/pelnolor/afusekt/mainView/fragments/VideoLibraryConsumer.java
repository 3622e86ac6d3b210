/*
 * Takes values delivered through the databox SDK's Consumer callback and forwards each one, cast
 * to the expected type, to a VideoLibraryFragment handler picked by kind.
 */
package com.pelnolor.afusekt.mainView.fragments;

import com.mivano.databox.opensdk.Consumer;
import com.mivano.databox.opensdk.auth.AliyunpanQRCodeAuthTask;

import kotlin.Unit;

public final class VideoLibraryConsumer implements Consumer {
    public final int kind;
    public final VideoLibraryFragment fragment;

    public VideoLibraryConsumer(VideoLibraryFragment videoLibraryFragment, int i) {
        this.kind = i;
        this.fragment = videoLibraryFragment;
    }

    @Override // com.mivano.databox.opensdk.Consumer
    public final void accept(Object obj) {
        // Kind 0 expects an Exception, 1 an AliyunpanQRCodeAuthTask and any other value a kotlin
        // Unit. Passing another type throws ClassCastException, while a null passes every cast.
        switch (this.kind) {
            case 0:
                VideoLibraryFragment.onOAuthError(this.fragment, (Exception) obj);
                return;
            case 1:
                VideoLibraryFragment.showQrCodeDialog(this.fragment, (AliyunpanQRCodeAuthTask) obj);
                return;
            default:
                VideoLibraryFragment.onOAuthStarted(this.fragment, (Unit) obj);
                return;
        }
    }
}
