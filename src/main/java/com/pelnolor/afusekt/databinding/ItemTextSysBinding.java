/*
 * Wraps an item_text_sys layout whose root is a single TextView, so there are no children to look
 * up and bind only checks and casts the root.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnolor.afusekt.R;

public final class ItemTextSysBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chip;

  private ItemTextSysBinding(@NonNull TextView rootView, @NonNull TextView chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_sys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSysBinding bind(@NonNull View rootView) {
    // Handed null, bind throws here with the message rootView instead of failing later on the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chip and the root are the same view object, so setting text through chip changes the view
    // that getRoot returns.
    TextView chip = (TextView) rootView;

    return new ItemTextSysBinding((TextView) rootView, chip);
  }
}
