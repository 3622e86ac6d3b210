/*
 * Binds cat_bottomsheet_scrollable_content, whose LinearLayout root holds views with the IDs
 * bottom_drawer2 and miss_list, the same IDs and types that bottom_sheet_layout's binding uses.
 * The inflate overloads build the tree and call bind. bind throws naming the first ID it cannot
 * find, instead of returning a binding with a null field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class CatBottomsheetScrollableContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomDrawer2;

  @NonNull
  public final RecyclerView missList;

  private CatBottomsheetScrollableContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomDrawer2, @NonNull RecyclerView missList) {
    this.rootView = rootView;
    this.bottomDrawer2 = bottomDrawer2;
    this.missList = missList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatBottomsheetScrollableContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatBottomsheetScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached so the parent can provide LayoutParams, then add the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cat_bottomsheet_scrollable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatBottomsheetScrollableContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bottom_drawer2;
      LinearLayout bottomDrawer2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawer2 == null) {
        break missingId;
      }

      id = R.id.miss_list;
      RecyclerView missList = ViewBindings.findChildViewById(rootView, id);
      if (missList == null) {
        break missingId;
      }

      return new CatBottomsheetScrollableContentBinding((LinearLayout) rootView, bottomDrawer2,
          missList);
    }
    // Reached only via break, with id holding the last ID searched. For example, it is
    // R.id.miss_list when bottom_drawer2 was found but miss_list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
