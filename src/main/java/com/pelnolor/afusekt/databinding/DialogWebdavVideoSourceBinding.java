/*
 * Gives typed access to the views of the dialog_webdav_video_source layout: text input fields for
 * protocol, address, port, path, account, password and backup, and an inner LinearLayout, under a
 * LinearLayout root. inflate builds the layout and passes its root to bind, which can also be
 * called on a tree already inflated from this layout. bind fetches all eight views in a fixed
 * order and builds the binding only when every one is found, so no public field is null. On the
 * first miss it throws NullPointerException with that view's resource name.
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

public final class DialogWebdavVideoSourceBinding implements ViewBinding {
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

  @NonNull
  public final TextInputLayout path;

  @NonNull
  public final TextInputLayout port;

  @NonNull
  public final TextInputLayout protocol;

  /**
   * Private so that instances come only from bind after all eight lookups have succeeded.
   */
  private DialogWebdavVideoSourceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout account, @NonNull TextInputLayout address,
      @NonNull TextInputLayout backup, @NonNull LinearLayout bottomSheetContext,
      @NonNull TextInputLayout password, @NonNull TextInputLayout path,
      @NonNull TextInputLayout port, @NonNull TextInputLayout protocol) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.backup = backup;
    this.bottomSheetContext = bottomSheetContext;
    this.password = password;
    this.path = path;
    this.port = port;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebdavVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebdavVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand afterwards, because inflating with true would return the parent
    // instead of the layout root bind expects.
    View root = inflater.inflate(R.layout.dialog_webdav_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebdavVideoSourceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The first absent id ends the block and is the only one reported; e.g. if path and protocol
      // were both absent, the error names path.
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

      // This id is camelCase in the layout while the others are snake_case; the field keeps that
      // spelling.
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

      id = R.id.path;
      TextInputLayout path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.port;
      TextInputLayout port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextInputLayout protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogWebdavVideoSourceBinding((LinearLayout) rootView, account, address, backup,
          bottomSheetContext, password, path, port, protocol);
    }
    // The name has the form package:id/entry, e.g. "com.pelnolor.afusekt:id/port" when the port
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
