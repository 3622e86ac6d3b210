/*
 * Binds the child views of the activity_video_browser layout: an app bar, a toolbar, a
 * RecyclerView and a floating action button. inflate builds the tree without attaching it, adds it
 * to a parent when asked, and passes the root to bind. bind fetches each child by id and fails
 * with a NullPointerException naming the first one absent. On success it casts the root to
 * CoordinatorLayout and stores every reference in a final field.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityVideoBrowserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView fileFold;

  @NonNull
  public final FloatingActionButton home;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityVideoBrowserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView fileFold,
      @NonNull FloatingActionButton home, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fileFold = fileFold;
    this.home = home;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params; the
    // caller sizes the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout params; the addView below attaches it,
    // and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_video_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBrowserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Lookups run in a fixed order, and the first null one breaks here to the throw with id still
    // naming it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fileFold;
      RecyclerView fileFold = ViewBindings.findChildViewById(rootView, id);
      if (fileFold == null) {
        break missingId;
      }

      id = R.id.home;
      FloatingActionButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a CoordinatorLayout throws
      // a ClassCastException at this cast.
      return new ActivityVideoBrowserBinding((CoordinatorLayout) rootView, appBarLayout, fileFold,
          home, topAppBar);
    }
    // Example: if appBarLayout is found but fileFold is not, id equals R.id.fileFold and the
    // message names fileFold in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
