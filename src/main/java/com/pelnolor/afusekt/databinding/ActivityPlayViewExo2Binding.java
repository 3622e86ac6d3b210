/*
 * Wraps the activity_play_view_exo2 layout in typed fields. These are a media3 PlayerView, a
 * DanmakuView, a LottieAnimationView and an ImageButton, plus a nested LayoutControlExoBinding
 * built from the exo_control sub-tree. Both inflate overloads route the new root into bind. bind
 * resolves each id beneath the ConstraintLayout root and exposes the root twice, as getRoot() and
 * as main. An absent id stops binding with an exception that names it.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnolor.afusekt.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class ActivityPlayViewExo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  /**
   * Typed access to the control layout inside exo_control, built by LayoutControlExoBinding.bind
   * on that container view.
   */
  @NonNull
  public final LayoutControlExoBinding exoControl;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ImageButton lock;

  /**
   * The root itself, obtained by casting rather than by id, so it is always the same instance that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PlayerView playerView;

  private ActivityPlayViewExo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DanmakuView danmakuView, @NonNull LayoutControlExoBinding exoControl,
      @NonNull LottieAnimationView loading, @NonNull ImageButton lock,
      @NonNull ConstraintLayout main, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
    this.exoControl = exoControl;
    this.loading = loading;
    this.lock = lock;
    this.main = main;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayViewExo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayViewExo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning parent, so bind always gets the layout
    // root. Attaching, when requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_view_exo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayViewExo2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out of this block; id then names the missing view.
    int id;
    // Lookups proceed in the order danmaku_view, exo_control, loading, lock, playerView. The first
    // null jumps past the return to the throw.
    missingId: {
      id = R.id.danmaku_view;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.exo_control;
      // Only the container is found here, as a plain View. Its children are resolved by the nested
      // bind on the next step.
      View exoControl = ViewBindings.findChildViewById(rootView, id);
      if (exoControl == null) {
        break missingId;
      }
      // Built before loading, lock and playerView are checked. A later missing id therefore throws
      // even though this nested holder already exists.
      LayoutControlExoBinding exoControlBinding = LayoutControlExoBinding.bind(exoControl);

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageButton lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // Placed between the lock and playerView lookups. A root that is not a ConstraintLayout
      // throws ClassCastException here, before playerView is searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Only reached once every lookup found its view. rootView and main receive the same cast
      // object.
      return new ActivityPlayViewExo2Binding((ConstraintLayout) rootView, danmakuView,
          exoControlBinding, loading, lock, main, playerView);
    }
    // Converts the id left by the last failed lookup into a readable resource name. For example, a
    // missing playerView yields a name ending in id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
