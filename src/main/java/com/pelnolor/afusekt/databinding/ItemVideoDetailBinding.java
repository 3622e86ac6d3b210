/*
 * Wraps an item_video_detail layout whose ConstraintLayout root holds six required children: an
 * error icon, an image card, a wall image and three text views. inflate builds the tree and bind
 * finds each child by id, returning a binding that holds all of them or throwing a
 * NullPointerException that names the first one missing. Fields are final and set only in the
 * private constructor.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final MaterialCardView imageBox;

  @NonNull
  public final ImageView movieWall;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView overview;

  @NonNull
  public final MaterialTextView videoName;

  /**
   * Private; bind calls it only after all six lookups returned views, which is what keeps every
   * field non-null.
   */
  private ItemVideoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorIcon,
      @NonNull MaterialCardView imageBox, @NonNull ImageView movieWall,
      @NonNull MaterialTextView name, @NonNull MaterialTextView overview,
      @NonNull MaterialTextView videoName) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.imageBox = imageBox;
    this.movieWall = movieWall;
    this.name = name;
    this.overview = overview;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done with addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its id.
    int id;
    missingId: {
      // Children are checked in the order of the field names; with name and video_name both
      // absent, the message names name, the first one reached.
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

      id = R.id.movie_wall;
      ImageView movieWall = ViewBindings.findChildViewById(rootView, id);
      if (movieWall == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.overview;
      MaterialTextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.video_name;
      MaterialTextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // The root cast happens in the return, after all six children were found, so a wrong root
      // type surfaces as ClassCastException rather than a missing-id error.
      return new ItemVideoDetailBinding((ConstraintLayout) rootView, errorIcon, imageBox, movieWall,
          name, overview, videoName);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
