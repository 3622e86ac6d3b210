/*
 * Binds the activity_search_video_view layout's app bar, search bar, search view and result list
 * to final fields. inflate builds the layout and passes the root to bind. bind finds the four
 * children by id and constructs the instance only if all of them exist; the first missing one
 * makes bind throw NullPointerException with its resource name. getRoot returns the root as a
 * CoordinatorLayout.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class ActivitySearchVideoViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final RecyclerView searchVideoList;

  @NonNull
  public final SearchView searchView;

  /**
   * Private; reachable only through bind after each child has been found.
   */
  private ActivitySearchVideoViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SearchBar searchBar,
      @NonNull RecyclerView searchVideoList, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchBar = searchBar;
    this.searchVideoList = searchVideoList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container LayoutParams are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams. Attaching happens in the addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchVideoViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Any break skips the return and leaves id set to the missing view's id, for example
    // R.id.search_view if only that lookup fails.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_video_list;
      RecyclerView searchVideoList = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoList == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs after all four lookups, so a wrong root type throws
      // ClassCastException here.
      return new ActivitySearchVideoViewBinding((CoordinatorLayout) rootView, appBarLayout,
          searchBar, searchVideoList, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
