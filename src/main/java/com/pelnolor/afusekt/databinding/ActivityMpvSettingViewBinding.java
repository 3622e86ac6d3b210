/*
 * Gives typed, non-null references to the nineteen child views of the activity_mpv_setting_view
 * layout, plus its CoordinatorLayout root. Callers either inflate the layout, which always ends in
 * bind, or pass an already inflated root straight to bind. bind looks up each child by id under
 * the root and builds an instance only once every lookup has succeeded. As a result, each public
 * field is set exactly once by the private constructor and never changes afterwards. A layout that
 * lacks any of these ids fails at once with an exception naming the first missing id, instead of
 * producing a half-filled holder.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityMpvSettingViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as main, because bind
   * casts the one rootView argument for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cacheVideoSet;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final MaterialButton configAdd;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final MaterialSwitch decodeSwitch;

  @NonNull
  public final ConstraintLayout gpuNext;

  @NonNull
  public final MaterialSwitch gupNextSwitch;

  /**
   * Not looked up by id: bind stores the root itself here, so main and getRoot() always return the
   * same CoordinatorLayout instance.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final MaterialSwitch mpvControlSwitch;

  @NonNull
  public final ConstraintLayout mpvSetBox;

  @NonNull
  public final Slider progressCache;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final MaterialSwitch switchCode;

  @NonNull
  public final ConstraintLayout switchDcodeBox;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final ConstraintLayout videoCodeDefaultSwBox;

  @NonNull
  public final ConstraintLayout videoControl;

  @NonNull
  public final MaterialSwitch videoFastdecode;

  @NonNull
  public final ConstraintLayout videoFastdecodeBox;

  /**
   * Only bind calls this, and only after all lookups succeeded, so no argument is null. Seven
   * arguments are ConstraintLayout and five are MaterialSwitch, so swapping two of the same type
   * would still compile but would wire fields to the wrong views. The order here must match the
   * call in bind exactly.
   */
  private ActivityMpvSettingViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout cacheVideoSet, @NonNull AppBarLayout catDemoActivityAppbar,
      @NonNull MaterialButton configAdd, @NonNull RecyclerView configList,
      @NonNull MaterialSwitch decodeSwitch, @NonNull ConstraintLayout gpuNext,
      @NonNull MaterialSwitch gupNextSwitch, @NonNull CoordinatorLayout main,
      @NonNull MaterialSwitch mpvControlSwitch, @NonNull ConstraintLayout mpvSetBox,
      @NonNull Slider progressCache, @NonNull TextView progressValue,
      @NonNull MaterialSwitch switchCode, @NonNull ConstraintLayout switchDcodeBox,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolBar,
      @NonNull ConstraintLayout videoCodeDefaultSwBox, @NonNull ConstraintLayout videoControl,
      @NonNull MaterialSwitch videoFastdecode, @NonNull ConstraintLayout videoFastdecodeBox) {
    this.rootView = rootView;
    this.cacheVideoSet = cacheVideoSet;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.configAdd = configAdd;
    this.configList = configList;
    this.decodeSwitch = decodeSwitch;
    this.gpuNext = gpuNext;
    this.gupNextSwitch = gupNextSwitch;
    this.main = main;
    this.mpvControlSwitch = mpvControlSwitch;
    this.mpvSetBox = mpvSetBox;
    this.progressCache = progressCache;
    this.progressValue = progressValue;
    this.switchCode = switchCode;
    this.switchDcodeBox = switchDcodeBox;
    this.title = title;
    this.toolBar = toolBar;
    this.videoCodeDefaultSwBox = videoCodeDefaultSwBox;
    this.videoControl = videoControl;
    this.videoFastdecode = videoFastdecode;
    this.videoFastdecodeBox = videoFastdecodeBox;
  }

  /**
   * Returns the stored root without any lookup, meeting the ViewBinding contract with the narrower
   * CoordinatorLayout type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMpvSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is then called on parent
   * directly.
   */
  @NonNull
  public static ActivityMpvSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater would
    // return the parent rather than the layout root, and bind would then search the wrong view.
    // The root is therefore added by hand below instead.
    View root = inflater.inflate(R.layout.activity_mpv_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root obtained elsewhere, as long as it is this layout. If rootView is not a
   * CoordinatorLayout, the cast for main throws ClassCastException once the first seven lookups
   * have passed.
   */
  @NonNull
  public static ActivityMpvSettingViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of this block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in field order and the first null wins. For example, if both cache_video_set
      // and title are absent, only cache_video_set is reported, because the break happens before
      // title is ever searched.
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

      id = R.id.config_add;
      MaterialButton configAdd = ViewBindings.findChildViewById(rootView, id);
      if (configAdd == null) {
        break missingId;
      }

      id = R.id.config_list;
      RecyclerView configList = ViewBindings.findChildViewById(rootView, id);
      if (configList == null) {
        break missingId;
      }

      id = R.id.decode_switch;
      MaterialSwitch decodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (decodeSwitch == null) {
        break missingId;
      }

      id = R.id.gpu_next;
      ConstraintLayout gpuNext = ViewBindings.findChildViewById(rootView, id);
      if (gpuNext == null) {
        break missingId;
      }

      id = R.id.gup_next_switch;
      MaterialSwitch gupNextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gupNextSwitch == null) {
        break missingId;
      }

      // A cast, not a lookup, so it can never take the break. id is left at R.id.gup_next_switch,
      // which does no harm because the next step overwrites id before any later break.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.mpv_control_switch;
      MaterialSwitch mpvControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mpvControlSwitch == null) {
        break missingId;
      }

      id = R.id.mpvSetBox;
      ConstraintLayout mpvSetBox = ViewBindings.findChildViewById(rootView, id);
      if (mpvSetBox == null) {
        break missingId;
      }

      id = R.id.progressCache;
      Slider progressCache = ViewBindings.findChildViewById(rootView, id);
      if (progressCache == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.switchCode;
      MaterialSwitch switchCode = ViewBindings.findChildViewById(rootView, id);
      if (switchCode == null) {
        break missingId;
      }

      id = R.id.switch_dcode_box;
      ConstraintLayout switchDcodeBox = ViewBindings.findChildViewById(rootView, id);
      if (switchDcodeBox == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.video_code_default_sw_box;
      ConstraintLayout videoCodeDefaultSwBox = ViewBindings.findChildViewById(rootView, id);
      if (videoCodeDefaultSwBox == null) {
        break missingId;
      }

      id = R.id.video_control;
      ConstraintLayout videoControl = ViewBindings.findChildViewById(rootView, id);
      if (videoControl == null) {
        break missingId;
      }

      id = R.id.video_fastdecode;
      MaterialSwitch videoFastdecode = ViewBindings.findChildViewById(rootView, id);
      if (videoFastdecode == null) {
        break missingId;
      }

      id = R.id.video_fastdecode_box;
      ConstraintLayout videoFastdecodeBox = ViewBindings.findChildViewById(rootView, id);
      if (videoFastdecodeBox == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root is cast a second time
      // for the private rootView field, alongside main.
      return new ActivityMpvSettingViewBinding((CoordinatorLayout) rootView, cacheVideoSet,
          catDemoActivityAppbar, configAdd, configList, decodeSwitch, gpuNext, gupNextSwitch, main,
          mpvControlSwitch, mpvSetBox, progressCache, progressValue, switchCode, switchDcodeBox,
          title, toolBar, videoCodeDefaultSwBox, videoControl, videoFastdecode, videoFastdecodeBox);
    }
    // id still holds the value assigned just before the failed lookup. For example, a missing
    // toolBar leaves id at R.id.toolBar, and getResourceName turns that into a package-qualified
    // name ending in id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind and of both inflate
    // overloads true on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
