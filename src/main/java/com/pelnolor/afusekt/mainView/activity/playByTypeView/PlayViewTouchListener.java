/*
 * Touch listener shared by several player screens: kind picks which class has its static field
 * read, and every touch is reported as consumed.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class PlayViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public PlayViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Each branch only reads a static field, which forces the owning class to be initialized,
        // and consumes the touch event.
        switch (this.kind) {
            // Kind 0 maps to PlayViewExo2, 1 to PlayViewMpv, 2 to PlayViewVlc, and any other value
            // to the SearchView field. All four branches return true, so the touched view's own
            // onTouchEvent is skipped for every event.
            case 0:
                {
                    int marker = PlayViewExo2.initMarker;
                    return true;
                }
            case 1:
                {
                    int marker = PlayViewMpv.initMarker;
                    return true;
                }
            case 2:
                {
                    int marker = PlayViewVlc.initMarker;
                    return true;
                }
            default:
                {
                    int marker = SearchView.O;
                    return true;
                }
        }
    }
}
