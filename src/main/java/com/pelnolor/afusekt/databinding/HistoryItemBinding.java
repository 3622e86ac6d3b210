/*
 * Binds the history_item layout: a LinearLayout root plus six required children, including a card,
 * two image views, a linear progress indicator and a text view. inflate creates the tree and
 * passes it to bind. bind finds each child by id and builds the immutable holder only when all six
 * are present. If one is missing, it throws and names the first absent view.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout BtnBox;

  @NonNull
  public final MaterialCardView box;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialTextView seasonNum;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout BtnBox,
      @NonNull MaterialCardView box, @NonNull ImageView image, @NonNull ImageView playBtn,
      @NonNull LinearProgressIndicator progress, @NonNull MaterialTextView seasonNum) {
    this.rootView = rootView;
    this.BtnBox = BtnBox;
    this.box = box;
    this.image = image;
    this.playBtn = playBtn;
    this.progress = progress;
    this.seasonNum = seasonNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, for callers that attach the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException; when it
    // is false, attaching is left to the caller.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so after a break it names the
    // view that was not found. Example: if image is absent, BtnBox and box are found, id becomes
    // R.id.image, and the exception reports that name.
    missingId: {
      id = R.id.BtnBox;
      ConstraintLayout BtnBox = ViewBindings.findChildViewById(rootView, id);
      if (BtnBox == null) {
        break missingId;
      }

      id = R.id.box;
      MaterialCardView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seasonNum;
      MaterialTextView seasonNum = ViewBindings.findChildViewById(rootView, id);
      if (seasonNum == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout; any other type makes this cast throw
      // ClassCastException.
      return new HistoryItemBinding((LinearLayout) rootView, BtnBox, box, image, playBtn, progress,
          seasonNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
