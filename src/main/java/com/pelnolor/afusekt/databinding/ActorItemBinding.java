/*
 * Binds the actor_item layout: a LinearLayout root holding one image view and two text views,
 * found by ID and kept as public final fields. The inflate overloads create the view tree and pass
 * it to bind. bind fails fast if any expected child is absent, so a constructed binding never
 * holds a null field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;

public final class ActorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actorHead;

  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView playTo;

  private ActorItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView actorHead,
      @NonNull TextView actorName, @NonNull TextView playTo) {
    this.rootView = rootView;
    this.actorHead = actorHead;
    this.actorName = actorName;
    this.playTo = playTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's LayoutParams apply. addView then attaches only
    // when asked, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.actor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported.
    int id;
    // id is reassigned before each lookup, so on break it names the view that was not found. For
    // example, if actor_head and actor_name exist but play_to does not, the exception names
    // play_to's resource.
    missingId: {
      id = R.id.actor_head;
      ImageView actorHead = ViewBindings.findChildViewById(rootView, id);
      if (actorHead == null) {
        break missingId;
      }

      id = R.id.actor_name;
      TextView actorName = ViewBindings.findChildViewById(rootView, id);
      if (actorName == null) {
        break missingId;
      }

      id = R.id.play_to;
      TextView playTo = ViewBindings.findChildViewById(rootView, id);
      if (playTo == null) {
        break missingId;
      }

      return new ActorItemBinding((LinearLayout) rootView, actorHead, actorName, playTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
