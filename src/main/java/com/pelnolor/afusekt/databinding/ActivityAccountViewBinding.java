/*
 * Binds the account screen's layout to typed fields: twenty-nine child views plus the
 * CoordinatorLayout root. inflate creates the view tree and passes its root to bind. bind resolves
 * each view by id in a fixed order and builds the binding only when all of them are present;
 * otherwise it throws, naming the first id that failed. Callers then read the public fields
 * directly and use getRoot as the screen's content view.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityAccountViewBinding implements ViewBinding {
  /**
   * Top element of the layout, returned by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView account;

  @NonNull
  public final ConstraintLayout accountBox;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ConstraintLayout accountInfo;

  @NonNull
  public final ConstraintLayout accountPay;

  @NonNull
  public final ImageView accountSet;

  @NonNull
  public final ConstraintLayout cancellationBox;

  @NonNull
  public final AppBarLayout catDemoActivityAppbar;

  @NonNull
  public final ConstraintLayout device;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ConstraintLayout opensubtitle;

  @NonNull
  public final ImageView opensubtitleIcon;

  @NonNull
  public final MaterialTextView orderStatus;

  @NonNull
  public final MaterialTextView orderTip;

  @NonNull
  public final ConstraintLayout passwordBox;

  @NonNull
  public final ImageView passwordSet;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final ImageView personSet;

  /**
   * Typed as RecyclerView because bind assigns the lookup result to this type; a different view
   * class under that id fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final RecyclerView products;

  @NonNull
  public final ConstraintLayout secretBox;

  @NonNull
  public final ImageView secretIcon;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final ConstraintLayout trakt;

  @NonNull
  public final ImageView traktIcon;

  @NonNull
  public final MaterialTextView username;

  @NonNull
  public final ConstraintLayout usernameBox;

  @NonNull
  public final ImageView usernameSet;

  @NonNull
  public final ConstraintLayout wiFiDirect;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Only assigns fields; the private constructor is reached solely through bind, so every field of
   * a binding is non-null.
   */
  private ActivityAccountViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView account, @NonNull ConstraintLayout accountBox,
      @NonNull ImageView accountIcon, @NonNull ConstraintLayout accountInfo,
      @NonNull ConstraintLayout accountPay, @NonNull ImageView accountSet,
      @NonNull ConstraintLayout cancellationBox, @NonNull AppBarLayout catDemoActivityAppbar,
      @NonNull ConstraintLayout device, @NonNull ImageView deviceIcon,
      @NonNull ConstraintLayout opensubtitle, @NonNull ImageView opensubtitleIcon,
      @NonNull MaterialTextView orderStatus, @NonNull MaterialTextView orderTip,
      @NonNull ConstraintLayout passwordBox, @NonNull ImageView passwordSet,
      @NonNull ImageView payIcon, @NonNull ImageView personSet, @NonNull RecyclerView products,
      @NonNull ConstraintLayout secretBox, @NonNull ImageView secretIcon,
      @NonNull MaterialToolbar toolBar, @NonNull ConstraintLayout trakt,
      @NonNull ImageView traktIcon, @NonNull MaterialTextView username,
      @NonNull ConstraintLayout usernameBox, @NonNull ImageView usernameSet,
      @NonNull ConstraintLayout wiFiDirect, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.account = account;
    this.accountBox = accountBox;
    this.accountIcon = accountIcon;
    this.accountInfo = accountInfo;
    this.accountPay = accountPay;
    this.accountSet = accountSet;
    this.cancellationBox = cancellationBox;
    this.catDemoActivityAppbar = catDemoActivityAppbar;
    this.device = device;
    this.deviceIcon = deviceIcon;
    this.opensubtitle = opensubtitle;
    this.opensubtitleIcon = opensubtitleIcon;
    this.orderStatus = orderStatus;
    this.orderTip = orderTip;
    this.passwordBox = passwordBox;
    this.passwordSet = passwordSet;
    this.payIcon = payIcon;
    this.personSet = personSet;
    this.products = products;
    this.secretBox = secretBox;
    this.secretIcon = secretIcon;
    this.toolBar = toolBar;
    this.trakt = trakt;
    this.traktIcon = traktIcon;
    this.username = username;
    this.usernameBox = usernameBox;
    this.usernameSet = usernameSet;
    this.wiFiDirect = wiFiDirect;
    this.wifiIcon = wifiIcon;
  }

  /**
   * Returns the very view bind received, not a new container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a root without container layout params, attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, and attachToParent
    // true with a null parent cannot be satisfied.
    View root = inflater.inflate(R.layout.activity_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written, and each one first records its id, so the id left behind
      // on a break belongs to the view that was missing; if both trakt and username are absent,
      // the exception names trakt because it is checked first.
      id = R.id.account;
      MaterialTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountBox;
      ConstraintLayout accountBox = ViewBindings.findChildViewById(rootView, id);
      if (accountBox == null) {
        break missingId;
      }

      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountInfo;
      ConstraintLayout accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.accountPay;
      ConstraintLayout accountPay = ViewBindings.findChildViewById(rootView, id);
      if (accountPay == null) {
        break missingId;
      }

      id = R.id.accountSet;
      ImageView accountSet = ViewBindings.findChildViewById(rootView, id);
      if (accountSet == null) {
        break missingId;
      }

      id = R.id.cancellationBox;
      ConstraintLayout cancellationBox = ViewBindings.findChildViewById(rootView, id);
      if (cancellationBox == null) {
        break missingId;
      }

      // The field name drops the underscores of this id and camel-cases it, so searching the code
      // for the id text will not find the field.
      id = R.id.catDemo_activity_appbar;
      AppBarLayout catDemoActivityAppbar = ViewBindings.findChildViewById(rootView, id);
      if (catDemoActivityAppbar == null) {
        break missingId;
      }

      id = R.id.device;
      ConstraintLayout device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.opensubtitle;
      ConstraintLayout opensubtitle = ViewBindings.findChildViewById(rootView, id);
      if (opensubtitle == null) {
        break missingId;
      }

      id = R.id.opensubtitleIcon;
      ImageView opensubtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (opensubtitleIcon == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      MaterialTextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderTip;
      MaterialTextView orderTip = ViewBindings.findChildViewById(rootView, id);
      if (orderTip == null) {
        break missingId;
      }

      id = R.id.passwordBox;
      ConstraintLayout passwordBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.passwordSet;
      ImageView passwordSet = ViewBindings.findChildViewById(rootView, id);
      if (passwordSet == null) {
        break missingId;
      }

      id = R.id.payIcon;
      ImageView payIcon = ViewBindings.findChildViewById(rootView, id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.personSet;
      ImageView personSet = ViewBindings.findChildViewById(rootView, id);
      if (personSet == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable asks for, so the cast to RecyclerView
      // is checked here; a layout that uses another widget under this id fails at this line
      // instead of breaking.
      id = R.id.products;
      RecyclerView products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.secretBox;
      ConstraintLayout secretBox = ViewBindings.findChildViewById(rootView, id);
      if (secretBox == null) {
        break missingId;
      }

      id = R.id.secretIcon;
      ImageView secretIcon = ViewBindings.findChildViewById(rootView, id);
      if (secretIcon == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.trakt;
      ConstraintLayout trakt = ViewBindings.findChildViewById(rootView, id);
      if (trakt == null) {
        break missingId;
      }

      id = R.id.traktIcon;
      ImageView traktIcon = ViewBindings.findChildViewById(rootView, id);
      if (traktIcon == null) {
        break missingId;
      }

      id = R.id.username;
      MaterialTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.usernameBox;
      ConstraintLayout usernameBox = ViewBindings.findChildViewById(rootView, id);
      if (usernameBox == null) {
        break missingId;
      }

      id = R.id.usernameSet;
      ImageView usernameSet = ViewBindings.findChildViewById(rootView, id);
      if (usernameSet == null) {
        break missingId;
      }

      id = R.id.wiFiDirect;
      ConstraintLayout wiFiDirect = ViewBindings.findChildViewById(rootView, id);
      if (wiFiDirect == null) {
        break missingId;
      }

      id = R.id.wifiIcon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups found a view; the cast of rootView happens
      // here, so a root that is not a CoordinatorLayout throws ClassCastException rather than the
      // missing-view error.
      return new ActivityAccountViewBinding((CoordinatorLayout) rootView, account, accountBox,
          accountIcon, accountInfo, accountPay, accountSet, cancellationBox, catDemoActivityAppbar,
          device, deviceIcon, opensubtitle, opensubtitleIcon, orderStatus, orderTip, passwordBox,
          passwordSet, payIcon, personSet, products, secretBox, secretIcon, toolBar, trakt,
          traktIcon, username, usernameBox, usernameSet, wiFiDirect, wifiIcon);
    }
    // The error path turns the recorded id back into a resource name, such as the entry for
    // accountPay if that view was absent, so the message identifies the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
