/*
 * Gives typed, non-null references to the views of the play_view_for_set layout, a
 * ConstraintLayout root holding a close button, several sliders and four labelled slider rows.
 * inflate creates the view tree from the layout, attaches it only when asked, and passes the root
 * to bind; bind also works on a tree the caller already holds. bind looks up every required child
 * in a fixed order, stops at the first one absent and throws with that id's name, so an instance
 * only exists with every field filled.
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

public final class PlayViewForSetBinding implements ViewBinding {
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

  /**
   * Each of subDelay, subPos, subScale and videoScale comes as three required views, a
   * LinearLayout and the Slider and TextView named after it, all found by separate lookups in
   * bind.
   */
  @NonNull
  public final LinearLayout subDelay;

  @NonNull
  public final Slider subDelayValue;

  @NonNull
  public final TextView subDelayValueText;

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

  @NonNull
  public final LinearLayout videoScale;

  @NonNull
  public final Slider videoScaleValue;

  @NonNull
  public final TextView videoScaleValueText;

  /**
   * Stores the views exactly as bind passes them; it checks nothing itself, which is why it stays
   * private.
   */
  private PlayViewForSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton close, @NonNull Slider danmuLines, @NonNull ConstraintLayout setBox,
      @NonNull Slider size, @NonNull Slider speed, @NonNull LinearLayout subDelay,
      @NonNull Slider subDelayValue, @NonNull TextView subDelayValueText,
      @NonNull LinearLayout subPos, @NonNull Slider subPosValue, @NonNull TextView subPosValueText,
      @NonNull LinearLayout subScale, @NonNull Slider subScaleValue,
      @NonNull TextView subScaleValueText, @NonNull LinearLayout videoScale,
      @NonNull Slider videoScaleValue, @NonNull TextView videoScaleValueText) {
    this.rootView = rootView;
    this.close = close;
    this.danmuLines = danmuLines;
    this.setBox = setBox;
    this.size = size;
    this.speed = speed;
    this.subDelay = subDelay;
    this.subDelayValue = subDelayValue;
    this.subDelayValueText = subDelayValueText;
    this.subPos = subPos;
    this.subPosValue = subPosValue;
    this.subPosValueText = subPosValueText;
    this.subScale = subScale;
    this.subScaleValue = subScaleValue;
    this.subScaleValueText = subScaleValueText;
    this.videoScale = videoScale;
    this.videoScaleValue = videoScaleValue;
    this.videoScaleValueText = videoScaleValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayViewForSetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters, and false leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayViewForSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater is always false, so inflate returns the layout's own root; a
    // non-null parent only lends its layout parameters.
    View root = inflater.inflate(R.layout.play_view_for_set, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayViewForSetBinding bind(@NonNull View rootView) {
    // The first view not found leaves the block with its id kept for the error message.
    int id;
    // Lookup order decides the error: if both sub_delay and video_scale are absent, the break
    // happens at sub_delay and only that name appears in the message.
    missingId: {
      id = R.id.close;
      // findChildViewById searches the root's descendants, so these ids can't match the root
      // itself, and a root that is not a ViewGroup yields null at this first lookup.
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.danmu_lines;
      Slider danmuLines = ViewBindings.findChildViewById(rootView, id);
      if (danmuLines == null) {
        break missingId;
      }

      // setBox is the root cast to ConstraintLayout instead of a lookup, so it never causes a
      // break; if the root is another type this line throws ClassCastException.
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

      id = R.id.sub_delay;
      LinearLayout subDelay = ViewBindings.findChildViewById(rootView, id);
      if (subDelay == null) {
        break missingId;
      }

      id = R.id.sub_delay_value;
      Slider subDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (subDelayValue == null) {
        break missingId;
      }

      id = R.id.sub_delay_value_text;
      TextView subDelayValueText = ViewBindings.findChildViewById(rootView, id);
      if (subDelayValueText == null) {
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

      id = R.id.video_scale;
      LinearLayout videoScale = ViewBindings.findChildViewById(rootView, id);
      if (videoScale == null) {
        break missingId;
      }

      id = R.id.video_scale_value;
      Slider videoScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleValue == null) {
        break missingId;
      }

      id = R.id.video_scale_value_text;
      TextView videoScaleValueText = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleValueText == null) {
        break missingId;
      }

      // The first argument casts the same root again, making getRoot() and setBox one and the same
      // view.
      return new PlayViewForSetBinding((ConstraintLayout) rootView, close, danmuLines, setBox, size,
          speed, subDelay, subDelayValue, subDelayValueText, subPos, subPosValue, subPosValueText,
          subScale, subScaleValue, subScaleValueText, videoScale, videoScaleValue,
          videoScaleValueText);
    }
    // Only reached through a break, so id always holds the lookup that failed; getResourceName
    // turns it into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
