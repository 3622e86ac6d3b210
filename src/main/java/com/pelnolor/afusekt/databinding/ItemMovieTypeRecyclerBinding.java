/*
 * Inflates or binds item_movie_type_recycler: a LinearLayout root holding a ConstraintLayout box,
 * a see-all button, a type text and a HorizontalRecyclerView. inflate hands the new view to bind.
 * bind looks the four children up in order and returns a binding only if all of them exist, so
 * callers can use each field without null checks.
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
import com.pelnolor.afusekt.components.HorizontalRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemMovieTypeRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final MaterialButton seeAll;

  @NonNull
  public final MaterialTextView typeText;

  @NonNull
  public final HorizontalRecyclerView videoList;

  @NonNull
  public static ItemMovieTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieTypeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the layout root so that bind can cast it. parent
    // only supplies layout params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_movie_type_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemMovieTypeRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout box, @NonNull MaterialButton seeAll,
      @NonNull MaterialTextView typeText, @NonNull HorizontalRecyclerView videoList) {
    this.rootView = rootView;
    this.box = box;
    this.seeAll = seeAll;
    this.typeText = typeText;
    this.videoList = videoList;
  }

  @NonNull
  public static ItemMovieTypeRecyclerBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.box;
    // With box and see_all found but type_text absent, the chain stops at the third lookup and id
    // remains R.id.type_text for the error message.
    ConstraintLayout box = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.box);
    if (box != null) {
      id = R.id.see_all;
      MaterialButton seeAll = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.see_all);
      if (seeAll != null) {
        id = R.id.type_text;
        MaterialTextView typeText = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.type_text);
        if (typeText != null) {
          id = R.id.video_list;
          // The cast assumes video_list is a HorizontalRecyclerView and throws ClassCastException
          // otherwise, as does each cast in this chain.
          HorizontalRecyclerView videoList = (HorizontalRecyclerView) ViewBindings.findChildViewById(rootView, R.id.video_list);
          if (videoList != null) {
            return new ItemMovieTypeRecyclerBinding((LinearLayout) rootView, box, seeAll, typeText,
                videoList);
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
