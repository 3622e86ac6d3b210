/*
 * Binds the views of the about-screen layout to typed fields so callers reach them without their
 * own lookups. inflate builds the layout and hands its root to bind, which looks up eight required
 * child views by id. bind either returns a binding holding all of them or throws an exception
 * naming the first one it could not find. getRoot returns the CoordinatorLayout that the bound
 * views sit under.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAboutViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to this type, so the layout's top
   * element has to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView InstructionsForUse;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView officialWebsite;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final LinearLayout userBox;

  @NonNull
  public final MaterialTextView userPrivacyAgreement;

  @NonNull
  public final MaterialTextView version;

  /**
   * Only stores the views; every check happens in bind, so a binding exists only once all eight
   * fields have been found.
   */
  private ActivityAboutViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView InstructionsForUse, @NonNull AppBarLayout catDemoActivityAppbar,
      @NonNull ImageView imageView, @NonNull MaterialTextView officialWebsite,
      @NonNull MaterialToolbar toolBar, @NonNull LinearLayout userBox,
      @NonNull MaterialTextView userPrivacyAgreement, @NonNull MaterialTextView version) {
    this.rootView = rootView;
    this.InstructionsForUse = InstructionsForUse;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.imageView = imageView;
    this.officialWebsite = officialWebsite;
    this.toolBar = toolBar;
    this.userBox = userBox;
    this.userPrivacyAgreement = userPrivacyAgreement;
    this.version = version;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params are created; attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so after a break the id still names the view
    // that failed; for example, a layout lacking version reaches the throw with id set to
    // R.id.version once the seven earlier views were found.
    missingId: {
      id = R.id.InstructionsForUse;
      MaterialTextView InstructionsForUse = ViewBindings.findChildViewById(rootView, id);
      if (InstructionsForUse == null) {
        break missingId;
      }

      id = R.id.catDemo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.officialWebsite;
      MaterialTextView officialWebsite = ViewBindings.findChildViewById(rootView, id);
      if (officialWebsite == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.userBox;
      LinearLayout userBox = ViewBindings.findChildViewById(rootView, id);
      if (userBox == null) {
        break missingId;
      }

      id = R.id.userPrivacyAgreement;
      MaterialTextView userPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivityAboutViewBinding((CoordinatorLayout) rootView, InstructionsForUse,
          catDemoActivityAppbar, imageView, officialWebsite, toolBar, userBox, userPrivacyAgreement,
          version);
    }
    // Turns the numeric id into its resource name so that the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
