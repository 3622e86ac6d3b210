/*
 * Holds typed references to the views of the activity_setting_view layout, so callers reach its
 * switches, sliders, text views, list and toolbar without repeated id lookups. inflate builds the
 * view tree and hands it to bind. bind can also be called directly on a tree that already exists.
 * bind finds every required child by id and only then calls the private constructor, so a binding
 * exists only when all of them were found. A missing child makes bind throw a NullPointerException
 * naming its id, and a root that is not a CoordinatorLayout makes it throw a ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySettingViewBinding implements ViewBinding {
  /**
   * The layout's root itself, kept private and handed out only through getRoot; it is not looked
   * up by id but cast from the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, so the references stay tied
   * to one view tree; another tree needs a fresh inflate or bind.
   */
  @NonNull
  public final ConstraintLayout autoJumpBox;

  @NonNull
  public final MaterialSwitch autoJumpSwitch;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final TextView colorSystem;

  @NonNull
  public final ConstraintLayout colorTheme;

  @NonNull
  public final ImageView colorValue;

  @NonNull
  public final ConstraintLayout coverSet;

  @NonNull
  public final ConstraintLayout danmuShow;

  @NonNull
  public final MaterialSwitch danmuShowSwitch;

  @NonNull
  public final Slider endTime;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final ConstraintLayout endVideoTime;

  @NonNull
  public final ConstraintLayout imageCache;

  @NonNull
  public final TextView imageCacheSize;

  @NonNull
  public final Slider imageCacheSlider;

  @NonNull
  public final ConstraintLayout localLibrarySet;

  @NonNull
  public final LinearLayout mpvSetting;

  @NonNull
  public final ImageView order;

  @NonNull
  public final ConstraintLayout playGesture;

  @NonNull
  public final LinearLayout playSelect;

  @NonNull
  public final TextView playerValue;

  /**
   * Filled from the id set_star_end; unlike the other fields, its name adds a word the id lacks,
   * so search the layout for set_star_end, not setStarEndSwitch.
   */
  @NonNull
  public final MaterialSwitch setStarEndSwitch;

  @NonNull
  public final ConstraintLayout setStarEndTimeBox;

  /**
   * Only the list view itself is bound here; no adapter is attached by this class, so the caller
   * must supply one before it shows rows.
   */
  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final Slider startTime;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final ConstraintLayout startVideoTime;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialToolbar toolBar;

  private ActivitySettingViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout autoJumpBox, @NonNull MaterialSwitch autoJumpSwitch,
      @NonNull AppBarLayout catDemoActivityAppbar, @NonNull TextView colorSystem,
      @NonNull ConstraintLayout colorTheme, @NonNull ImageView colorValue,
      @NonNull ConstraintLayout coverSet, @NonNull ConstraintLayout danmuShow,
      @NonNull MaterialSwitch danmuShowSwitch, @NonNull Slider endTime,
      @NonNull TextView endTimeValue, @NonNull ConstraintLayout endVideoTime,
      @NonNull ConstraintLayout imageCache, @NonNull TextView imageCacheSize,
      @NonNull Slider imageCacheSlider, @NonNull ConstraintLayout localLibrarySet,
      @NonNull LinearLayout mpvSetting, @NonNull ImageView order,
      @NonNull ConstraintLayout playGesture, @NonNull LinearLayout playSelect,
      @NonNull TextView playerValue, @NonNull MaterialSwitch setStarEndSwitch,
      @NonNull ConstraintLayout setStarEndTimeBox, @NonNull RecyclerView settingList,
      @NonNull Slider startTime, @NonNull TextView startTimeValue,
      @NonNull ConstraintLayout startVideoTime, @NonNull MaterialTextView subtitle,
      @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.autoJumpBox = autoJumpBox;
    this.autoJumpSwitch = autoJumpSwitch;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.colorSystem = colorSystem;
    this.colorTheme = colorTheme;
    this.colorValue = colorValue;
    this.coverSet = coverSet;
    this.danmuShow = danmuShow;
    this.danmuShowSwitch = danmuShowSwitch;
    this.endTime = endTime;
    this.endTimeValue = endTimeValue;
    this.endVideoTime = endVideoTime;
    this.imageCache = imageCache;
    this.imageCacheSize = imageCacheSize;
    this.imageCacheSlider = imageCacheSlider;
    this.localLibrarySet = localLibrarySet;
    this.mpvSetting = mpvSetting;
    this.order = order;
    this.playGesture = playGesture;
    this.playSelect = playSelect;
    this.playerValue = playerValue;
    this.setStarEndSwitch = setStarEndSwitch;
    this.setStarEndTimeBox = setStarEndTimeBox;
    this.settingList = settingList;
    this.startTime = startTime;
    this.startTimeValue = startTimeValue;
    this.startVideoTime = startVideoTime;
    this.subtitle = subtitle;
    this.toolBar = toolBar;
  }

  /**
   * Returns the same object that was passed to bind, typed as CoordinatorLayout; the ViewBinding
   * interface declares a plain View, and the narrower return type spares callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: with a null container the inflater cannot turn the root's layout_
   * attributes into layout params, so use the three-argument form when the container is known.
   */
  @NonNull
  public static ActivitySettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true; here the parent
    // only supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_setting_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: children are searched beneath it, and the root
   * itself is cast rather than looked up.
   */
  @NonNull
  public static ActivitySettingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The labeled block gives every failed lookup one shared exit: break skips the constructor
    // call and falls through to the throw, with id still holding the view that was not found.
    missingId: {
      // id is assigned before each lookup, not after it, so after a failed lookup id holds that
      // view's id. Example: autoJumpBox is found but autoJumpSwitch is not, so break leaves id
      // equal to R.id.autoJumpSwitch and the message ends in the package:id/autoJumpSwitch form.
      id = R.id.autoJumpBox;
      ConstraintLayout autoJumpBox = ViewBindings.findChildViewById(rootView, id);
      if (autoJumpBox == null) {
        break missingId;
      }

      id = R.id.autoJumpSwitch;
      MaterialSwitch autoJumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoJumpSwitch == null) {
        break missingId;
      }

      // Lookup ids keep the layout's own spelling, here cat_demo_activity_appbar for the field
      // catDemoActivityAppbar.
      id = R.id.cat_demo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.colorSystem;
      TextView colorSystem = ViewBindings.findChildViewById(rootView, id);
      if (colorSystem == null) {
        break missingId;
      }

      id = R.id.colorTheme;
      ConstraintLayout colorTheme = ViewBindings.findChildViewById(rootView, id);
      if (colorTheme == null) {
        break missingId;
      }

      id = R.id.colorValue;
      ImageView colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      id = R.id.coverSet;
      ConstraintLayout coverSet = ViewBindings.findChildViewById(rootView, id);
      if (coverSet == null) {
        break missingId;
      }

      id = R.id.danmuShow;
      ConstraintLayout danmuShow = ViewBindings.findChildViewById(rootView, id);
      if (danmuShow == null) {
        break missingId;
      }

      id = R.id.danmuShowSwitch;
      MaterialSwitch danmuShowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (danmuShowSwitch == null) {
        break missingId;
      }

      id = R.id.end_time;
      Slider endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.endVideoTime;
      ConstraintLayout endVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (endVideoTime == null) {
        break missingId;
      }

      id = R.id.image_cache;
      ConstraintLayout imageCache = ViewBindings.findChildViewById(rootView, id);
      if (imageCache == null) {
        break missingId;
      }

      id = R.id.image_cache_size;
      TextView imageCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (imageCacheSize == null) {
        break missingId;
      }

      id = R.id.image_cache_slider;
      Slider imageCacheSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageCacheSlider == null) {
        break missingId;
      }

      id = R.id.localLibrarySet;
      ConstraintLayout localLibrarySet = ViewBindings.findChildViewById(rootView, id);
      if (localLibrarySet == null) {
        break missingId;
      }

      id = R.id.mpv_setting;
      LinearLayout mpvSetting = ViewBindings.findChildViewById(rootView, id);
      if (mpvSetting == null) {
        break missingId;
      }

      id = R.id.order;
      ImageView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.playGesture;
      ConstraintLayout playGesture = ViewBindings.findChildViewById(rootView, id);
      if (playGesture == null) {
        break missingId;
      }

      id = R.id.play_select;
      LinearLayout playSelect = ViewBindings.findChildViewById(rootView, id);
      if (playSelect == null) {
        break missingId;
      }

      id = R.id.playerValue;
      TextView playerValue = ViewBindings.findChildViewById(rootView, id);
      if (playerValue == null) {
        break missingId;
      }

      id = R.id.set_star_end;
      MaterialSwitch setStarEndSwitch = ViewBindings.findChildViewById(rootView, id);
      if (setStarEndSwitch == null) {
        break missingId;
      }

      id = R.id.setStarEndTimeBox;
      ConstraintLayout setStarEndTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (setStarEndTimeBox == null) {
        break missingId;
      }

      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      id = R.id.start_time;
      Slider startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.startVideoTime;
      ConstraintLayout startVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (startVideoTime == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast comes last, so a root that is not a
      // CoordinatorLayout fails here with a ClassCastException, and only after all children were
      // found.
      return new ActivitySettingViewBinding((CoordinatorLayout) rootView, autoJumpBox,
          autoJumpSwitch, catDemoActivityAppbar, colorSystem, colorTheme, colorValue, coverSet,
          danmuShow, danmuShowSwitch, endTime, endTimeValue, endVideoTime, imageCache,
          imageCacheSize, imageCacheSlider, localLibrarySet, mpvSetting, order, playGesture,
          playSelect, playerValue, setStarEndSwitch, setStarEndTimeBox, settingList, startTime,
          startTimeValue, startVideoTime, subtitle, toolBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field; a layout that lacks a
    // view fails at bind time rather than at the first use of that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
