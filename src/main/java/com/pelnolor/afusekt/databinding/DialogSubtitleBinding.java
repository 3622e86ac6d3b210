/*
 * Gives typed access to the dialog_subtitle layout: a RecyclerView named trackList and a
 * TextInputLayout named videoType, under a LinearLayout root. inflate builds the layout and passes
 * its root to bind, which fetches both views by id and builds the binding only if both are
 * present. Otherwise it throws NullPointerException naming the first absent id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or layout manager is set on it here, so the list shows nothing until the holder of
   * the binding supplies them.
   */
  @NonNull
  public final RecyclerView trackList;

  @NonNull
  public final TextInputLayout videoType;

  private DialogSubtitleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView trackList,
      @NonNull TextInputLayout videoType) {
    this.rootView = rootView;
    this.trackList = trackList;
    this.videoType = videoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; inflating with true would return the parent, not
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // track_list is checked first, so if both ids are absent the error names it.
      id = R.id.track_list;
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      id = R.id.video_type;
      TextInputLayout videoType = ViewBindings.findChildViewById(rootView, id);
      if (videoType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogSubtitleBinding((LinearLayout) rootView, trackList, videoType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
