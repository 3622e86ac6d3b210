/*
 * Forwards toolbar menu clicks and chip-group check changes to static EmbyFragment handlers,
 * passing along the fragment and tag fixed at construction, so one instance can serve both
 * widgets.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public final class EmbyMenuListener implements Toolbar.OnMenuItemClickListener, ChipGroup.OnCheckedStateChangeListener {
    public final EmbyFragment fragment;
    public final String tag;

    public EmbyMenuListener(EmbyFragment embyFragment, String str) {
        this.fragment = embyFragment;
        this.tag = str;
    }

    @Override
    // com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // Forwards a new ArrayList copy of the checked ids rather than the list the chip group
        // passed in.
        a(group, new ArrayList<>(checkedIds));
    }

    public void a(ChipGroup group, ArrayList checkedIds) {
        EmbyFragment.onChipGroupChecked(this.fragment, this.tag, group, checkedIds);
    }

    @Override
    // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's boolean becomes the result, which tells the toolbar whether the click was
        // handled.
        return EmbyFragment.onMenuItemClicked(this.fragment, this.tag, menuItem);
    }
}
