/*
 * Binds dialog_alist_video_source, a LinearLayout root holding seven Material TextInputLayout
 * fields and an inner LinearLayout, bottomSheetContext. The inflate overloads create the view tree
 * and always finish in bind, which resolves all eight children by ID in a fixed order. A binding
 * is returned only when every lookup succeeds. The first failure stops the search and throws a
 * NullPointerException naming that ID, so callers never see a null field.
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

public final class DialogAlistVideoSourceBinding implements ViewBinding {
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
  public final TextInputLayout otpCode;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout port;

  @NonNull
  public final TextInputLayout protocol;

  private DialogAlistVideoSourceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout account, @NonNull TextInputLayout address,
      @NonNull TextInputLayout backup, @NonNull LinearLayout bottomSheetContext,
      @NonNull TextInputLayout otpCode, @NonNull TextInputLayout password,
      @NonNull TextInputLayout port, @NonNull TextInputLayout protocol) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.backup = backup;
    this.bottomSheetContext = bottomSheetContext;
    this.otpCode = otpCode;
    this.password = password;
    this.port = port;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlistVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlistVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout params. attachToParent decides
    // below whether addView runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alist_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlistVideoSourceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // Order matters for the message: IDs are tried as account, address, backup,
      // bottom_sheet_context, otp_code, password, port, protocol, and id always holds the one
      // being tried.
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

      // This child is typed LinearLayout, unlike its TextInputLayout siblings. A view of another
      // class under this ID fails at the assignment with ClassCastException.
      id = R.id.bottom_sheet_context;
      LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContext == null) {
        break missingId;
      }

      id = R.id.otp_code;
      TextInputLayout otpCode = ViewBindings.findChildViewById(rootView, id);
      if (otpCode == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      return new DialogAlistVideoSourceBinding((LinearLayout) rootView, account, address, backup,
          bottomSheetContext, otpCode, password, port, protocol);
    }
    // For example, if account, address and backup exist but bottom_sheet_context does not, id
    // equals R.id.bottom_sheet_context here and the later four are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
