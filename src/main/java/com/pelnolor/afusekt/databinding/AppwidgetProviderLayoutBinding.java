/*
 * Binds appwidget_provider_layout: a RelativeLayout root, also exposed as background, with a
 * masked LinearLayout, a wall image and three text views. inflate creates the tree and hands it to
 * bind. bind looks up the five children in a fixed order and either builds the binding with every
 * field set or throws naming the first child not found. Fields are final and set only in the
 * private constructor.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class AppwidgetProviderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final LinearLayout masked;

  @NonNull
  public final ImageView movieWall;

  @NonNull
  public final TextView overview;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView videoName;

  private AppwidgetProviderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout masked,
      @NonNull ImageView movieWall, @NonNull TextView overview, @NonNull TextView source,
      @NonNull TextView videoName) {
    this.rootView = rootView;
    this.background = background;
    this.masked = masked;
    this.movieWall = movieWall;
    this.overview = overview;
    this.source = source;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetProviderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetProviderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false, and attaching is decided
    // by attachToParent below.
    View root = inflater.inflate(R.layout.appwidget_provider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetProviderLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // No lookup is done here: background aliases the root, so getRoot() and background return
      // the same view.
      RelativeLayout background = (RelativeLayout) rootView;
      // Lookup order decides which ID is reported. With masked present but movie_wall and source
      // both absent, only movie_wall is named, since the first break ends the block.
      id = R.id.masked;
      LinearLayout masked = ViewBindings.findChildViewById(rootView, id);
      if (masked == null) {
        break missingId;
      }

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

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      return new AppwidgetProviderLayoutBinding((RelativeLayout) rootView, background, masked,
          movieWall, overview, source, videoName);
    }
    // Each break leaves id holding the ID just searched for, which is turned into its resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
