/*
 * Makes the activity_play_view_mpv layout available as typed fields: an MPVView, a DanmakuView, a
 * LottieAnimationView and an ImageButton, plus a nested LayoutControlMpvBinding built from the
 * mpv_control sub-tree. Each inflate path inflates the layout detached and passes its root to
 * bind. bind resolves every id beneath the ConstraintLayout root before creating the holder, and
 * throws naming the first id it cannot find.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.components.MPVView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class ActivityPlayViewMpvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ImageButton lock;

  /**
   * Nested binding for the included mpv_control sub-tree. Its children are reached through this
   * field rather than directly.
   */
  @NonNull
  public final LayoutControlMpvBinding mpvControl;

  /**
   * Typed as the project's own MPVView. The lookup only returns it if the view under R.id.player
   * is that class.
   */
  @NonNull
  public final MPVView player;

  private ActivityPlayViewMpvBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanmakuView danmakuView, @NonNull LottieAnimationView loading,
      @NonNull ImageButton lock, @NonNull LayoutControlMpvBinding mpvControl,
      @NonNull MPVView player) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
    this.loading = loading;
    this.lock = lock;
    this.mpvControl = mpvControl;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayViewMpvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayViewMpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_play_view_mpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayViewMpvBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of this block; id then names the missing view.
    int id;
    // Order of checks: danmaku_view, loading, lock, mpv_control, player. The exception names
    // whichever of these is first found missing.
    missingId: {
      id = R.id.danmaku_view;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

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

      id = R.id.mpv_control;
      // Fetched as a plain View, and typed access comes from the nested bind that follows. A null
      // here exits through the same break as the other lookups.
      View mpvControl = ViewBindings.findChildViewById(rootView, id);
      if (mpvControl == null) {
        break missingId;
      }
      // Runs before the player lookup. If player is then missing, this nested holder is built and
      // discarded before the throw.
      LayoutControlMpvBinding mpvControlBinding = LayoutControlMpvBinding.bind(mpvControl);

      id = R.id.player;
      MPVView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // All five lookups and the nested bind have succeeded by this point. The only cast is of
      // rootView, which throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPlayViewMpvBinding((ConstraintLayout) rootView, danmakuView, loading, lock,
          mpvControlBinding, player);
    }
    // Uses the id of the failed lookup. For example, a missing loading view leaves id at
    // R.id.loading, and the resulting resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
