/*
 * Bridges two unrelated callbacks through one class whose fragment and list fields are loosely
 * typed and cast per callback. Chip selection changes go to HomeFragment, with the list treated as
 * a VideoListByDetailAdapter. Toolbar menu clicks go to VideoLibraryFragment, with the list
 * treated as a List.
 */
package com.pelnolor.afusekt.mainView.fragments;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pelnolor.afusekt.base.BaseFragment;
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public final class VideoListMenuListener implements Toolbar.OnMenuItemClickListener, ChipGroup.OnCheckedStateChangeListener {
    public final BaseFragment fragment;
    public final Object list;

    public VideoListMenuListener(BaseFragment baseFragment, Object obj) {
        this.fragment = baseFragment;
        this.list = obj;
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
    public void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        VideoListByDetailAdapter adapter = (VideoListByDetailAdapter) this.list;
        // The checked ids are copied into a new ArrayList, so the handler gets its own mutable
        // list rather than the one the chip group passed in.
        HomeFragment.onChipCheckedChanged((HomeFragment) this.fragment, adapter, chipGroup, new ArrayList<>(checkedIds));
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        return VideoLibraryFragment$initData$3$1.handleMenuItemClick((VideoLibraryFragment) this.fragment, (List) this.list, menuItem);
    }
}
