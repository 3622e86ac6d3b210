/*
 * Binds dialog_aliyun_qr: a LinearLayout root holding a ConstraintLayout, bottomSheetContext, and
 * two ImageViews, close and qrCode. inflate produces the tree, and bind checks the three children
 * in order. bind throws with the first missing ID's resource name, so every field of a returned
 * binding is set.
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

public final class DialogAliyunQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContext;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView qrCode;

  private DialogAliyunQrBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomSheetContext, @NonNull ImageView close,
      @NonNull ImageView qrCode) {
    this.rootView = rootView;
    this.bottomSheetContext = bottomSheetContext;
    this.close = close;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAliyunQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAliyunQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate unattached so parent only contributes layout params. addView below runs only when
    // attachToParent is true and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_aliyun_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAliyunQrBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    missingId: {
      // bottom_sheet_context is typed ConstraintLayout here, while the alist dialog binding binds
      // the same ID as a LinearLayout, because each layout has its own binding.
      id = R.id.bottom_sheet_context;
      ConstraintLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContext == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      return new DialogAliyunQrBinding((LinearLayout) rootView, bottomSheetContext, close, qrCode);
    }
    // On a break, id is the ID just searched, e.g. R.id.qr_code when the first two were found, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
