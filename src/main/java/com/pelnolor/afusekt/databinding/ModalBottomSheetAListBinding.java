/*
 * Collects the views of the modal_bottom_sheet_a_list layout, whose root is a CoordinatorLayout,
 * into final references for its eleven named children. The inflate methods inflate the layout and
 * pass the root to bind. bind looks each id up beneath the root in a fixed order and throws a
 * NullPointerException naming the first one absent; on success it returns the filled binding.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class ModalBottomSheetAListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CoordinatorLayout; it is not among the looked-up views, since
   * the lookup helper never returns the root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the TextInputLayout wrapper, not the text field; entered text is read through its
   * getEditText(), which can return null if the layout has no EditText child.
   */
  @NonNull
  public final TextInputLayout account;

  @NonNull
  public final TextInputLayout address;

  @NonNull
  public final LinearLayout bottomSheetContext;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * Its checked state is read through isChecked(); bind attaches no listener to it.
   */
  @NonNull
  public final MaterialSwitch isHttps;

  @NonNull
  public final TextInputLayout otpCode;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout port;

  /**
   * Found by id beneath the root like the other views, not taken from the root.
   */
  @NonNull
  public final FrameLayout standardBottomSheet;

  @NonNull
  public final MaterialButton sure;

  /**
   * Assigns without checks; bind is the only place that supplies these views.
   */
  private ModalBottomSheetAListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout account, @NonNull TextInputLayout address,
      @NonNull LinearLayout bottomSheetContext, @NonNull MaterialButton cancel,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull MaterialSwitch isHttps,
      @NonNull TextInputLayout otpCode, @NonNull TextInputLayout password,
      @NonNull TextInputLayout port, @NonNull FrameLayout standardBottomSheet,
      @NonNull MaterialButton sure) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.bottomSheetContext = bottomSheetContext;
    this.cancel = cancel;
    this.dragHandle = dragHandle;
    this.isHttps = isHttps;
    this.otpCode = otpCode;
    this.password = password;
    this.port = port;
    this.standardBottomSheet = standardBottomSheet;
    this.sure = sure;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetAListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetAListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent. Attaching
    // happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.modal_bottom_sheet_a_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetAListBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the exception below.
    int id;
    missingId: {
      // The first null lookup in this order decides which id the exception names; for example,
      // with both address and port absent, the message names address.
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

      id = R.id.bottom_sheet_context;
      LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContext == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.isHttps;
      MaterialSwitch isHttps = ViewBindings.findChildViewById(rootView, id);
      if (isHttps == null) {
        break missingId;
      }

      id = R.id.otpCode;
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

      id = R.id.standardBottomSheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.sure;
      MaterialButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; a root that is not a CoordinatorLayout
      // throws ClassCastException at this cast.
      return new ModalBottomSheetAListBinding((CoordinatorLayout) rootView, account, address,
          bottomSheetContext, cancel, dragHandle, isHttps, otpCode, password, port,
          standardBottomSheet, sure);
    }
    // id still holds the failing lookup's id here, and it is resolved to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
