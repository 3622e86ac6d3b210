/*
 * Routes a click to a static handler of either HomeFragment or SettingFragment, picked by kind,
 * passing the stored fragment and the clicked view.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.View;

import com.pelnolor.afusekt.base.BaseFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 requires the fragment to be a HomeFragment, and any other kind requires a
        // SettingFragment. A mismatch throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                HomeFragment.onFastSwitchClick((HomeFragment) this.fragment, view);
                return;
            default:
                SettingFragment.openDownloadTask((SettingFragment) this.fragment, view);
                return;
        }
    }
}
