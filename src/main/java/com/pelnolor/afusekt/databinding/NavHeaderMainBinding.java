/*
 * Holds typed references to the children of the view tree built from the nav_header_main layout: a
 * ConstraintLayout container and a RecyclerView. Both inflate overloads build the tree, attach it
 * only on request and pass the root to bind, which resolves each child by id and throws a
 * NullPointerException naming the first id with no match. Instances come only from bind, so every
 * field is non-null once one exists.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerBox;

  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; if attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerBox, @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.headerBox = headerBox;
    this.settingList = settingList;
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerBox;
      ConstraintLayout headerBox = ViewBindings.findChildViewById(rootView, id);
      if (headerBox == null) {
        break missingId;
      }

      id = R.id.settingList;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, headerBox, settingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
