/*
 * Gives typed, non-null references to the views of the player_control_view layout: a row of
 * MaterialButtons, a toolbar, two TextViews, a SeekBar and the layouts around them. inflate builds
 * the layout from resources, attaches it to a parent only on request, and hands the root to bind,
 * which can also be used on an existing tree. bind finds each of the 23 child views in a fixed
 * order and throws at the first absent one, naming its id; only when all are present does it call
 * the private constructor. The root doubles as the controls field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class PlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAudio;

  @NonNull
  public final MaterialButton btnChapter;

  @NonNull
  public final MaterialButton btnLock;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPip;

  @NonNull
  public final MaterialButton btnPlayPause;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final MaterialButton btnResize;

  @NonNull
  public final MaterialButton btnRotate;

  @NonNull
  public final MaterialButton btnSpeed;

  @NonNull
  public final MaterialButton btnSubtitle;

  @NonNull
  public final MaterialButton btnUnlock;

  /**
   * controls is the root itself, while mainControls is a separate ConstraintLayout found below it
   * by id.
   */
  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final HorizontalScrollView controlsScrollView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final MaterialButton exoFfwd;

  @NonNull
  public final MaterialButton exoRew;

  /**
   * linearLayout and linearLayout2 are required like every other view even though bind does
   * nothing more with them than store them.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout mainControls;

  @NonNull
  public final MaterialToolbar playerToolbar;

  @NonNull
  public final TextView postion;

  /**
   * A platform SeekBar rather than a Material view, looked up last in bind.
   */
  @NonNull
  public final SeekBar progressBar;

  /**
   * Takes the root plus 23 views in bind's order; with this many MaterialButton parameters,
   * swapping two arguments would still compile, so the argument order in bind must match this
   * list.
   */
  private PlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAudio, @NonNull MaterialButton btnChapter,
      @NonNull MaterialButton btnLock, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPip, @NonNull MaterialButton btnPlayPause,
      @NonNull MaterialButton btnPrevious, @NonNull MaterialButton btnResize,
      @NonNull MaterialButton btnRotate, @NonNull MaterialButton btnSpeed,
      @NonNull MaterialButton btnSubtitle, @NonNull MaterialButton btnUnlock,
      @NonNull ConstraintLayout controls, @NonNull HorizontalScrollView controlsScrollView,
      @NonNull TextView duration, @NonNull MaterialButton exoFfwd, @NonNull MaterialButton exoRew,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull ConstraintLayout mainControls, @NonNull MaterialToolbar playerToolbar,
      @NonNull TextView postion, @NonNull SeekBar progressBar) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnChapter = btnChapter;
    this.btnLock = btnLock;
    this.btnNext = btnNext;
    this.btnPip = btnPip;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.btnResize = btnResize;
    this.btnRotate = btnRotate;
    this.btnSpeed = btnSpeed;
    this.btnSubtitle = btnSubtitle;
    this.btnUnlock = btnUnlock;
    this.controls = controls;
    this.controlsScrollView = controlsScrollView;
    this.duration = duration;
    this.exoFfwd = exoFfwd;
    this.exoRew = exoRew;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.mainControls = mainControls;
    this.playerToolbar = playerToolbar;
    this.postion = postion;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so the returned root is this layout's top view; attaching, if
    // wanted, is done next by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a missing view throws after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static PlayerControlViewBinding bind(@NonNull View rootView) {
    // The first view not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup searches only below the root, so every id from here on must sit on a
      // descendant view.
      id = R.id.btn_audio;
      MaterialButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_chapter;
      MaterialButton btnChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnChapter == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      MaterialButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      MaterialButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      MaterialButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_resize;
      MaterialButton btnResize = ViewBindings.findChildViewById(rootView, id);
      if (btnResize == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      MaterialButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      MaterialButton btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_subtitle;
      MaterialButton btnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitle == null) {
        break missingId;
      }

      // Both btn_lock and btn_unlock are required; a layout with only one of them fails to bind.
      id = R.id.btn_unlock;
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // controls is the root cast rather than found, so it can't cause a break; a root that is not
      // a ConstraintLayout throws ClassCastException here, after the twelve button lookups.
      ConstraintLayout controls = (ConstraintLayout) rootView;

      id = R.id.controls_scroll_view;
      HorizontalScrollView controlsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (controlsScrollView == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Example: if every button is present but exo_ffwd is absent, id is R.id.exo_ffwd at the
      // break, exo_rew and all later views are never searched, and the message names exo_ffwd.
      id = R.id.exo_ffwd;
      MaterialButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      MaterialButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // main_controls is looked up like any child and must be a ConstraintLayout other than the
      // root, since the root's own id is never matched here.
      id = R.id.main_controls;
      ConstraintLayout mainControls = ViewBindings.findChildViewById(rootView, id);
      if (mainControls == null) {
        break missingId;
      }

      id = R.id.player_toolbar;
      MaterialToolbar playerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playerToolbar == null) {
        break missingId;
      }

      id = R.id.postion;
      TextView postion = ViewBindings.findChildViewById(rootView, id);
      if (postion == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as controls, so getRoot() and controls
      // return the same view.
      return new PlayerControlViewBinding((ConstraintLayout) rootView, btnAudio, btnChapter,
          btnLock, btnNext, btnPip, btnPlayPause, btnPrevious, btnResize, btnRotate, btnSpeed,
          btnSubtitle, btnUnlock, controls, controlsScrollView, duration, exoFfwd, exoRew,
          linearLayout, linearLayout2, mainControls, playerToolbar, postion, progressBar);
    }
    // Only reached by a break; the message carries the failing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
