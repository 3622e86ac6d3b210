/*
 * Dispatches clicks from the settings screen to one of four SettingFragment handlers, each given
 * the fragment, its activity and the clicked view.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;

    public final SettingFragment fragment;
    public final FragmentActivity activity;

    public SettingClickListener(SettingFragment fragment, FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.activity = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 runs initViewsClick5, 1 runs initViewsClick8 and 2 runs initViewsClick10. Every
        // other value, negative ones too, runs initViewsClick11. The listener holds no state
        // beyond its three fields.
        switch (this.kind) {
            case 0:
                SettingFragment.initViewsClick5(this.fragment, this.activity, view);
                return;
            case 1:
                SettingFragment.initViewsClick8(this.fragment, this.activity, view);
                return;
            case 2:
                SettingFragment.initViewsClick10(this.fragment, this.activity, view);
                return;
            default:
                SettingFragment.initViewsClick11(this.fragment, this.activity, view);
                return;
        }
    }
}
