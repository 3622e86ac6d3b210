/*
 * Binds the all-videos layout to four typed fields: a LinearLayout container, a TabLayout, a
 * toolbar and the video RecyclerView, all under a CoordinatorLayout root. inflate creates the view
 * tree and passes its root to bind. bind looks up each child by id in a fixed order and either
 * returns the finished binding or throws, naming the first missing id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAllVideoViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout listBox;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final RecyclerView videoList;

  private ActivityAllVideoViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout listBox, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar topAppBar, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.listBox = listBox;
    this.tabLayout = tabLayout;
    this.topAppBar = topAppBar;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment is done separately below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run listBox, tabLayout, topAppBar, videoList, and each records its id first; a
    // layout missing only videoList therefore breaks with id equal to R.id.videoList after three
    // successful lookups.
    missingId: {
      id = R.id.listBox;
      LinearLayout listBox = ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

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

      // Reached only when all four children were found; the root must be a CoordinatorLayout or
      // the cast throws ClassCastException.
      return new ActivityAllVideoViewBinding((CoordinatorLayout) rootView, listBox, tabLayout,
          topAppBar, videoList);
    }
    // The resource name of the failing id goes into the exception message, so the error names the
    // absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
