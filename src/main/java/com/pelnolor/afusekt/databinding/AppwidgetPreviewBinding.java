/*
 * Binds the appwidget_preview layout, exposing its RelativeLayout root twice, as getRoot and as
 * the background field, plus a wall image and two text views. The views come from inflating the
 * layout or from an existing view passed to bind. bind checks the three looked-up children in
 * order and throws naming the first absent one, so no field is ever null.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class AppwidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView movieWall;

  @NonNull
  public final TextView overview;

  @NonNull
  public final TextView videoName;

  private AppwidgetPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView movieWall,
      @NonNull TextView overview, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.background = background;
    this.movieWall = movieWall;
    this.overview = overview;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // background is the root view itself, not a lookup, so it can never be the missing ID. The
      // cast throws ClassCastException if the root is another type.
      RelativeLayout background = (RelativeLayout) rootView;
      id = R.id.movie_wall;
      ImageView movieWall = ViewBindings.findChildViewById(rootView, id);
      if (movieWall == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      return new AppwidgetPreviewBinding((RelativeLayout) rootView, background, movieWall,
          overview, videoName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    // Control reaches here only through a break, after id was set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
