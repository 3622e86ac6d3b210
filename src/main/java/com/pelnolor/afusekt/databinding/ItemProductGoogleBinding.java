/*
 * Inflates or binds item_product_google, a ConstraintLayout root with a card and three text views
 * named info, money and name. inflate delegates to bind, which resolves the four children in a
 * fixed order. bind throws with the resource name of the first missing one, so a returned binding
 * has no null fields.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProductGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public static ItemProductGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the product layout for bind. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_google, parent, false);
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

  private ItemProductGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card, @NonNull TextView info, @NonNull TextView money,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.card = card;
    this.info = info;
    this.money = money;
    this.name = name;
  }

  @NonNull
  public static ItemProductGoogleBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.card;
    // For a layout lacking money and name, card and info succeed and id advances to R.id.money.
    // The third lookup then returns null and the chain exits there.
    MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.card);
    if (card != null) {
      id = R.id.info;
      TextView info = (TextView) ViewBindings.findChildViewById(rootView, R.id.info);
      if (info != null) {
        id = R.id.money;
        TextView money = (TextView) ViewBindings.findChildViewById(rootView, R.id.money);
        if (money != null) {
          id = R.id.name;
          TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
          if (name != null) {
            // The cast of rootView throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ItemProductGoogleBinding((ConstraintLayout) rootView, card, info, money, name);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
