/*
 * Gives typed, non-null references to the views of the play_exo_view_for_set layout so callers
 * read fields instead of searching by id. inflate builds the layout, attaches it only if asked,
 * and hands the root to bind; bind can also be called on a view tree that already exists. bind
 * checks each required child in a fixed order and throws at the first absent one, so the private
 * constructor only ever receives a complete set of views.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class PlayExoViewForSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final Slider danmuLines;

  @NonNull
  public final ConstraintLayout setBox;

  @NonNull
  public final Slider size;

  @NonNull
  public final Slider speed;

  @NonNull
  public final LinearLayout subPos;

  @NonNull
  public final Slider subPosValue;

  @NonNull
  public final TextView subPosValueText;

  @NonNull
  public final LinearLayout subScale;

  @NonNull
  public final Slider subScaleValue;

  @NonNull
  public final TextView subScaleValueText;

  private PlayExoViewForSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton close, @NonNull Slider danmuLines, @NonNull ConstraintLayout setBox,
      @NonNull Slider size, @NonNull Slider speed, @NonNull LinearLayout subPos,
      @NonNull Slider subPosValue, @NonNull TextView subPosValueText,
      @NonNull LinearLayout subScale, @NonNull Slider subScaleValue,
      @NonNull TextView subScaleValueText) {
    this.rootView = rootView;
    this.close = close;
    this.danmuLines = danmuLines;
    this.setBox = setBox;
    this.size = size;
    this.speed = speed;
    this.subPos = subPos;
    this.subPosValue = subPosValue;
    this.subPosValueText = subPosValueText;
    this.subScale = subScale;
    this.subScaleValue = subScaleValue;
    this.subScaleValueText = subScaleValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayExoViewForSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout parameters from a container and is left detached;
    // the caller adds it wherever it is used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayExoViewForSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false in every case so the returned view is the layout's own
    // root rather than the parent; a given parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.play_exo_view_for_set, parent, false);
    // Attaching by hand needs a non-null parent whenever attachToParent is true, because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayExoViewForSetBinding bind(@NonNull View rootView) {
    // The first view not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById looks among the views below the root, so each id here must belong to a
      // descendant and the root's own id is never matched.
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Example: with close found and danmu_lines absent, id now holds R.id.danmu_lines, the break
      // skips all later lookups, and the message names danmu_lines.
      id = R.id.danmu_lines;
      Slider danmuLines = ViewBindings.findChildViewById(rootView, id);
      if (danmuLines == null) {
        break missingId;
      }

      // setBox is the root itself, cast rather than looked up, so it can never be reported
      // missing; a root of another type fails here with ClassCastException, after the two lookups
      // above. The constructor call casts the same root again, so getRoot() and setBox are one
      // object.
      ConstraintLayout setBox = (ConstraintLayout) rootView;

      id = R.id.size;
      Slider size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.speed;
      Slider speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.sub_pos;
      LinearLayout subPos = ViewBindings.findChildViewById(rootView, id);
      if (subPos == null) {
        break missingId;
      }

      id = R.id.sub_pos_value;
      Slider subPosValue = ViewBindings.findChildViewById(rootView, id);
      if (subPosValue == null) {
        break missingId;
      }

      id = R.id.sub_pos_value_text;
      TextView subPosValueText = ViewBindings.findChildViewById(rootView, id);
      if (subPosValueText == null) {
        break missingId;
      }

      id = R.id.sub_scale;
      LinearLayout subScale = ViewBindings.findChildViewById(rootView, id);
      if (subScale == null) {
        break missingId;
      }

      id = R.id.sub_scale_value;
      Slider subScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (subScaleValue == null) {
        break missingId;
      }

      id = R.id.sub_scale_value_text;
      TextView subScaleValueText = ViewBindings.findChildViewById(rootView, id);
      if (subScaleValueText == null) {
        break missingId;
      }

      return new PlayExoViewForSetBinding((ConstraintLayout) rootView, close, danmuLines, setBox,
          size, speed, subPos, subPosValue, subPosValueText, subScale, subScaleValue,
          subScaleValueText);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/danmu_lines.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
