/*
 * Wraps an inflated item_video_grid layout and keeps typed, non-null references to its nine named
 * child views, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind. bind searches the tree for each id in a fixed order. It either builds the binding through
 * the private constructor or throws an exception naming the first id it could not find. getRoot
 * returns the root ConstraintLayout that every lookup started from.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** A view binding for {@link R.layout#item_video_grid}. */
public final class ItemVideoGridBinding implements ViewBinding {
  /**
   * The view every child lookup in bind searched under; it is set once in the constructor and
   * returned by getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The {@link R.id#errorIcon} view as {@link ImageView}. */
  @NonNull
  public final ImageView errorIcon;

  /** The {@link R.id#finish} view as {@link ImageView}. */
  @NonNull
  public final ImageView finish;

  /** The {@link R.id#imageBox} view as {@link MaterialCardView}. */
  @NonNull
  public final MaterialCardView imageBox;

  /** The {@link R.id#movieName} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView movieName;

  /** The {@link R.id#movieWall} view as {@link ImageView}. */
  @NonNull
  public final ImageView movieWall;

  /** The {@link R.id#seeStatus} view as {@link ImageView}. */
  @NonNull
  public final ImageView seeStatus;

  /** The {@link R.id#unplayedItemCount} view as {@link TextView}. */
  @NonNull
  public final TextView unplayedItemCount;

  /** The {@link R.id#unplayedItemCountBox} view as {@link MaterialCardView}. */
  @NonNull
  public final MaterialCardView unplayedItemCountBox;

  /** The {@link R.id#voteAverage} view as {@link TextView}. */
  @NonNull
  public final TextView voteAverage;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemVideoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params; attaching happens
   * separately below. Passing attachToParent true with a null parent makes addView throw.
   */
  @NonNull
  public static ItemVideoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, which the ConstraintLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.item_video_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so a missing child id throws even though the root is
    // already in the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance comes from bind after all nine lookups succeeded; that is what lets
   * each field be declared non-null.
   */
  private ItemVideoGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorIcon,
      @NonNull ImageView finish, @NonNull MaterialCardView imageBox,
      @NonNull MaterialTextView movieName, @NonNull ImageView movieWall,
      @NonNull ImageView seeStatus, @NonNull TextView unplayedItemCount,
      @NonNull MaterialCardView unplayedItemCountBox, @NonNull TextView voteAverage) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.finish = finish;
    this.imageBox = imageBox;
    this.movieName = movieName;
    this.movieWall = movieWall;
    this.seeStatus = seeStatus;
    this.unplayedItemCount = unplayedItemCount;
    this.unplayedItemCountBox = unplayedItemCountBox;
    this.voteAverage = voteAverage;
  }

  /**
   * rootView must be a ConstraintLayout containing all nine ids; a child of the wrong class fails
   * with ClassCastException when assigned to its typed local, and a missing one fails with the
   * NullPointerException at the end.
   */
  @NonNull
  public static ItemVideoGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null. For example, if errorIcon and finish exist but imageBox does not, id ends as
    // R.id.imageBox and the later ids are never searched.
    missingId: {
      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.imageBox;
      MaterialCardView imageBox = ViewBindings.findChildViewById(rootView, id);
      if (imageBox == null) {
        break missingId;
      }

      id = R.id.movieName;
      MaterialTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movieWall;
      ImageView movieWall = ViewBindings.findChildViewById(rootView, id);
      if (movieWall == null) {
        break missingId;
      }

      id = R.id.seeStatus;
      ImageView seeStatus = ViewBindings.findChildViewById(rootView, id);
      if (seeStatus == null) {
        break missingId;
      }

      id = R.id.unplayedItemCount;
      TextView unplayedItemCount = ViewBindings.findChildViewById(rootView, id);
      if (unplayedItemCount == null) {
        break missingId;
      }

      id = R.id.unplayedItemCountBox;
      MaterialCardView unplayedItemCountBox = ViewBindings.findChildViewById(rootView, id);
      if (unplayedItemCountBox == null) {
        break missingId;
      }

      id = R.id.voteAverage;
      TextView voteAverage = ViewBindings.findChildViewById(rootView, id);
      if (voteAverage == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root is cast only here, after the
      // children were found.
      return new ItemVideoGridBinding((ConstraintLayout) rootView, errorIcon, finish, imageBox,
          movieName, movieWall, seeStatus, unplayedItemCount, unplayedItemCountBox, voteAverage);
    }
    // Converts the numeric id to its resource name, so the message names the view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind and both inflate overloads never hand back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
