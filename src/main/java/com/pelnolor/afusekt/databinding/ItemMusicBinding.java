/*
 * Inflates or binds item_music, a ConstraintLayout root with the image views favorite and image, a
 * header card, and text views for artist and name. bind is the one place where views are resolved,
 * and inflate delegates to it. bind returns a binding only after all five ids are found in a fixed
 * order, and it throws for the first one missing.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final MaterialCardView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView musicArtist;

  @NonNull
  public final TextView musicName;

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the music layout itself. Attaching it afterward through
    // addView places it in the same parent while keeping that root for bind, and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favorite,
      @NonNull MaterialCardView header, @NonNull ImageView image, @NonNull TextView musicArtist,
      @NonNull TextView musicName) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.header = header;
    this.image = image;
    this.musicArtist = musicArtist;
    this.musicName = musicName;
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    // The id of the view that was looked up last, reported if it is missing.
    int id = R.id.favorite;
    // The lookup order fixes which id is reported. If both header and music_name are missing,
    // header is checked first, so id stops at R.id.header.
    ImageView favorite = (ImageView) ViewBindings.findChildViewById(rootView, R.id.favorite);
    if (favorite != null) {
      id = R.id.header;
      MaterialCardView header = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.header);
      if (header != null) {
        id = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        if (image != null) {
          id = R.id.music_artist;
          TextView musicArtist = (TextView) ViewBindings.findChildViewById(rootView, R.id.music_artist);
          if (musicArtist != null) {
            id = R.id.music_name;
            TextView musicName = (TextView) ViewBindings.findChildViewById(rootView, R.id.music_name);
            if (musicName != null) {
              // If the root is not a ConstraintLayout this cast throws ClassCastException, unlike
              // the NullPointerException raised for a missing child.
              return new ItemMusicBinding((ConstraintLayout) rootView, favorite, header, image,
                  musicArtist, musicName);
            }
          }
        }
      }
    }
    // id here is always the one whose lookup returned null, never a view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
