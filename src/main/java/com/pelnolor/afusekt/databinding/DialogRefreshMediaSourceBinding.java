/*
 * Gives typed access to the two views of the dialog_refresh_media_source layout, a MaterialSwitch
 * and a TextInputLayout, under a LinearLayout root. inflate builds the layout and passes its root
 * to bind, which fetches both views by id. If either is absent, bind throws a NullPointerException
 * naming the first one missing, so an instance always has both fields set.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogRefreshMediaSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch replaceExistingImage;

  @NonNull
  public final TextInputLayout selectModel;

  private DialogRefreshMediaSourceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch replaceExistingImage, @NonNull TextInputLayout selectModel) {
    this.rootView = rootView;
    this.replaceExistingImage = replaceExistingImage;
    this.selectModel = selectModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRefreshMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRefreshMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching afterwards means bind always
    // receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_refresh_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRefreshMediaSourceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // replace_existing_image is looked up first, so if both ids are absent the error names it
      // rather than select_model.
      id = R.id.replace_existing_image;
      MaterialSwitch replaceExistingImage = ViewBindings.findChildViewById(rootView, id);
      if (replaceExistingImage == null) {
        break missingId;
      }

      id = R.id.select_model;
      TextInputLayout selectModel = ViewBindings.findChildViewById(rootView, id);
      if (selectModel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new DialogRefreshMediaSourceBinding((LinearLayout) rootView, replaceExistingImage,
          selectModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
