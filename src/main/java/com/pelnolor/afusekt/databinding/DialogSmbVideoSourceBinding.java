/*
 * Gives typed access to the views of the dialog_smb_video_source layout: text input fields for
 * address, account, password and backup, and an inner LinearLayout, under a LinearLayout root.
 * inflate builds the layout and hands its root to bind, which can also be used on a tree inflated
 * elsewhere from the same layout. bind fetches the five views in a fixed order and constructs the
 * binding only when all are found, so the public fields are never null. On the first miss it
 * throws NullPointerException naming that view's id.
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
import com.google.android.material.textfield.TextInputLayout;

public final class DialogSmbVideoSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout account;

  @NonNull
  public final TextInputLayout address;

  @NonNull
  public final TextInputLayout backup;

  @NonNull
  public final LinearLayout bottomSheetContext;

  @NonNull
  public final TextInputLayout password;

  /**
   * Private, so the only way to get an instance is bind, which has checked every argument.
   */
  private DialogSmbVideoSourceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout account, @NonNull TextInputLayout address,
      @NonNull TextInputLayout backup, @NonNull LinearLayout bottomSheetContext,
      @NonNull TextInputLayout password) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.backup = backup;
    this.bottomSheetContext = bottomSheetContext;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmbVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmbVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; inflating with true would return the parent instead
    // of the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_smb_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmbVideoSourceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first absent id, so only that one is reported; e.g. if backup and
      // password were both absent, the error names backup.
      id = R.id.account;
      TextInputLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.address;
      TextInputLayout address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.backup;
      TextInputLayout backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      // This id is camelCase in the layout unlike the snake_case ids nearby; the field keeps the
      // same spelling.
      id = R.id.bottomSheetContext;
      LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContext == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogSmbVideoSourceBinding((LinearLayout) rootView, account, address, backup,
          bottomSheetContext, password);
    }
    // The name has the form package:id/entry, e.g. "com.pelnolor.afusekt:id/password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
