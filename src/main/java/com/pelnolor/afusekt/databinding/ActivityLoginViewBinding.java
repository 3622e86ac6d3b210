/*
 * Gives typed access to a login form with four TextInputLayouts, two MaterialButtons, two
 * MaterialTextViews and a toolbar inside a LinearLayout root. Both inflate overloads build the
 * tree and defer to bind, which resolves all nine children by id in a fixed order. bind either
 * returns a fully populated binding or throws, naming the first missing child, so callers can use
 * the public fields directly without null checks. getRoot returns the LinearLayout root itself.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.activity_login_view; every listed child is required, so bind fails if any
 * id is missing from the layout.
 */
public final class ActivityLoginViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout account;

  @NonNull
  public final MaterialButton change;

  @NonNull
  public final MaterialTextView forgotPassword;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout rePassword;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final MaterialTextView userPrivacyAgreement;

  /**
   * The constructor is private and bind is its only caller, so a binding never holds a null child.
   */
  private ActivityLoginViewBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout account,
      @NonNull MaterialButton change, @NonNull MaterialTextView forgotPassword,
      @NonNull MaterialButton login, @NonNull TextInputLayout password,
      @NonNull TextInputLayout rePassword, @NonNull MaterialToolbar toolBar,
      @NonNull TextInputLayout username, @NonNull MaterialTextView userPrivacyAgreement) {
    this.rootView = rootView;
    this.account = account;
    this.change = change;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.password = password;
    this.rePassword = rePassword;
    this.toolBar = toolBar;
    this.username = username;
    this.userPrivacyAgreement = userPrivacyAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attaching, so the root has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginViewBinding bind(@NonNull View rootView) {
    // Tracks the id currently being searched, so the error after the block can report the one that
    // failed.
    int id;
    // Lookups run in a fixed order and stop at the first null; if both password and username were
    // absent, only password would be reported, because it is checked first.
    missingId: {
      id = R.id.account;
      TextInputLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.change;
      MaterialButton change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      MaterialTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.rePassword;
      TextInputLayout rePassword = ViewBindings.findChildViewById(rootView, id);
      if (rePassword == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.userPrivacyAgreement;
      MaterialTextView userPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyAgreement == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails with ClassCastException
      // rather than the missing-view error.
      return new ActivityLoginViewBinding((LinearLayout) rootView, account, change, forgotPassword,
          login, password, rePassword, toolBar, username, userPrivacyAgreement);
    }
    // This is reached only through a break, when id still holds the failed lookup; getResourceName
    // turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, which keeps every
    // field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
