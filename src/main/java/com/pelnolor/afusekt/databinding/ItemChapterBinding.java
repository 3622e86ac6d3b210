/*
 * Binds the item_chapter layout: a LinearLayout root with a card, two image views and two text
 * views, each found by id. It looks up the same first four ids, with the same types, as
 * HistoryItemBinding, but then ends with subtitle and title where that class has progress and
 * seasonNum.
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
import com.google.android.material.textview.MaterialTextView;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout BtnBox;

  @NonNull
  public final MaterialCardView box;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout BtnBox,
      @NonNull MaterialCardView box, @NonNull ImageView image, @NonNull ImageView playBtn,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.BtnBox = BtnBox;
    this.box = box;
    this.image = image;
    this.playBtn = playBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and the caller attaches getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than parent. A
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw below. Because id is set just before each lookup,
    // a missing subtitle, for example, is reported as subtitle even though the four earlier views
    // were found.
    missingId: {
      id = R.id.BtnBox;
      ConstraintLayout BtnBox = ViewBindings.findChildViewById(rootView, id);
      if (BtnBox == null) {
        break missingId;
      }

      id = R.id.box;
      MaterialCardView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views are non-null. rootView must be a LinearLayout, or the cast
      // throws.
      return new ItemChapterBinding((LinearLayout) rootView, BtnBox, box, image, playBtn, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
