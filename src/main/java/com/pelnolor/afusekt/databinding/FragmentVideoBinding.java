/*
 * Binds the fragment_video layout: six child views found by ID, plus videoFragment, which is the
 * FrameLayout root itself rather than a separate child. inflate creates the layout and passes its
 * root to bind. bind returns a binding only when every looked-up view exists and otherwise throws,
 * naming the first missing one. otherRecycler uses the app's own HorizontalRecyclerView type.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.components.HorizontalRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentVideoBinding implements ViewBinding {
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

  /**
   * 其他列表框
   */
  @NonNull
  public final ConstraintLayout otherListBox;

  /**
   * 其他列表
   */
  @NonNull
  public final HorizontalRecyclerView otherRecycler;

  /**
   * 查看全部
   */
  @NonNull
  public final MaterialButton seeAll;

  /**
   * Found under R.id.typeText by bind, like the other views, so it is never null on a constructed
   * binding.
   */
  @NonNull
  public final MaterialTextView typeText;

  /**
   * 与根布局相同
   */
  @NonNull
  public final FrameLayout videoFragment;

  /**
   * Looked up last in bind, so it is the view named in the exception only when all five earlier
   * lookups succeed.
   */
  @NonNull
  public final RecyclerView videoTypeRecycler;

  /**
   * Receives the root twice, as rootView and as videoFragment; both fields refer to the same
   * object.
   */
  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mediaSourceList, @NonNull ConstraintLayout otherListBox,
      @NonNull HorizontalRecyclerView otherRecycler, @NonNull MaterialButton seeAll,
      @NonNull MaterialTextView typeText, @NonNull FrameLayout videoFragment,
      @NonNull RecyclerView videoTypeRecycler) {
    this.rootView = rootView;
    this.mediaSourceList = mediaSourceList;
    this.otherListBox = otherListBox;
    this.otherRecycler = otherRecycler;
    this.seeAll = seeAll;
    this.typeText = typeText;
    this.videoFragment = videoFragment;
    this.videoTypeRecycler = videoTypeRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root. When attachToParent
   * is true, the root is then added with addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.mediaSourceList;
      RecyclerView mediaSourceList = ViewBindings.findChildViewById(rootView, id);
      if (mediaSourceList == null) {
        break missingId;
      }

      id = R.id.otherListBox;
      ConstraintLayout otherListBox = ViewBindings.findChildViewById(rootView, id);
      if (otherListBox == null) {
        break missingId;
      }

      id = R.id.otherRecycler;
      HorizontalRecyclerView otherRecycler = ViewBindings.findChildViewById(rootView, id);
      if (otherRecycler == null) {
        break missingId;
      }

      id = R.id.seeAll;
      MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.typeText;
      MaterialTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root is used directly for videoFragment with no lookup, so this step leaves id
      // unchanged and can never cause the missing-view error. It throws ClassCastException if the
      // root is not a FrameLayout.
      FrameLayout videoFragment = (FrameLayout) rootView;

      id = R.id.videoTypeRecycler;
      RecyclerView videoTypeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeRecycler == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new FragmentVideoBinding((FrameLayout) rootView, mediaSourceList, otherListBox,
          otherRecycler, seeAll, typeText, videoFragment, videoTypeRecycler);
    }
    // id holds the last ID assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
