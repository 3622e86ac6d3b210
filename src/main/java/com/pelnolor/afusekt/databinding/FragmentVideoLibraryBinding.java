/*
 * Inflates or wraps the fragment_video_library layout and keeps typed references to its
 * FrameLayout root and nine named child views, so callers need no repeated findViewById lookups.
 * Callers use inflate to create the view tree, which then goes to bind, or they call bind directly
 * on a tree that already exists. bind looks up each child by id, and the private constructor runs
 * only after every lookup has succeeded. Every reference is final and is set once.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentVideoLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialTextView movieNumber;

  @NonNull
  public final LinearLayout nowSync;

  @NonNull
  public final TextView nowSyncData;

  @NonNull
  public final ImageView nowSyncIcon;

  @NonNull
  public final MaterialTextView otherNumber;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final MaterialTextView tvNumber;

  @NonNull
  public final RecyclerView videoSourceList;

  private FragmentVideoLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView movieNumber,
      @NonNull LinearLayout nowSync, @NonNull TextView nowSyncData,
      @NonNull ImageView nowSyncIcon, @NonNull MaterialTextView otherNumber,
      @NonNull MaterialToolbar topAppBar, @NonNull MaterialTextView tvNumber,
      @NonNull RecyclerView videoSourceList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.movieNumber = movieNumber;
    this.nowSync = nowSync;
    this.nowSyncData = nowSyncData;
    this.nowSyncIcon = nowSyncIcon;
    this.otherNumber = otherNumber;
    this.topAppBar = topAppBar;
    this.tvNumber = tvNumber;
    this.videoSourceList = videoSourceList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and stays detached, so
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so that its layout params can be generated, but it is
    // not attached here, because attaching during inflate would return parent instead of the new
    // root. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLibraryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks straight to the error path below. id is set just before each lookup,
    // so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.movieNumber;
      MaterialTextView movieNumber = ViewBindings.findChildViewById(rootView, id);
      if (movieNumber == null) {
        break missingId;
      }

      id = R.id.nowSync;
      LinearLayout nowSync = ViewBindings.findChildViewById(rootView, id);
      if (nowSync == null) {
        break missingId;
      }

      id = R.id.nowSyncData;
      TextView nowSyncData = ViewBindings.findChildViewById(rootView, id);
      if (nowSyncData == null) {
        break missingId;
      }

      id = R.id.nowSyncIcon;
      ImageView nowSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (nowSyncIcon == null) {
        break missingId;
      }

      id = R.id.otherNumber;
      MaterialTextView otherNumber = ViewBindings.findChildViewById(rootView, id);
      if (otherNumber == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      MaterialTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.videoSourceList;
      RecyclerView videoSourceList = ViewBindings.findChildViewById(rootView, id);
      if (videoSourceList == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new FragmentVideoLibraryBinding((FrameLayout) rootView, appBarLayout, movieNumber,
          nowSync, nowSyncData, nowSyncIcon, otherNumber, topAppBar, tvNumber, videoSourceList);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
