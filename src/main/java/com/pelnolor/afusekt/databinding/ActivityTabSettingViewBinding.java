/*
 * Binds the views of the activity_tab_setting_view layout: an app bar, a toolbar, two check boxes
 * and a list, plus the root itself exposed a second time as main. inflate builds the tree and
 * passes it to bind, which looks up each child by id and only then calls the private constructor,
 * so every field is non-null. A missing child makes bind throw a NullPointerException naming its
 * id.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivityTabSettingViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final MaterialCheckBox categoryCheck;

  /**
   * The same object as rootView: main is the layout's root, taken from the cast in bind rather
   * than looked up, so both fields point at one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final RecyclerView mediaSourceList;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final MaterialCheckBox yearCheck;

  private ActivityTabSettingViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout catDemoActivityAppbar, @NonNull MaterialCheckBox categoryCheck,
      @NonNull CoordinatorLayout main, @NonNull RecyclerView mediaSourceList,
      @NonNull MaterialToolbar toolBar, @NonNull MaterialCheckBox yearCheck) {
    this.rootView = rootView;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.categoryCheck = categoryCheck;
    this.main = main;
    this.mediaSourceList = mediaSourceList;
    this.toolBar = toolBar;
    this.yearCheck = yearCheck;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here; the parent only supplies layout params, and attaching is left to
    // the addView below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_tab_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSettingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each break jumps past the constructor call to the throw, with id holding the view whose
    // lookup returned null.
    missingId: {
      id = R.id.cat_demo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.categoryCheck;
      MaterialCheckBox categoryCheck = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheck == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, which searches beneath it, so main is the
      // root cast directly. This cast sits between lookups: a root that is not a CoordinatorLayout
      // throws a ClassCastException before mediaSourceList and the later views are checked, while
      // a missing app bar or categoryCheck is still reported first.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.mediaSourceList;
      RecyclerView mediaSourceList = ViewBindings.findChildViewById(rootView, id);
      if (mediaSourceList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.yearCheck;
      MaterialCheckBox yearCheck = ViewBindings.findChildViewById(rootView, id);
      if (yearCheck == null) {
        break missingId;
      }

      // rootView is cast again for the private rootView field, which yields the same instance
      // already stored in main.
      return new ActivityTabSettingViewBinding((CoordinatorLayout) rootView, catDemoActivityAppbar,
          categoryCheck, main, mediaSourceList, toolBar, yearCheck);
    }
    // The name is resolved from whatever id was last assigned. Example: if every view up to
    // mediaSourceList is present but toolBar is missing, id equals R.id.tool_bar and the message
    // names tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
