/*
 * Gives typed access to the views of the dialog_player_set layout: a close button plus four
 * groups, each made of a LinearLayout, a Slider and a TextView, for subtitle delay, subtitle
 * position, subtitle scale and video scale. Callers get an instance either from inflate, which
 * builds the layout and hands its root to bind, or from bind on a tree already inflated from this
 * layout. bind looks up all thirteen children by id and builds the binding only when every one is
 * found, so no public field is null once an instance exists. The layout's root must be a
 * NestedScrollView.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class DialogPlayerSetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton close;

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
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogPlayerSetBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton close,
      @NonNull LinearLayout subDelay, @NonNull Slider subDelayValue,
      @NonNull TextView subDelayValueText, @NonNull LinearLayout subPos,
      @NonNull Slider subPosValue, @NonNull TextView subPosValueText,
      @NonNull LinearLayout subScale, @NonNull Slider subScaleValue,
      @NonNull TextView subScaleValueText, @NonNull LinearLayout videoScale,
      @NonNull Slider videoScaleValue, @NonNull TextView videoScaleValueText) {
    this.rootView = rootView;
    this.close = close;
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
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attachment is
    // left to the next step.
    View root = inflater.inflate(R.layout.dialog_player_set, parent, false);
    // Attaching by hand keeps root as the layout's own top view: inflating with true would return
    // the parent instead, which bind could not use as the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSetBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only that id is reported;
      // e.g. with both sub_pos and video_scale absent, the error names sub_pos. id is set before
      // each lookup so it still holds the failing id when the block is left.
      id = R.id.close;
      // findChildViewById searches below the root and returns null when no view has the id; a view
      // of another class under this id fails with ClassCastException on assignment.
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // Reached only after all thirteen lookups succeed.
      return new DialogPlayerSetBinding((NestedScrollView) rootView, close, subDelay, subDelayValue,
          subDelayValueText, subPos, subPosValue, subPosValueText, subScale, subScaleValue,
          subScaleValueText, videoScale, videoScaleValue, videoScaleValueText);
    }
    // getResourceName gives the form package:type/entry, e.g. a missing close button yields
    // "Missing required view with ID: com.pelnolor.afusekt:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
