/*
 * Gives typed access to a settings screen with three switches, two buttons and a toolbar under a
 * LinearLayout root. Callers either inflate the layout, optionally adding it to a parent, or pass
 * an existing view to bind, and both paths end in bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all six are found; otherwise it throws, naming the first
 * id it could not find.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.activity_local_library_set_view; all switches, buttons and the toolbar are
 * required children.
 */
public final class ActivityLocalLibrarySetViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat automaticScraping;

  @NonNull
  public final MaterialButton getDetail;

  @NonNull
  public final SwitchCompat localLibrarySwitch;

  @NonNull
  public final SwitchCompat quickScanFile;

  @NonNull
  public final MaterialButton tabSet;

  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * The constructor is private, so every instance comes from bind, and none of its fields is ever
   * null.
   */
  private ActivityLocalLibrarySetViewBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat automaticScraping, @NonNull MaterialButton getDetail,
      @NonNull SwitchCompat localLibrarySwitch, @NonNull SwitchCompat quickScanFile,
      @NonNull MaterialButton tabSet, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.automaticScraping = automaticScraping;
    this.getDetail = getDetail;
    this.localLibrarySwitch = localLibrarySwitch;
    this.quickScanFile = quickScanFile;
    this.tabSet = tabSet;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalLibrarySetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalLibrarySetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_local_library_set_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalLibrarySetViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, and the only normal exit is the return
    // inside it, so reaching the code after the block always means a child was missing.
    missingId: {
      id = R.id.automaticScraping;
      SwitchCompat automaticScraping = ViewBindings.findChildViewById(rootView, id);
      if (automaticScraping == null) {
        break missingId;
      }

      id = R.id.getDetail;
      MaterialButton getDetail = ViewBindings.findChildViewById(rootView, id);
      if (getDetail == null) {
        break missingId;
      }

      id = R.id.localLibrarySwitch;
      SwitchCompat localLibrarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (localLibrarySwitch == null) {
        break missingId;
      }

      id = R.id.quickScanFile;
      SwitchCompat quickScanFile = ViewBindings.findChildViewById(rootView, id);
      if (quickScanFile == null) {
        break missingId;
      }

      id = R.id.tabSet;
      MaterialButton tabSet = ViewBindings.findChildViewById(rootView, id);
      if (tabSet == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityLocalLibrarySetViewBinding((LinearLayout) rootView, automaticScraping,
          getDetail, localLibrarySwitch, quickScanFile, tabSet, toolBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, if only tabSet is absent, the first four lookups pass and the message names tabSet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
