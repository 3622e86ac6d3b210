/*
 * Inflates or binds item_nfo_key_value, a LinearLayout row with key and value text views. The root
 * also fills the main field, so getRoot() and main are the same object. bind looks up only the key
 * and value children and throws naming the first one missing.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class ItemNfoKeyValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView value;

  @NonNull
  public static ItemNfoKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNfoKeyValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the row itself, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_nfo_key_value, parent, false);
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

  private ItemNfoKeyValueBinding(@NonNull LinearLayout rootView, @NonNull TextView key,
      @NonNull LinearLayout main, @NonNull TextView value) {
    this.rootView = rootView;
    this.key = key;
    this.main = main;
    this.value = value;
  }

  @NonNull
  public static ItemNfoKeyValueBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.key;
    TextView key = (TextView) ViewBindings.findChildViewById(rootView, R.id.key);
    if (key != null) {
      // The root layout itself is the "main" view.
      LinearLayout main = (LinearLayout) rootView;
      // id is not moved to R.id.value before this lookup; the failure branch below sets it
      // instead, so both failing paths leave id naming the missing view.
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, R.id.value);
      if (value != null) {
        return new ItemNfoKeyValueBinding(main, key, main, value);
      }
      // Only reached when value was null, so the message names value. When key is null this line
      // is skipped and id stays R.id.key.
      id = R.id.value;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
