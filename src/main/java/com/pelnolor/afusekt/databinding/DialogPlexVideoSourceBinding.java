/*
 * Gives typed access to the views of the dialog_plex_video_source layout: text input fields for
 * address, port, account, password and backup, a MaterialSwitch named isHttps, cancel and sure
 * buttons, and an inner LinearLayout. inflate builds the layout and passes its root to bind; bind
 * can also be called directly on a tree from the same layout. bind fetches all nine views by id
 * and constructs the binding only when each is present, so the public fields are never null on an
 * instance. The layout's root must be a LinearLayout.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogPlexVideoSourceBinding implements ViewBinding {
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
  public final MaterialButton cancel;

  @NonNull
  public final MaterialSwitch isHttps;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputLayout port;

  @NonNull
  public final MaterialButton sure;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private DialogPlexVideoSourceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout account, @NonNull TextInputLayout address,
      @NonNull TextInputLayout backup, @NonNull LinearLayout bottomSheetContext,
      @NonNull MaterialButton cancel, @NonNull MaterialSwitch isHttps,
      @NonNull TextInputLayout password, @NonNull TextInputLayout port,
      @NonNull MaterialButton sure) {
    this.rootView = rootView;
    this.account = account;
    this.address = address;
    this.backup = backup;
    this.bottomSheetContext = bottomSheetContext;
    this.cancel = cancel;
    this.isHttps = isHttps;
    this.password = password;
    this.port = port;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlexVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlexVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; inflating with true would return the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_plex_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlexVideoSourceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups go in this order and the first miss ends the block, so the message names only that
      // id; e.g. if port and sure were both absent, the error names port.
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

      // This id is camelCase in the layout while the others are snake_case; the field name stays
      // the same either way.
      id = R.id.bottomSheetContext;
      LinearLayout bottomSheetContext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContext == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.is_https;
      MaterialSwitch isHttps = ViewBindings.findChildViewById(rootView, id);
      if (isHttps == null) {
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

      id = R.id.sure;
      MaterialButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogPlexVideoSourceBinding((LinearLayout) rootView, account, address, backup,
          bottomSheetContext, cancel, isHttps, password, port, sure);
    }
    // The name has the form package:id/entry, e.g. "com.pelnolor.afusekt:id/is_https" when the
    // switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
