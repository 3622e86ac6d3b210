/*
 * Inflates or binds item_nfo_card, a LinearLayout root with a RecyclerView info list, a type icon
 * and a type text. inflate passes the new view to bind, which resolves the three children in
 * order. bind throws naming the first missing id, so a built binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class ItemNfoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final ImageView nfoTypeIcon;

  @NonNull
  public final TextView nfoTypeText;

  @NonNull
  public static ItemNfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the returned view is the card layout, not parent. When
    // attachToParent is true, the caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_nfo_card, parent, false);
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

  private ItemNfoCardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView infoList,
      @NonNull ImageView nfoTypeIcon, @NonNull TextView nfoTypeText) {
    this.rootView = rootView;
    this.infoList = infoList;
    this.nfoTypeIcon = nfoTypeIcon;
    this.nfoTypeText = nfoTypeText;
  }

  @NonNull
  public static ItemNfoCardBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.info_list;
    // If info_list resolves but nfo_type_icon does not, id has already moved to
    // R.id.nfo_type_icon, which the error then names.
    RecyclerView infoList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.info_list);
    if (infoList != null) {
      id = R.id.nfo_type_icon;
      ImageView nfoTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.nfo_type_icon);
      if (nfoTypeIcon != null) {
        id = R.id.nfo_type_text;
        TextView nfoTypeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.nfo_type_text);
        if (nfoTypeText != null) {
          // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
          return new ItemNfoCardBinding((LinearLayout) rootView, infoList, nfoTypeIcon, nfoTypeText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
