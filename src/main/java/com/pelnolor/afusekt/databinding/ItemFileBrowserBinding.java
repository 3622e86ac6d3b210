/*
 * Inflates or binds item_file_browser and holds its LinearLayout root plus three child views: a
 * folder-name text, an icon and a card. inflate always routes the new view through bind. bind
 * looks each child up by id in a fixed order and fails fast on the first one missing, so a
 * returned binding has every field non-null.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemFileBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView folderName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialCardView imageBox;

  @NonNull
  public static ItemFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while still returning the
    // layout root that bind casts. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.item_file_browser, parent, false);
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

  private ItemFileBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView folderName, @NonNull ImageView icon,
      @NonNull MaterialCardView imageBox) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.icon = icon;
    this.imageBox = imageBox;
  }

  @NonNull
  public static ItemFileBrowserBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.folder_name;
    MaterialTextView folderName = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.folder_name);
    if (folderName != null) {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon != null) {
        id = R.id.image_box;
        MaterialCardView imageBox = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.image_box);
        if (imageBox != null) {
          // Throws ClassCastException if the root is not a LinearLayout, even when all three
          // children were found.
          return new ItemFileBrowserBinding((LinearLayout) rootView, folderName, icon, imageBox);
        }
      }
    }
    // Reached only when a lookup returned null, and id then holds that view's id. For example,
    // with folder_name and icon found but image_box missing, the message names image_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
