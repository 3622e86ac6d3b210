/*
 * Reacts to a popup menu closing by reading a static field of one of three classes, chosen by
 * kind, so that class is initialized if it has not been already.
 */
package com.pelnolor.afusekt.mainView.activity;

import android.widget.PopupMenu;

import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;

public final class PopupDismissHandler implements PopupMenu.OnDismissListener {
    public final int kind;

    public PopupDismissHandler(int kind) {
        this.kind = kind;
    }

    @Override // android.widget.PopupMenu.OnDismissListener
    public final void onDismiss(PopupMenu popupMenu) {
        // Each branch only reads a static field, which forces the owning class to be initialized.
        switch (this.kind) {
            case 0:
                {
                    int marker = MediaVideoDetail.initMarker;
                    return;
                }
            case 1:
                {
                    int marker = SettingView.initMarker;
                    return;
                }
            // Any kind other than 0 or 1, negative values included, falls through to PlayViewMpv.
            // The handler returns nothing and changes no state of the menu.
            default:
                {
                    int marker = PlayViewMpv.initMarker;
                    return;
                }
        }
    }
}
