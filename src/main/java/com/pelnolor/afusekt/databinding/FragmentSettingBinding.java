/*
 * Holds references to the twelve child views of the fragment_setting layout, beneath a FrameLayout
 * root. inflate creates the layout and hands its root to bind. bind resolves every view by ID and
 * returns only when all are present, so each public field of an instance is non-null. Several
 * resource IDs use underscores, such as about_set, while the fields use camel case, so renaming an
 * ID in the layout means editing the matching lookup here.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 关于图标
   */
  @NonNull
  public final ImageView aboutIcon;

  /**
   * 关于设置
   */
  @NonNull
  public final ConstraintLayout aboutSet;

  /**
   * 账号设置
   */
  @NonNull
  public final ConstraintLayout accountSet;

  /**
   * 应用栏布局
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * 货币
   */
  @NonNull
  public final ConstraintLayout currency;

  /**
   * 下载控制
   */
  @NonNull
  public final ConstraintLayout download;

  /**
   * 下载图标
   */
  @NonNull
  public final ImageView downloadSet;

  /**
   * 图标设置
   */
  @NonNull
  public final ImageView iconSet;

  /**
   * 个人设置图标
   */
  @NonNull
  public final ImageView personSet;

  /**
   * 播放控制
   */
  @NonNull
  public final ConstraintLayout playControl;

  /**
   * 播放设置图标
   */
  @NonNull
  public final ImageView playSet;

  /**
   * 顶部app栏
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this, after checking each view for null, so no validation is repeated here.
   */
  private FragmentSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView aboutIcon,
      @NonNull ConstraintLayout aboutSet, @NonNull ConstraintLayout accountSet,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout currency,
      @NonNull ConstraintLayout download, @NonNull ImageView downloadSet,
      @NonNull ImageView iconSet, @NonNull ImageView personSet,
      @NonNull ConstraintLayout playControl, @NonNull ImageView playSet,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.aboutIcon = aboutIcon;
    this.aboutSet = aboutSet;
    this.accountSet = accountSet;
    this.appBarLayout = appBarLayout;
    this.currency = currency;
    this.download = download;
    this.downloadSet = downloadSet;
    this.iconSet = iconSet;
    this.personSet = personSet;
    this.playControl = playControl;
    this.playSet = playSet;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns the root passed to bind; the twelve public views were all found beneath it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the root receives no parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root itself. When
    // attachToParent is true, the root is added with addView below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twelve views in field order and stops at the first one not found. As a result,
   * the thrown message names only that first missing view, even if later ones are absent too.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so on a break it holds the ID that failed. For
    // instance, if every view through currency is found but download is not, id is R.id.download
    // and the message ends in that resource name.
    missingId: {
      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.about_set;
      ConstraintLayout aboutSet = ViewBindings.findChildViewById(rootView, id);
      if (aboutSet == null) {
        break missingId;
      }

      id = R.id.account_set;
      ConstraintLayout accountSet = ViewBindings.findChildViewById(rootView, id);
      if (accountSet == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.currency;
      ConstraintLayout currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.download;
      ConstraintLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_set;
      ImageView downloadSet = ViewBindings.findChildViewById(rootView, id);
      if (downloadSet == null) {
        break missingId;
      }

      id = R.id.icon_set;
      ImageView iconSet = ViewBindings.findChildViewById(rootView, id);
      if (iconSet == null) {
        break missingId;
      }

      id = R.id.person_set;
      ImageView personSet = ViewBindings.findChildViewById(rootView, id);
      if (personSet == null) {
        break missingId;
      }

      id = R.id.play_control;
      ConstraintLayout playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.play_set;
      ImageView playSet = ViewBindings.findChildViewById(rootView, id);
      if (playSet == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root is cast rather than looked
      // up and must be a FrameLayout.
      return new FragmentSettingBinding((FrameLayout) rootView, aboutIcon, aboutSet, accountSet,
          appBarLayout, currency, download, downloadSet, iconSet, personSet, playControl, playSet,
          topAppBar);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
