/*
 * Inflates or binds item_search_gird, a LinearLayout root holding the image backImage, a plain
 * View mark and a text. The root doubles as categoryBox, so getRoot() and categoryBox return the
 * same object. bind looks up only the three children and throws naming the first one missing.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class ItemSearchGirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout categoryBox;

  @NonNull
  public final View mark;

  @NonNull
  public final TextView text;

  @NonNull
  public static ItemSearchGirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated item itself for bind. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_search_gird, parent, false);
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

  private ItemSearchGirdBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout categoryBox, @NonNull View mark, @NonNull TextView text) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.categoryBox = categoryBox;
    this.mark = mark;
    this.text = text;
  }

  @NonNull
  public static ItemSearchGirdBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.back_image;
    ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_image);
    if (backImage != null) {
      // The root layout itself is the category box.
      LinearLayout categoryBox = (LinearLayout) rootView;
      id = R.id.mark;
      // mark is kept as a plain View, so no cast can fail here whatever view type the layout uses.
      View mark = ViewBindings.findChildViewById(rootView, R.id.mark);
      if (mark != null) {
        id = R.id.text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
        if (text != null) {
          return new ItemSearchGirdBinding(categoryBox, backImage, categoryBox, mark, text);
        }
      }
    }
    // If back_image resolves but mark is absent, id was set to R.id.mark before that lookup, so
    // the message names mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
