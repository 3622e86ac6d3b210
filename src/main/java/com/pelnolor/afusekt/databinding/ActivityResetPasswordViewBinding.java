/*
 * Binds the activity_reset_password_view layout: three TextInputLayout fields, two buttons, a
 * toolbar, and the root itself exposed as main. inflate creates the layout and delegates to bind.
 * bind checks each required child by id and builds the instance only when all are present; a
 * missing one produces a NullPointerException naming the resource. Because main is the root and
 * not a looked-up child, it can never be the missing view.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityResetPasswordViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputLayout account;

  @NonNull
  public final MaterialButton login;

  /**
   * The same object as rootView, exposed publicly under the name main.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final MaterialButton sendCode;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextInputLayout verificationCode;

  /**
   * Private; bind is the only caller, after every lookup has succeeded.
   */
  private ActivityResetPasswordViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout account, @NonNull MaterialButton login,
      @NonNull CoordinatorLayout main, @NonNull TextInputLayout password,
      @NonNull MaterialButton sendCode, @NonNull MaterialToolbar toolBar,
      @NonNull TextInputLayout verificationCode) {
    this.rootView = rootView;
    this.account = account;
    this.login = login;
    this.main = main;
    this.password = password;
    this.sendCode = sendCode;
    this.toolBar = toolBar;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; attachment, if requested,
    // is done below.
    View root = inflater.inflate(R.layout.activity_reset_password_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.account;
      TextInputLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // main takes the root directly instead of a lookup, so id is not updated here. If the root
      // is not a CoordinatorLayout, this cast throws ClassCastException before password and the
      // later views are searched.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.send_code;
      MaterialButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.verification_code;
      TextInputLayout verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      return new ActivityResetPasswordViewBinding((CoordinatorLayout) rootView, account, login,
          main, password, sendCode, toolBar, verificationCode);
    }
    // id holds the last id assigned before the break, for example R.id.send_code when that button
    // is missing. It is never the root's id, since main is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
