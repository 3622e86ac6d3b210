/*
 * Binds the fragment_media_home layout: a FrameLayout root plus one required RecyclerView,
 * mediaSourceList. Callers get instances only through inflate or bind, and bind either returns a
 * complete binding or throws.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class FragmentMediaHomeBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 媒体源列表
   */
  @NonNull
  public final RecyclerView mediaSourceList;

  private FragmentMediaHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mediaSourceList) {
    this.rootView = rootView;
    this.mediaSourceList = mediaSourceList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to derive layout parameters. Attaching is done separately
   * with addView, so the returned root is the layout root, and parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentMediaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before the single lookup, so a missing mediaSourceList produces a message carrying
    // that ID's resource name.
    missingId: {
      id = R.id.mediaSourceList;
      RecyclerView mediaSourceList = ViewBindings.findChildViewById(rootView, id);
      if (mediaSourceList == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentMediaHomeBinding((FrameLayout) rootView, mediaSourceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
