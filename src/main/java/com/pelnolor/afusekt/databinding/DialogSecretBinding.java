/*
 * Gives typed access to the dialog_secret layout: a TextInputLayout named secret, a cancel button
 * and a submit button, under a ConstraintLayout root. Instances come from inflate, which builds
 * the layout and calls bind, or from bind directly on a tree from this layout. bind fetches the
 * three views by id and constructs the binding only if all are found. Otherwise it throws
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogSecretBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelAction;

  @NonNull
  public final TextInputLayout secret;

  @NonNull
  public final MaterialButton submitAction;

  private DialogSecretBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelAction, @NonNull TextInputLayout secret,
      @NonNull MaterialButton submitAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.secret = secret;
    this.submitAction = submitAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, because inflating with true would return the parent
    // and not the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecretBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Order decides which id the error names: cancel_action first, then secret, then
      // submit_action.
      id = R.id.cancel_action;
      MaterialButton cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.secret;
      TextInputLayout secret = ViewBindings.findChildViewById(rootView, id);
      if (secret == null) {
        break missingId;
      }

      id = R.id.submit_action;
      MaterialButton submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogSecretBinding((ConstraintLayout) rootView, cancelAction, secret,
          submitAction);
    }
    // The name has the form package:id/entry, e.g. "com.pelnolor.afusekt:id/secret" when that
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
