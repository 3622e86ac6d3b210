/*
 * Wraps a layout whose root view is a WebView, and exposes that one view both as the root and as
 * webView. The inflate overloads build the view tree and pass it to bind, which casts it; no child
 * lookup is needed because the root is the only view.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnolor.afusekt.R;

/**
 * Typed references for the activity_emby_web_login_view layout, whose root is the WebView itself.
 */
public final class ActivityEmbyWebLoginViewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private ActivityEmbyWebLoginViewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbyWebLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbyWebLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root itself; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_emby_web_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbyWebLoginViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a WebView fails here with ClassCastException.
    WebView webView = (WebView) rootView;
    return new ActivityEmbyWebLoginViewBinding(webView, webView);
  }
}
