/*
 * Gives typed access to the track_dialog layout. inflate builds the view tree from the layout
 * resource, attaches it to a parent only if asked, and hands the root to bind. bind finds the
 * single RecyclerView by id and wraps it with the root in a binding. bind can also be called
 * directly on a view tree that already exists.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class TrackDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trackList;

  private TrackDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView trackList) {
    this.rootView = rootView;
    this.trackList = trackList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in but attachToRoot is false, so the parent can supply layout params
    // while attaching happens below, only on request. A null parent with attachToParent true
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.track_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.track_list;
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      return new TrackDialogBinding((ConstraintLayout) rootView, trackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
