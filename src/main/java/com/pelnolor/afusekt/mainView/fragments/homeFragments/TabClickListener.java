/*
 * Routes a click on a tab view to one of two EmbyFragment$initTab$5 handlers, along with the
 * fragment, item list and tag; the variant fixed at construction picks the handler.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments;

import android.view.View;

import java.util.List;

public final class TabClickListener implements View.OnClickListener {
    public final int variant;
    public final EmbyFragment fragment;
    public final List items;
    public final String tag;

    public TabClickListener(EmbyFragment embyFragment, List list, String str, int i) {
        this.variant = i;
        this.fragment = embyFragment;
        this.items = list;
        this.tag = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 selects handleTabClick; every other value, negatives included, goes to
        // handleTabActionClick.
        switch (this.variant) {
            case 0:
                EmbyFragment$initTab$5.handleTabClick(this.fragment, this.items, this.tag, view);
                return;
            default:
                EmbyFragment$initTab$5.handleTabActionClick(this.fragment, this.items, this.tag, view);
                return;
        }
    }
}
