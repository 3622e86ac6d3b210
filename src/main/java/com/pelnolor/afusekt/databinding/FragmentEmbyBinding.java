/*
 * Gives typed access to a screen built on a CoordinatorLayout root holding ten children: an
 * AppBarLayout, an ImageView, a SearchBar, a ChipGroup, a RecyclerView, a SearchView, a TabLayout,
 * a LinearLayout, a Chip and a ViewPager2. Both inflate overloads build the tree and hand it to
 * bind, which resolves the ten children by id in a fixed order. The first child not found stops
 * the lookups, and its resource name goes into a NullPointerException; otherwise a binding with
 * every field set is returned.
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

/**
 * Binding for R.layout.fragment_emby; every listed child is required, so bind fails if any id is
 * missing from the layout.
 */
public final class FragmentEmbyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView fastSwitch;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final ChipGroup searchChips;

  @NonNull
  public final RecyclerView searchVideoList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topBarBox;

  @NonNull
  public final Chip video;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; reached only through bind, after all ten lookups have succeeded.
   */
  private FragmentEmbyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView fastSwitch,
      @NonNull SearchBar searchBar, @NonNull ChipGroup searchChips,
      @NonNull RecyclerView searchVideoList, @NonNull SearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout topBarBox, @NonNull Chip video,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fastSwitch = fastSwitch;
    this.searchBar = searchBar;
    this.searchChips = searchChips;
    this.searchVideoList = searchVideoList;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.topBarBox = topBarBox;
    this.video = video;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_emby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmbyBinding bind(@NonNull View rootView) {
    // id always names the view searched last, which after a break is the missing one.
    int id;
    // Lookups stop at the first failure; with searchChips and viewPager both missing, only
    // searchChips is reported, because it is checked earlier.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of each direct child of the root, so a view is
      // found however deeply it is nested, but the root itself is never matched.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fastSwitch;
      ImageView fastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fastSwitch == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchChips;
      ChipGroup searchChips = ViewBindings.findChildViewById(rootView, id);
      if (searchChips == null) {
        break missingId;
      }

      id = R.id.searchVideoList;
      RecyclerView searchVideoList = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBarBox;
      LinearLayout topBarBox = ViewBindings.findChildViewById(rootView, id);
      if (topBarBox == null) {
        break missingId;
      }

      id = R.id.video;
      // video is a single Chip bound apart from searchChips, so it must have its own id in the
      // layout.
      Chip video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; another root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentEmbyBinding((CoordinatorLayout) rootView, appBarLayout, fastSwitch,
          searchBar, searchChips, searchVideoList, searchView, tabLayout, topBarBox, video,
          viewPager);
    }
    // Converts the failed id into its full resource name for the message; it is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
