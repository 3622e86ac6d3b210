/*
 * Binds the progress_dialog_layout layout to two typed views, a CircularProgressIndicator and a
 * TextView, under a ConstraintLayout root. inflate creates the layout, attaches it only on
 * request, and passes the root to bind, which looks up progress_bar then progress_text and throws
 * naming the first absent one; the constructor runs only once both are found.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView progressText;

  private ProgressDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false in every case so the root comes back as this layout's top view; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogLayoutBinding bind(@NonNull View rootView) {
    // The first view not found leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar;
      // Checked first, so if both ids are absent the message names progress_bar.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, only after both lookups succeed.
      return new ProgressDialogLayoutBinding((ConstraintLayout) rootView, progressBar,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
