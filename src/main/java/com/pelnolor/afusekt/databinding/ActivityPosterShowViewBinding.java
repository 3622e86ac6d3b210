/*
 * Binds the activity_poster_show_view layout's five switches, slider, text view, toolbar, app bar
 * and container to final fields. inflate builds the layout and passes its root to bind. bind
 * resolves the ten children by id in a fixed order and calls the private constructor only once all
 * are found, so every public field of an instance is non-null. The first absent child ends the
 * lookups with a NullPointerException carrying its resource name.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPosterShowViewBinding implements ViewBinding {
  /**
   * The root view passed into bind; getRoot hands back this exact object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialSwitch alreadyFinish;

  @NonNull
  public final ConstraintLayout cacheVideoSet;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final MaterialSwitch coverShow;

  @NonNull
  public final Slider coverSize;

  @NonNull
  public final MaterialSwitch movieCollection;

  @NonNull
  public final MaterialSwitch played;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final MaterialSwitch unPlayedStatus;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private ActivityPosterShowViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialSwitch alreadyFinish, @NonNull ConstraintLayout cacheVideoSet,
      @NonNull AppBarLayout catDemoActivityAppbar, @NonNull MaterialSwitch coverShow,
      @NonNull Slider coverSize, @NonNull MaterialSwitch movieCollection,
      @NonNull MaterialSwitch played, @NonNull MaterialTextView title,
      @NonNull MaterialToolbar toolBar, @NonNull MaterialSwitch unPlayedStatus) {
    this.rootView = rootView;
    this.alreadyFinish = alreadyFinish;
    this.cacheVideoSet = cacheVideoSet;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.coverShow = coverShow;
    this.coverSize = coverSize;
    this.movieCollection = movieCollection;
    this.played = played;
    this.title = title;
    this.toolBar = toolBar;
    this.unPlayedStatus = unPlayedStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterShowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be generated. Attaching is left to the
    // explicit addView below, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_poster_show_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterShowViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order written. On a miss, id keeps that view's id for the error; for
    // example, a missing cover_size leaves id at R.id.cover_size even though the four earlier
    // views were found.
    missingId: {
      id = R.id.already_finish;
      // A view of the wrong class under an id fails the inferred cast with ClassCastException
      // instead of taking the null branch.
      MaterialSwitch alreadyFinish = ViewBindings.findChildViewById(rootView, id);
      if (alreadyFinish == null) {
        break missingId;
      }

      id = R.id.cache_video_set;
      ConstraintLayout cacheVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (cacheVideoSet == null) {
        break missingId;
      }

      id = R.id.cat_demo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.cover_show;
      MaterialSwitch coverShow = ViewBindings.findChildViewById(rootView, id);
      if (coverShow == null) {
        break missingId;
      }

      id = R.id.cover_size;
      Slider coverSize = ViewBindings.findChildViewById(rootView, id);
      if (coverSize == null) {
        break missingId;
      }

      id = R.id.movie_collection;
      MaterialSwitch movieCollection = ViewBindings.findChildViewById(rootView, id);
      if (movieCollection == null) {
        break missingId;
      }

      id = R.id.played;
      MaterialSwitch played = ViewBindings.findChildViewById(rootView, id);
      if (played == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.un_played_status;
      MaterialSwitch unPlayedStatus = ViewBindings.findChildViewById(rootView, id);
      if (unPlayedStatus == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout is the last check; a root of another type throws
      // ClassCastException here.
      return new ActivityPosterShowViewBinding((CoordinatorLayout) rootView, alreadyFinish,
          cacheVideoSet, catDemoActivityAppbar, coverShow, coverSize, movieCollection, played,
          title, toolBar, unPlayedStatus);
    }
    // getResourceName yields a package:id/entry string, so the message identifies which layout
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
