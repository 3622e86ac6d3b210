/*
 * Exposes the activity_play_view layout as typed fields: an ImageView, a DanmakuView, a
 * LottieAnimationView, an ImageButton and a VLCVideoLayout. Alongside these it holds a nested
 * PlayControlBarBinding for the included control bar. bind finds each child by id under the
 * ConstraintLayout root. For the control bar, it finds the container view and hands it to
 * PlayControlBarBinding.bind, so the nested holder is built from that sub-tree. inflate always
 * ends in bind, and any missing id ends in an exception naming it.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnolor.afusekt.R;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityPlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * A nested binding rather than a View. Its children are reached as control.<field>, with the
   * bar's own root available through control.getRoot().
   */
  @NonNull
  public final PlayControlBarBinding control;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ImageButton lock;

  @NonNull
  public final VLCVideoLayout player;

  /**
   * Called only by bind once every lookup and the nested bind have finished. The six references
   * are stored as given.
   */
  private ActivityPlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull PlayControlBarBinding control,
      @NonNull DanmakuView danmakuView, @NonNull LottieAnimationView loading,
      @NonNull ImageButton lock, @NonNull VLCVideoLayout player) {
    this.rootView = rootView;
    this.background = background;
    this.control = control;
    this.danmakuView = danmakuView;
    this.loading = loading;
    this.lock = lock;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, even when attaching, so that bind receives the layout root itself and not
    // parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of this block; id then names the missing view.
    int id;
    // Checks run in this order: background, control, danmaku_view, loading, lock, player. The
    // first one found missing is the one named in the exception.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.control;
      // Looked up as a plain View because only its id matters here. The typed access comes from
      // the nested binding built on it next.
      View control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }
      // Runs before the remaining lookups. If danmaku_view or a later id is then missing, this
      // nested holder is simply discarded along with everything else. The break above covers only
      // the container view being absent.
      PlayControlBarBinding controlBinding = PlayControlBarBinding.bind(control);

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

      id = R.id.player;
      VLCVideoLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // Reached only when all five direct lookups returned non-null and the nested bind returned.
      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException at this point.
      return new ActivityPlayViewBinding((ConstraintLayout) rootView, background, controlBinding,
          danmakuView, loading, lock, player);
    }
    // id names the lookup that returned null. For example, a missing lock leaves id at R.id.lock,
    // and the message then ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
