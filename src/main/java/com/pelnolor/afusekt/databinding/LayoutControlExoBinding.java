/*
 * Binds the player control overlay inflated from layout_control_exo and exposes its children as
 * typed, non-null fields. Forty-one are found by id, and one, exoControllerView, is the root
 * itself. Both inflate overloads end in bind. bind walks a fixed list of ids from top to bottom,
 * stops at the first one the tree lacks and throws naming it, and otherwise passes everything to
 * the private constructor in one call. The play_view_for_set child is not stored as a raw view; it
 * is wrapped in its own PlayExoViewForSetBinding, so its inner views are reached through that
 * nested binding. Every field is final, so nothing changes after construction.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/** A view binding for {@link R.layout#layout_control_exo}. */
public final class LayoutControlExoBinding implements ViewBinding {
  /**
   * The ConstraintLayout every lookup in bind searched under; it is returned by getRoot and is the
   * same object as exoControllerView.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The {@link R.id#audio_track} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton audioTrack;

  /** The {@link R.id#back} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton back;

  /** The {@link R.id#background} view as {@link ImageView}. */
  @NonNull
  public final ImageView background;

  /** The {@link R.id#bottom_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout bottomBox;

  /** The {@link R.id#crop_rotate} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton cropRotate;

  /** The {@link R.id#cycle_decoder_btn} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView cycleDecoderBtn;

  /** The {@link R.id#dan} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton dan;

  /**
   * The RecyclerView found under R.id.episode_list; like every field here it is final and non-null
   * once bind returns.
   */
  @NonNull
  public final RecyclerView episodeList;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot always return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout exoControllerView;

  /** The {@link R.id#fast_forword_pad} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton fastForwordPad;

  /** The {@link R.id#fast_rewind_pad} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton fastRewindPad;

  /** The {@link R.id#gesture_text_view} view as {@link TextView}. */
  @NonNull
  public final TextView gestureTextView;

  /** The {@link R.id#get_last} view as {@link ImageView}. */
  @NonNull
  public final ImageView getLast;

  /** The {@link R.id#get_next} view as {@link ImageView}. */
  @NonNull
  public final ImageView getNext;

  /** The {@link R.id#jump} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView jump;

  /**
   * A ConstraintLayout found by R.id.name_box under the root, unlike exoControllerView, which is
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout nameBox;

  /** The {@link R.id#next_last_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout nextLastBox;

  /** The {@link R.id#pip} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton pip;

  /** The {@link R.id#play_pause} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton playPause;

  /** The {@link R.id#play_view_for_set} view as {@link PlayExoViewForSetBinding}. */
  @NonNull
  public final PlayExoViewForSetBinding playViewForSet;

  /** The {@link R.id#progress} view as {@link LinearProgressIndicator}. */
  @NonNull
  public final LinearProgressIndicator progress;

  /** The {@link R.id#progress_all} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView progressAll;

  /** The {@link R.id#progress_bar_type} view as {@link ImageView}. */
  @NonNull
  public final ImageView progressBarType;

  /** The {@link R.id#progress_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout progressBox;

  /** The {@link R.id#progress_now} view as {@link MaterialTextView}. */
  @NonNull
  public final MaterialTextView progressNow;

  /** The {@link R.id#seek_bar} view as {@link AppCompatSeekBar}. */
  @NonNull
  public final AppCompatSeekBar seekBar;

  /** The {@link R.id#select_e_p} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton selectEP;

  /** The {@link R.id#set} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton set;

  /** The {@link R.id#speed_add} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton speedAdd;

  /** The {@link R.id#speed_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout speedBox;

  /** The {@link R.id#speed_fast_tip} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout speedFastTip;

  /** The {@link R.id#speed_reduce} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton speedReduce;

  /** The {@link R.id#speed_text} view as {@link TextView}. */
  @NonNull
  public final TextView speedText;

  /** The {@link R.id#speedTextView} view as {@link TextView}. */
  @NonNull
  public final TextView speedTextView;

  /** The {@link R.id#speed_value_tip} view as {@link TextView}. */
  @NonNull
  public final TextView speedValueTip;

  /** The {@link R.id#subtitle} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton subtitle;

  /** The {@link R.id#time_text_view} view as {@link TextView}. */
  @NonNull
  public final TextView timeTextView;

  /** The {@link R.id#top_left_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout topLeftBox;

  /** The {@link R.id#top_right_box} view as {@link LinearLayout}. */
  @NonNull
  public final LinearLayout topRightBox;

  /** The {@link R.id#videoName} view as {@link TextView}. */
  @NonNull
  public final TextView videoName;

  /** The {@link R.id#videoNameLogo} view as {@link ImageView}. */
  @NonNull
  public final ImageView videoNameLogo;

  /** The {@link R.id#video_scale_type} view as {@link ImageButton}. */
  @NonNull
  public final ImageButton videoScaleType;

  /**
   * Inflates detached with no parent, so the overlay root gets no container layout params until
   * someone adds it.
   */
  @NonNull
  public static LayoutControlExoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent makes addView throw a NullPointerException
   * before any binding is built.
   */
  @NonNull
  public static LayoutControlExoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the overlay root; with true the
    // inflater would return the parent instead, and the ConstraintLayout casts in bind rely on
    // getting the layout's own root.
    View root = inflater.inflate(R.layout.layout_control_exo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind runs, so if a required child is missing the overlay is already
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Returns the same object as exoControllerView; the override narrows ViewBinding's View return
   * type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private and reached only from the final return in bind, so each argument has already passed
   * its null check. The argument order must match that call exactly: many neighbours share a type,
   * such as getLast and getNext (both ImageView) or speedText and speedTextView (both TextView),
   * so a swap would still compile.
   */
  private LayoutControlExoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton audioTrack, @NonNull ImageButton back, @NonNull ImageView background,
      @NonNull LinearLayout bottomBox, @NonNull ImageButton cropRotate,
      @NonNull MaterialTextView cycleDecoderBtn, @NonNull ImageButton dan,
      @NonNull RecyclerView episodeList, @NonNull ConstraintLayout exoControllerView,
      @NonNull ImageButton fastForwordPad, @NonNull ImageButton fastRewindPad,
      @NonNull TextView gestureTextView, @NonNull ImageView getLast, @NonNull ImageView getNext,
      @NonNull MaterialTextView jump, @NonNull ConstraintLayout nameBox,
      @NonNull LinearLayout nextLastBox, @NonNull ImageButton pip,
      @NonNull ImageButton playPause, @NonNull PlayExoViewForSetBinding playViewForSet,
      @NonNull LinearProgressIndicator progress, @NonNull MaterialTextView progressAll,
      @NonNull ImageView progressBarType, @NonNull LinearLayout progressBox,
      @NonNull MaterialTextView progressNow, @NonNull AppCompatSeekBar seekBar,
      @NonNull ImageButton selectEP, @NonNull ImageButton set, @NonNull ImageButton speedAdd,
      @NonNull LinearLayout speedBox, @NonNull LinearLayout speedFastTip,
      @NonNull ImageButton speedReduce, @NonNull TextView speedText,
      @NonNull TextView speedTextView, @NonNull TextView speedValueTip,
      @NonNull ImageButton subtitle, @NonNull TextView timeTextView,
      @NonNull LinearLayout topLeftBox, @NonNull LinearLayout topRightBox,
      @NonNull TextView videoName, @NonNull ImageView videoNameLogo,
      @NonNull ImageButton videoScaleType) {
    // Each field is assigned exactly once here, so a binding stays tied to the views found when
    // bind ran.
    this.rootView = rootView;
    this.audioTrack = audioTrack;
    this.back = back;
    this.background = background;
    this.bottomBox = bottomBox;
    this.cropRotate = cropRotate;
    this.cycleDecoderBtn = cycleDecoderBtn;
    this.dan = dan;
    this.episodeList = episodeList;
    this.exoControllerView = exoControllerView;
    this.fastForwordPad = fastForwordPad;
    this.fastRewindPad = fastRewindPad;
    this.gestureTextView = gestureTextView;
    this.getLast = getLast;
    this.getNext = getNext;
    this.jump = jump;
    this.nameBox = nameBox;
    this.nextLastBox = nextLastBox;
    this.pip = pip;
    this.playPause = playPause;
    this.playViewForSet = playViewForSet;
    this.progress = progress;
    this.progressAll = progressAll;
    this.progressBarType = progressBarType;
    this.progressBox = progressBox;
    this.progressNow = progressNow;
    this.seekBar = seekBar;
    this.selectEP = selectEP;
    this.set = set;
    this.speedAdd = speedAdd;
    this.speedBox = speedBox;
    this.speedFastTip = speedFastTip;
    this.speedReduce = speedReduce;
    this.speedText = speedText;
    this.speedTextView = speedTextView;
    this.speedValueTip = speedValueTip;
    this.subtitle = subtitle;
    this.timeTextView = timeTextView;
    this.topLeftBox = topLeftBox;
    this.topRightBox = topRightBox;
    this.videoName = videoName;
    this.videoNameLogo = videoNameLogo;
    this.videoScaleType = videoScaleType;
  }

  /**
   * Requires rootView to be a ConstraintLayout containing every listed id, each with its expected
   * view class. A child of the wrong class fails with ClassCastException on assignment; a missing
   * one fails with the NullPointerException at the end.
   */
  @NonNull
  public static LayoutControlExoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that was not found.
    // For example, if every view up to dan exists but episode_list does not, id ends as
    // R.id.episode_list and none of the later ids are searched.
    missingId: {
      id = R.id.audio_track;
      ImageButton audioTrack = ViewBindings.findChildViewById(rootView, id);
      if (audioTrack == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_box;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.crop_rotate;
      ImageButton cropRotate = ViewBindings.findChildViewById(rootView, id);
      if (cropRotate == null) {
        break missingId;
      }

      id = R.id.cycle_decoder_btn;
      MaterialTextView cycleDecoderBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleDecoderBtn == null) {
        break missingId;
      }

      id = R.id.dan;
      ImageButton dan = ViewBindings.findChildViewById(rootView, id);
      if (dan == null) {
        break missingId;
      }

      id = R.id.episode_list;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      // The root cast sits mid-sequence, so a root of another class throws ClassCastException
      // here, after the first eight children were found and before fast_forword_pad is checked.
      ConstraintLayout exoControllerView = (ConstraintLayout) rootView;

      id = R.id.fast_forword_pad;
      ImageButton fastForwordPad = ViewBindings.findChildViewById(rootView, id);
      if (fastForwordPad == null) {
        break missingId;
      }

      id = R.id.fast_rewind_pad;
      ImageButton fastRewindPad = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindPad == null) {
        break missingId;
      }

      id = R.id.gesture_text_view;
      TextView gestureTextView = ViewBindings.findChildViewById(rootView, id);
      if (gestureTextView == null) {
        break missingId;
      }

      id = R.id.get_last;
      ImageView getLast = ViewBindings.findChildViewById(rootView, id);
      if (getLast == null) {
        break missingId;
      }

      id = R.id.get_next;
      ImageView getNext = ViewBindings.findChildViewById(rootView, id);
      if (getNext == null) {
        break missingId;
      }

      id = R.id.jump;
      MaterialTextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.name_box;
      ConstraintLayout nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.next_last_box;
      LinearLayout nextLastBox = ViewBindings.findChildViewById(rootView, id);
      if (nextLastBox == null) {
        break missingId;
      }

      id = R.id.pip;
      ImageButton pip = ViewBindings.findChildViewById(rootView, id);
      if (pip == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_view_for_set;
      // Fetched as a plain View because only its presence is checked here; the typed wrapper
      // stored in the field is built by the nested bind below.
      View playViewForSet = ViewBindings.findChildViewById(rootView, id);
      if (playViewForSet == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null; anything it
      // throws propagates out of this bind unchanged, because no handler surrounds the call.
      PlayExoViewForSetBinding binding_playViewForSet = PlayExoViewForSetBinding.bind(playViewForSet);

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_all;
      MaterialTextView progressAll = ViewBindings.findChildViewById(rootView, id);
      if (progressAll == null) {
        break missingId;
      }

      id = R.id.progress_bar_type;
      ImageView progressBarType = ViewBindings.findChildViewById(rootView, id);
      if (progressBarType == null) {
        break missingId;
      }

      id = R.id.progress_box;
      LinearLayout progressBox = ViewBindings.findChildViewById(rootView, id);
      if (progressBox == null) {
        break missingId;
      }

      id = R.id.progress_now;
      MaterialTextView progressNow = ViewBindings.findChildViewById(rootView, id);
      if (progressNow == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.select_e_p;
      ImageButton selectEP = ViewBindings.findChildViewById(rootView, id);
      if (selectEP == null) {
        break missingId;
      }

      id = R.id.set;
      ImageButton set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.speed_add;
      ImageButton speedAdd = ViewBindings.findChildViewById(rootView, id);
      if (speedAdd == null) {
        break missingId;
      }

      id = R.id.speed_box;
      LinearLayout speedBox = ViewBindings.findChildViewById(rootView, id);
      if (speedBox == null) {
        break missingId;
      }

      id = R.id.speed_fast_tip;
      LinearLayout speedFastTip = ViewBindings.findChildViewById(rootView, id);
      if (speedFastTip == null) {
        break missingId;
      }

      id = R.id.speed_reduce;
      ImageButton speedReduce = ViewBindings.findChildViewById(rootView, id);
      if (speedReduce == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      // speed_text and speedTextView are two separate ids; both are required, and each is bound to
      // its own TextView field.
      id = R.id.speedTextView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speed_value_tip;
      TextView speedValueTip = ViewBindings.findChildViewById(rootView, id);
      if (speedValueTip == null) {
        break missingId;
      }

      // Resource ids are shared across the app's layouts, so R.id.subtitle is the same integer
      // used in ItemVideoSourceBinding, where it is a MaterialTextView; in this layout the view
      // under it must be an ImageButton.
      id = R.id.subtitle;
      ImageButton subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.top_left_box;
      LinearLayout topLeftBox = ViewBindings.findChildViewById(rootView, id);
      if (topLeftBox == null) {
        break missingId;
      }

      id = R.id.top_right_box;
      LinearLayout topRightBox = ViewBindings.findChildViewById(rootView, id);
      if (topRightBox == null) {
        break missingId;
      }

      id = R.id.videoName;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.videoNameLogo;
      ImageView videoNameLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoNameLogo == null) {
        break missingId;
      }

      // The last lookup; once it succeeds every required view exists, so the constructor call
      // below receives no null.
      id = R.id.video_scale_type;
      ImageButton videoScaleType = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleType == null) {
        break missingId;
      }

      // Passes binding_playViewForSet rather than the raw view, so the playViewForSet field holds
      // the nested binding. The root cast repeated here cannot fail, because the same object
      // already passed it when exoControllerView was assigned.
      return new LayoutControlExoBinding((ConstraintLayout) rootView, audioTrack, back, background,
          bottomBox, cropRotate, cycleDecoderBtn, dan, episodeList,
          exoControllerView, fastForwordPad, fastRewindPad, gestureTextView, getLast,
          getNext, jump, nameBox, nextLastBox, pip, playPause, binding_playViewForSet, progress,
          progressAll, progressBarType, progressBox, progressNow, seekBar, selectEP, set, speedAdd,
          speedBox, speedFastTip, speedReduce, speedText, speedTextView, speedValueTip, subtitle,
          timeTextView, topLeftBox, topRightBox, videoName, videoNameLogo, videoScaleType);
    }
    // getResourceName turns the id of the missing view into its package-qualified resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of bind or either inflate overload get either
    // a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
