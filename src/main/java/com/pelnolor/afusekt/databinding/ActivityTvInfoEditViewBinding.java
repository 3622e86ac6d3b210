/*
 * Binds the views of the activity_tv_info_edit_view layout: an app bar, a TextInputLayout, a
 * SearchBar, a SearchView and a RecyclerView. The static inflate methods build the tree and hand
 * it to bind, and bind can also take a tree that already exists. bind finds each child by id in a
 * fixed order and builds the binding through the private constructor only when all of them are
 * present, casting the root to CoordinatorLayout. A missing child ends in a NullPointerException
 * that names it.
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
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityTvInfoEditViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the TextInputLayout wrapper, not the text field inside it; the entered text is reached
   * through its getEditText().
   */
  @NonNull
  public final TextInputLayout language;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final RecyclerView searchVideoList;

  /**
   * Bound by its own id only; nothing in this class connects it to searchBar.
   */
  @NonNull
  public final SearchView searchView;

  private ActivityTvInfoEditViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextInputLayout language,
      @NonNull SearchBar searchBar, @NonNull RecyclerView searchVideoList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.language = language;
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
  public static ActivityTvInfoEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvInfoEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only shapes layout params; the conditional addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tv_info_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvInfoEditViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A null lookup breaks out here and skips the constructor, so no binding is ever built with a
    // field left null.
    missingId: {
      // id is set before each lookup so the throw below can name the one that failed. Example: if
      // appBarLayout and language are found but searchBar is not, id still equals R.id.searchBar
      // at the break.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.language;
      TextInputLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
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

      // The root cast comes only after all lookups succeed, so a missing child is reported before
      // a root of the wrong type.
      return new ActivityTvInfoEditViewBinding((CoordinatorLayout) rootView, appBarLayout, language,
          searchBar, searchVideoList, searchView);
    }
    // getResourceName gives the readable package:id/name form of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
