/*
 * Binds the item_download_task layout: eight child views are found by id, and a ninth reference,
 * videoBox, is the root itself rather than a child that is looked up. inflate creates the tree and
 * passes it to bind. bind checks each id in turn and builds the immutable holder only when all
 * eight are present; otherwise it throws and names the first one missing. As a result, rootView
 * and videoBox always refer to the same LinearLayout.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ItemDownloadTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPauseResume;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final MaterialTextView from;

  @NonNull
  public final MaterialCardView imageBox;

  @NonNull
  public final ImageView movieWall;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ConstraintLayout statusMask;

  @NonNull
  public final MaterialTextView tvFileName;

  /**
   * Same object as getRoot, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final LinearLayout videoBox;

  private ItemDownloadTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPauseResume, @NonNull ImageView delete, @NonNull MaterialTextView from,
      @NonNull MaterialCardView imageBox, @NonNull ImageView movieWall,
      @NonNull CircularProgressIndicator progressBar, @NonNull ConstraintLayout statusMask,
      @NonNull MaterialTextView tvFileName, @NonNull LinearLayout videoBox) {
    this.rootView = rootView;
    this.btnPauseResume = btnPauseResume;
    this.delete = delete;
    this.from = from;
    this.imageBox = imageBox;
    this.movieWall = movieWall;
    this.progressBar = progressBar;
    this.statusMask = statusMask;
    this.tvFileName = tvFileName;
    this.videoBox = videoBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the new root as the return value. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_download_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and id holds the last id tried, so the exception names the first
    // missing view. Example: if movieWall is absent, the four views before it are found, id
    // becomes R.id.movieWall, and the message reports it.
    missingId: {
      id = R.id.btnPauseResume;
      ImageView btnPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseResume == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.from;
      MaterialTextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.imageBox;
      MaterialCardView imageBox = ViewBindings.findChildViewById(rootView, id);
      if (imageBox == null) {
        break missingId;
      }

      id = R.id.movieWall;
      ImageView movieWall = ViewBindings.findChildViewById(rootView, id);
      if (movieWall == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusMask;
      ConstraintLayout statusMask = ViewBindings.findChildViewById(rootView, id);
      if (statusMask == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      MaterialTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root layout itself is the video box.
      LinearLayout videoBox = (LinearLayout) rootView;

      // A root that is not a LinearLayout already fails at the videoBox cast above, so this point
      // is reached only with a LinearLayout root and all eight children found.
      return new ItemDownloadTaskBinding((LinearLayout) rootView, btnPauseResume, delete, from,
          imageBox, movieWall, progressBar, statusMask, tvFileName, videoBox);
    }
    // videoBox is never reported here because it is not looked up by id; only the eight searched
    // ids can appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
