/*
 * Wraps an item_video_danmu layout: four children found by id (error icon, image card, name text
 * and wall image) and the LinearLayout root, published again as videoBox. inflate creates the tree
 * and bind wires it up, throwing a NullPointerException that names the first missing child.
 * Instances are built only inside bind and never change.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemVideoDanmuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final MaterialCardView imageBox;

  @NonNull
  public final MaterialTextView movieName;

  @NonNull
  public final ImageView movieWall;

  /**
   * Holds the root view itself, filled by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout videoBox;

  private ItemVideoDanmuBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIcon,
      @NonNull MaterialCardView imageBox, @NonNull MaterialTextView movieName,
      @NonNull ImageView movieWall, @NonNull LinearLayout videoBox) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.imageBox = imageBox;
    this.movieName = movieName;
    this.movieWall = movieWall;
    this.videoBox = videoBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens below with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_danmu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDanmuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its id.
    int id;
    missingId: {
      // Lookups go error_icon, image_box, movie_name, movie_wall, so if image_box and movie_wall
      // are both absent the message names image_box.
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.image_box;
      MaterialCardView imageBox = ViewBindings.findChildViewById(rootView, id);
      if (imageBox == null) {
        break missingId;
      }

      id = R.id.movie_name;
      MaterialTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movie_wall;
      ImageView movieWall = ViewBindings.findChildViewById(rootView, id);
      if (movieWall == null) {
        break missingId;
      }

      // Cast only after all four lookups succeed, so a non-LinearLayout root shows up as
      // ClassCastException rather than as a missing-id error.
      LinearLayout videoBox = (LinearLayout) rootView;

      return new ItemVideoDanmuBinding((LinearLayout) rootView, errorIcon, imageBox, movieName,
          movieWall, videoBox);
    }
    // Reached only through a break; getResourceName turns id into a package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
