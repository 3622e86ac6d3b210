/*
 * Wraps an inflated item_video_source card and exposes its children as typed, non-null fields.
 * inflate inflates the layout and passes the root to bind. bind looks up five child ids in order,
 * reuses the root card itself as main, and throws on the first id it cannot find. On the result,
 * getRoot and main return the same MaterialCardView.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/** A view binding for {@link R.layout#item_video_source}. */
public final class ItemVideoSourceBinding implements ViewBinding {
  /**
   * The same object as main, since bind passes the root for both.
   */
  @NonNull private final MaterialCardView rootView;

  /** The {@link R.id#loading} view as {@link CircularProgressIndicator}. */
  @NonNull
  public final CircularProgressIndicator loading;

  /** The {@link R.id#main} view as {@link MaterialCardView}. */
  @NonNull
  public final MaterialCardView main;

  /** The {@link R.id#more} view as {@link ImageView}. */
  @NonNull
  public final ImageView more;

  /** The {@link R.id#subtitle} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView subtitle;

  /** The {@link R.id#title} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView title;

  /** The {@link R.id#typeIcon} view as {@link ImageView}. */
  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public static ItemVideoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the parent is used only by the inflater
   * to build layout params.
   */
  @NonNull
  public static ItemVideoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card root itself, which bind casts to
    // MaterialCardView.
    View root = inflater.inflate(R.layout.item_video_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is null here.
   */
  private ItemVideoSourceBinding(@NonNull MaterialCardView rootView,
      @NonNull CircularProgressIndicator loading, @NonNull MaterialCardView main,
      @NonNull ImageView more, @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.loading = loading;
    this.main = main;
    this.more = more;
    this.subtitle = subtitle;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public static ItemVideoSourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id always holds the last id tried, so a break reports exactly the view that was missing;
    // lookups after it are skipped.
    missingId: {
      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // main is not searched for; it is the root cast. A root that is not a MaterialCardView
      // throws ClassCastException here, after loading was found and before more, subtitle, title
      // and typeIcon are checked.
      MaterialCardView main = (MaterialCardView) rootView;

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The repeated cast cannot fail, because the same object already passed it when main was
      // assigned.
      return new ItemVideoSourceBinding((MaterialCardView) rootView, loading, main, more, subtitle,
          title, typeIcon);
    }
    // Resolves the numeric id to its resource name, so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
