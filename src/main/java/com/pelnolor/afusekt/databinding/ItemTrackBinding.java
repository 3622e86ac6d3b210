/*
 * Wraps an item_track layout: a LinearLayout root holding a text view and an image view that bind
 * finds by id. The root is exposed twice, through getRoot and through the public box field, and
 * both point to one object. Both inflate overloads lead into bind, which throws a
 * NullPointerException naming the first absent child.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final ImageView select;

  private ItemTrackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull MaterialTextView name, @NonNull ImageView select) {
    this.rootView = rootView;
    this.box = box;
    this.name = name;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off during inflation and done below with addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when name and select exist.
      LinearLayout box = (LinearLayout) rootView;

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new ItemTrackBinding((LinearLayout) rootView, box, name, select);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
