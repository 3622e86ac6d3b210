/*
 * Binds the actor-query layout to two typed fields, a toolbar and the RecyclerView listing videos,
 * under a CoordinatorLayout root. inflate builds the view tree and hands it to bind. bind resolves
 * both children by id and either returns the binding or throws, naming whichever one is missing
 * first.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityActorQueryViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final RecyclerView videoList;

  private ActivityActorQueryViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar topAppBar, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActorQueryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActorQueryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the view by hand and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_actor_query_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActorQueryViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // topAppBar is checked before videoList, so when both are absent the exception names
    // topAppBar.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.videoList;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout; any other root
      // throws ClassCastException here.
      return new ActivityActorQueryViewBinding((CoordinatorLayout) rootView, topAppBar, videoList);
    }
    // Converts the recorded numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
