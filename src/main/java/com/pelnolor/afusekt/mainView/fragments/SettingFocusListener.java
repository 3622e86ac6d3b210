/*
 * Forwards every focus change, with the view and whether it now has focus, to
 * SettingFragment.onAccountFocusChanged.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.View;

public final class SettingFocusListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        SettingFragment.onAccountFocusChanged(view, z);
    }
}
