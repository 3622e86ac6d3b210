/*
 * Inflates or binds item_show_ep_grid, a ConstraintLayout root holding the card epNumberBox and a
 * name text. inflate sends the new view to bind, which finds the two children in order. bind
 * throws naming the first missing one, so a returned binding has both fields set.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemShowEpGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView epNumberBox;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public static ItemShowEpGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowEpGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is the inflated item rather than parent. addView then
    // attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_show_ep_grid, parent, false);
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

  private ItemShowEpGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView epNumberBox, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.epNumberBox = epNumberBox;
    this.name = name;
  }

  @NonNull
  public static ItemShowEpGridBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.ep_number_box;
    // If ep_number_box is missing, the name lookup never runs and the message names ep_number_box
    // even when name is also absent.
    MaterialCardView epNumberBox = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.ep_number_box);
    if (epNumberBox != null) {
      id = R.id.name;
      MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.name);
      if (name != null) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemShowEpGridBinding((ConstraintLayout) rootView, epNumberBox, name);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
