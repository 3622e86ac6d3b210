/*
 * Holds typed references to the activity_music_player_view layout: its ConstraintLayout root and
 * three children found by id, namely an AppBarLayout, a LinearLayout and a MaterialToolbar. Every
 * inflate path hands the fresh root to bind. bind checks the three ids in order and creates the
 * holder only when all are present; otherwise it throws, naming the first absent id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMusicPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final LinearLayout controlBox;

  /**
   * Same object as rootView and getRoot(). bind takes it from a cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * Stores the four references unchanged. Called only from bind, after every lookup has passed.
   */
  private ActivityMusicPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout catDemoActivityAppbar, @NonNull LinearLayout controlBox,
      @NonNull ConstraintLayout main, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.controlBox = controlBox;
    this.main = main;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for layout params only.
    // Attaching is left to the explicit addView below, which NPEs if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_music_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayerViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of this block; id then names the missing view.
    int id;
    // With toolBar absent, the first two lookups succeed, id ends as R.id.toolBar, and the block
    // exits to the throw below.
    missingId: {
      id = R.id.cat_demo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.control_box;
      LinearLayout controlBox = ViewBindings.findChildViewById(rootView, id);
      if (controlBox == null) {
        break missingId;
      }

      // Runs between the control_box and toolBar lookups. If rootView is not a ConstraintLayout,
      // this throws ClassCastException rather than the missing-id exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityMusicPlayerViewBinding((ConstraintLayout) rootView, catDemoActivityAppbar,
          controlBox, main, toolBar);
    }
    // Turns the id of the failed lookup into its resource name so the message identifies the view,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
