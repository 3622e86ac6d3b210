/*
 * Wraps an item_video_all layout, exposing eleven children found by id plus the LinearLayout root,
 * which also appears as the public videoBox field. inflate builds the view tree and passes it to
 * bind. bind looks up each required child in a fixed sequence and either returns a fully filled
 * binding or throws a NullPointerException naming the first id it could not find. Every field is
 * final and set once in the private constructor, so a caller gets all views or none.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemVideoAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final ImageView finish;

  @NonNull
  public final MaterialCardView imageBox;

  @NonNull
  public final MaterialTextView movieName;

  @NonNull
  public final ImageView movieWall;

  @NonNull
  public final ImageView seeStatus;

  @NonNull
  public final MaterialRadioButton select;

  @NonNull
  public final TextView unplayedItemCount;

  @NonNull
  public final MaterialCardView unplayedItemCountBox;

  /**
   * Refers to the root view itself, not to a child; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout videoBox;

  @NonNull
  public final MaterialTextView videoYear;

  @NonNull
  public final TextView voteAverage;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has been
   * checked non-null.
   */
  private ItemVideoAllBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIcon,
      @NonNull ImageView finish, @NonNull MaterialCardView imageBox,
      @NonNull MaterialTextView movieName, @NonNull ImageView movieWall,
      @NonNull ImageView seeStatus, @NonNull MaterialRadioButton select,
      @NonNull TextView unplayedItemCount, @NonNull MaterialCardView unplayedItemCountBox,
      @NonNull LinearLayout videoBox, @NonNull MaterialTextView videoYear,
      @NonNull TextView voteAverage) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.finish = finish;
    this.imageBox = imageBox;
    this.movieName = movieName;
    this.movieWall = movieWall;
    this.seeStatus = seeStatus;
    this.select = select;
    this.unplayedItemCount = unplayedItemCount;
    this.unplayedItemCountBox = unplayedItemCountBox;
    this.videoBox = videoBox;
    this.videoYear = videoYear;
    this.voteAverage = voteAverage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and applied below with addView, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAllBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id holds its id.
    int id;
    missingId: {
      // The lookups run in the order of the field names, so if both finish and select are absent
      // the message names finish, the earlier one.
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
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

      id = R.id.see_status;
      ImageView seeStatus = ViewBindings.findChildViewById(rootView, id);
      if (seeStatus == null) {
        break missingId;
      }

      id = R.id.select;
      MaterialRadioButton select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.unplayed_item_count;
      TextView unplayedItemCount = ViewBindings.findChildViewById(rootView, id);
      if (unplayedItemCount == null) {
        break missingId;
      }

      id = R.id.unplayed_item_count_box;
      MaterialCardView unplayedItemCountBox = ViewBindings.findChildViewById(rootView, id);
      if (unplayedItemCountBox == null) {
        break missingId;
      }

      // videoBox needs no lookup because it is the root; this cast throws ClassCastException for a
      // non-LinearLayout root, but only after the nine earlier children were found.
      LinearLayout videoBox = (LinearLayout) rootView;

      id = R.id.video_year;
      MaterialTextView videoYear = ViewBindings.findChildViewById(rootView, id);
      if (videoYear == null) {
        break missingId;
      }

      id = R.id.vote_average;
      TextView voteAverage = ViewBindings.findChildViewById(rootView, id);
      if (voteAverage == null) {
        break missingId;
      }

      return new ItemVideoAllBinding((LinearLayout) rootView, errorIcon, finish, imageBox, movieName,
          movieWall, seeStatus, select, unplayedItemCount, unplayedItemCountBox, videoBox, videoYear,
          voteAverage);
    }
    // Reached only through a break; getResourceName converts the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
