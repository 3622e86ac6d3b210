/*
 * Wraps the inflated activity_ejactivity layout and gives typed access to its search bar and
 * search view, chip group with four chips, result RecyclerView, tab layout, view pager and
 * surrounding containers. The inflate overloads inflate the layout and delegate to bind. bind
 * fetches thirteen children in a fixed order and aborts with a NullPointerException at the first
 * one missing. The root CoordinatorLayout is stored both as the private rootView that getRoot
 * returns and as the public main field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEjactivityBinding implements ViewBinding {
    @NonNull
    public final Chip actor;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView fastSwitch;

    /**
     * This is the same instance as rootView, because bind passes the root for both.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final Chip movie;

    @NonNull
    public final SearchBar searchBar;

    @NonNull
    public final ChipGroup searchChips;

    @NonNull
    public final RecyclerView searchVideoList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Chip show;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LinearLayout topBarBox;

    @NonNull
    public final Chip video;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * This is the view given to bind, cast to CoordinatorLayout; getRoot hands it back.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The root arrives first and again as the fifth argument, which becomes main. The four Chip
     * parameters map in order to actor, movie, show and video, so their positions must match bind.
     */
    private ActivityEjactivityBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull Chip chip, @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageView, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull Chip chip2, @NonNull SearchBar searchBar, @NonNull ChipGroup chipGroup, @NonNull RecyclerView recyclerView, @NonNull SearchView searchView, @NonNull Chip chip3, @NonNull TabLayout tabLayout, @NonNull LinearLayout linearLayout, @NonNull Chip chip4, @NonNull ViewPager2 viewPager2) {
        this.rootView = coordinatorLayout;
        this.actor = chip;
        this.appBarLayout = appBarLayout;
        this.fastSwitch = imageView;
        this.main = coordinatorLayout2;
        this.movie = chip2;
        this.searchBar = searchBar;
        this.searchChips = chipGroup;
        this.searchVideoList = recyclerView;
        this.searchView = searchView;
        this.show = chip3;
        this.tabLayout = tabLayout;
        this.topBarBox = linearLayout;
        this.video = chip4;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static ActivityEjactivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the layout gets no parent layout parameters and is not attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEjactivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only provides layout parameters because attachToRoot is false. When z is
        // true, the explicit addView needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_ejactivity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityEjactivityBinding bind(@NonNull View view) {
        // i2 always holds the ID of the current lookup, so the single throw at the end can name
        // whichever child was missing.
        int i2 = R.id.actor;
        Chip chip = (Chip) ViewBindings.findChildViewById(view, R.id.actor);
        if (chip != null) {
            i2 = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_layout);
            if (appBarLayout != null) {
                i2 = R.id.fast_switch;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.fast_switch);
                if (imageView != null) {
                    // The root is cast after actor, app_bar_layout and fast_switch are found. A
                    // root of any other type fails here with ClassCastException, even if later
                    // children would also be missing.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                    i2 = R.id.movie;
                    Chip chip2 = (Chip) ViewBindings.findChildViewById(view, R.id.movie);
                    if (chip2 != null) {
                        i2 = R.id.search_bar;
                        SearchBar searchBar = (SearchBar) ViewBindings.findChildViewById(view, R.id.search_bar);
                        if (searchBar != null) {
                            i2 = R.id.search_chips;
                            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.search_chips);
                            if (chipGroup != null) {
                                i2 = R.id.search_video_list;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.search_video_list);
                                if (recyclerView != null) {
                                    i2 = R.id.search_view;
                                    SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.search_view);
                                    if (searchView != null) {
                                        i2 = R.id.show;
                                        // show is the third Chip and becomes the show field. chip2
                                        // is movie and chip4 is video, so swapping these locals
                                        // would cross-wire the fields.
                                        Chip chip3 = (Chip) ViewBindings.findChildViewById(view, R.id.show);
                                        if (chip3 != null) {
                                            i2 = R.id.tab_layout;
                                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_layout);
                                            if (tabLayout != null) {
                                                i2 = R.id.top_bar_box;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.top_bar_box);
                                                if (linearLayout != null) {
                                                    i2 = R.id.video;
                                                    Chip chip4 = (Chip) ViewBindings.findChildViewById(view, R.id.video);
                                                    if (chip4 != null) {
                                                        i2 = R.id.view_pager;
                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager);
                                                        if (viewPager2 != null) {
                                                            // coordinatorLayout appears twice, filling both
                                                            // rootView and main with the same root.
                                                            return new ActivityEjactivityBinding(coordinatorLayout, chip, appBarLayout, imageView, coordinatorLayout, chip2, searchBar, chipGroup, recyclerView, searchView, chip3, tabLayout, linearLayout, chip4, viewPager2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything through search_chips is found but search_video_list is
        // absent, i2 equals R.id.search_video_list. The message then ends with that ID's resource
        // name, and search_view through view_pager are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
