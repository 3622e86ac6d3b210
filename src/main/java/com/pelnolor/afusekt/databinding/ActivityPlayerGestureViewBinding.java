/*
 * Binds the activity_player_gesture_view layout to typed fields, so callers reach its switches,
 * sliders, text view, toolbar, app bar and containers without repeated findViewById calls. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks up fourteen child
 * views by id and calls the private constructor only after all of them are found, so an instance
 * exists only when every field is non-null. A missing child makes bind throw a
 * NullPointerException naming the resource, and a root that is not a CoordinatorLayout makes it
 * throw a ClassCastException.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPlayerGestureViewBinding implements ViewBinding {
  /**
   * The root passed into bind, cast to CoordinatorLayout there; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, holding the view bind found
   * under the matching id.
   */
  @NonNull
  public final MaterialSwitch animationUpDown;

  @NonNull
  public final ConstraintLayout cacheVideoSet;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final Slider jumpTime;

  @NonNull
  public final MaterialSwitch leftRightDoubleClick;

  @NonNull
  public final ConstraintLayout longClickSpeedSelect;

  @NonNull
  public final ConstraintLayout longClickSpeedTip;

  @NonNull
  public final MaterialSwitch longPressSwitch;

  @NonNull
  public final MaterialSwitch setLongClickShowSwitch;

  @NonNull
  public final LinearLayout setLongClickTitle;

  @NonNull
  public final MaterialSwitch slideProgressSwitch;

  @NonNull
  public final MaterialTextView speedTip;

  @NonNull
  public final Slider speedValue;

  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * before it gets here.
   */
  private ActivityPlayerGestureViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialSwitch animationUpDown, @NonNull ConstraintLayout cacheVideoSet,
      @NonNull AppBarLayout catDemoActivityAppbar, @NonNull Slider jumpTime,
      @NonNull MaterialSwitch leftRightDoubleClick, @NonNull ConstraintLayout longClickSpeedSelect,
      @NonNull ConstraintLayout longClickSpeedTip, @NonNull MaterialSwitch longPressSwitch,
      @NonNull MaterialSwitch setLongClickShowSwitch, @NonNull LinearLayout setLongClickTitle,
      @NonNull MaterialSwitch slideProgressSwitch, @NonNull MaterialTextView speedTip,
      @NonNull Slider speedValue, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.animationUpDown = animationUpDown;
    this.cacheVideoSet = cacheVideoSet;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.jumpTime = jumpTime;
    this.leftRightDoubleClick = leftRightDoubleClick;
    this.longClickSpeedSelect = longClickSpeedSelect;
    this.longClickSpeedTip = longClickSpeedTip;
    this.longPressSwitch = longPressSwitch;
    this.setLongClickShowSwitch = setLongClickShowSwitch;
    this.setLongClickTitle = setLongClickTitle;
    this.slideProgressSwitch = slideProgressSwitch;
    this.speedTip = speedTip;
    this.speedValue = speedValue;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityPlayerGestureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerGestureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies LayoutParams, and attaching
    // is done below, so inflate returns the layout root itself for bind.
    View root = inflater.inflate(R.layout.activity_player_gesture_view, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout gets the same missing-view checks as a
    // root supplied directly to bind.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerGestureViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break out of this labeled block skips the return and reaches the throw below, with id
    // still holding the failed lookup's id. For example, if jump_time is absent, id equals
    // R.id.jump_time and the three views already found are discarded.
    missingId: {
      id = R.id.animation_up_down;
      // The result type is inferred from the variable, so a view found under this id but of
      // another class fails with ClassCastException instead of taking the null branch.
      MaterialSwitch animationUpDown = ViewBindings.findChildViewById(rootView, id);
      if (animationUpDown == null) {
        break missingId;
      }

      id = R.id.cache_video_set;
      ConstraintLayout cacheVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (cacheVideoSet == null) {
        break missingId;
      }

      id = R.id.cat_demo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.jump_time;
      Slider jumpTime = ViewBindings.findChildViewById(rootView, id);
      if (jumpTime == null) {
        break missingId;
      }

      id = R.id.left_right_double_click;
      MaterialSwitch leftRightDoubleClick = ViewBindings.findChildViewById(rootView, id);
      if (leftRightDoubleClick == null) {
        break missingId;
      }

      id = R.id.long_click_speed_select;
      ConstraintLayout longClickSpeedSelect = ViewBindings.findChildViewById(rootView, id);
      if (longClickSpeedSelect == null) {
        break missingId;
      }

      id = R.id.long_click_speed_tip;
      ConstraintLayout longClickSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (longClickSpeedTip == null) {
        break missingId;
      }

      id = R.id.long_press_switch;
      MaterialSwitch longPressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (longPressSwitch == null) {
        break missingId;
      }

      id = R.id.set_long_click_show_switch;
      MaterialSwitch setLongClickShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (setLongClickShowSwitch == null) {
        break missingId;
      }

      id = R.id.set_long_click_title;
      LinearLayout setLongClickTitle = ViewBindings.findChildViewById(rootView, id);
      if (setLongClickTitle == null) {
        break missingId;
      }

      id = R.id.slide_progress_switch;
      MaterialSwitch slideProgressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (slideProgressSwitch == null) {
        break missingId;
      }

      id = R.id.speed_tip;
      MaterialTextView speedTip = ViewBindings.findChildViewById(rootView, id);
      if (speedTip == null) {
        break missingId;
      }

      id = R.id.speed_value;
      Slider speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The CoordinatorLayout cast comes last, so
      // a wrong root type shows up as ClassCastException only when every child is present.
      return new ActivityPlayerGestureViewBinding((CoordinatorLayout) rootView, animationUpDown,
          cacheVideoSet, catDemoActivityAppbar, jumpTime, leftRightDoubleClick,
          longClickSpeedSelect, longClickSpeedTip, longPressSwitch, setLongClickShowSwitch,
          setLongClickTitle, slideProgressSwitch, speedTip, speedValue, toolBar);
    }
    // Converts the numeric id back to its full resource name, of the form package:id/entry, so the
    // message names the view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
