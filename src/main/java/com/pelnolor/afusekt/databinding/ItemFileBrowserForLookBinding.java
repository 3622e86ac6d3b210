/*
 * Inflates or binds item_file_browser_for_look, a ConstraintLayout root holding a controller
 * image, its LinearLayout box, a folder-name text, an icon and a play image. inflate passes the
 * new view to bind, which looks up the five children in order. bind builds the binding only when
 * all five are present, and otherwise throws naming the first one missing. The fields are public
 * and final, so callers read views straight off the binding.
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
import com.google.android.material.textview.MaterialTextView;

public final class ItemFileBrowserForLookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView controller;

  @NonNull
  public final LinearLayout controllerBox;

  @NonNull
  public final MaterialTextView folderName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView play;

  @NonNull
  public static ItemFileBrowserForLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBrowserForLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the inflated layout, not parent, because attach is false. addView
    // then attaches it only on request, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_browser_for_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemFileBrowserForLookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView controller, @NonNull LinearLayout controllerBox,
      @NonNull MaterialTextView folderName, @NonNull ImageView icon, @NonNull ImageView play) {
    this.rootView = rootView;
    this.controller = controller;
    this.controllerBox = controllerBox;
    this.folderName = folderName;
    this.icon = icon;
    this.play = play;
  }

  @NonNull
  public static ItemFileBrowserForLookBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.controller;
    // Each lookup sets id just before it runs, so once a lookup returns null the chain stops and
    // id keeps that view's id. If controller and controller_box exist but folder_name does not, id
    // ends as R.id.folder_name.
    ImageView controller = (ImageView) ViewBindings.findChildViewById(rootView, R.id.controller);
    if (controller != null) {
      id = R.id.controller_box;
      LinearLayout controllerBox = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.controller_box);
      if (controllerBox != null) {
        id = R.id.folder_name;
        MaterialTextView folderName = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.folder_name);
        if (folderName != null) {
          id = R.id.icon;
          ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
          if (icon != null) {
            id = R.id.play;
            ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, R.id.play);
            if (play != null) {
              // The root cast throws ClassCastException if the layout's root is not a
              // ConstraintLayout.
              return new ItemFileBrowserForLookBinding((ConstraintLayout) rootView, controller,
                  controllerBox, folderName, icon, play);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
