/*
 * One object can serve a fragment as both its window-insets listener and its toolbar menu
 * listener. Insets go to HomeFragment or SettingFragment depending on kind. The returned
 * WindowInsetsCompat is whatever that handler gives back, so the handler decides what is consumed.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pelnolor.afusekt.base.BaseFragment;

public final class FragmentInsetsMenuListener implements OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public FragmentInsetsMenuListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 0:
                return HomeFragment.onApplyWindowInsets((HomeFragment) this.fragment, view, windowInsetsCompat);
            default:
                return SettingFragment.applyWindowInsets((SettingFragment) this.fragment, view, windowInsetsCompat);
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Menu clicks go to HomeFragment whatever kind is, so this callback may only be registered
        // when the fragment is a HomeFragment. The boolean reports whether the click was handled.
        return HomeFragment.onRefreshMenuItemClick((HomeFragment) this.fragment, menuItem);
    }
}
