/*
 * Collects the views of the layout_control_mpv layout into one object of final references, so
 * callers reach each widget without searching by id again. Either inflate method inflates that
 * layout and hands its root to bind, and bind can also take a root inflated elsewhere. bind looks
 * up each required id beneath the root in a fixed order and wraps the playViewForSet subtree in
 * its own nested binding. It throws a NullPointerException naming the first id it cannot find. The
 * root must be a ConstraintLayout and serves both as getRoot and as mpvControllerView.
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

/**
 * Holds only view references set once at construction; it keeps no other state and neither listens
 * to nor changes the views itself.
 */
public final class LayoutControlMpvBinding implements ViewBinding {
  /**
   * Same object as mpvControllerView, because bind casts the incoming root to ConstraintLayout for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton about;

  @NonNull
  public final ImageButton audioTrack;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomBox;

  @NonNull
  public final ImageButton chapter;

  @NonNull
  public final ImageButton cropRotate;

  @NonNull
  public final MaterialTextView cycleDecoderBtn;

  @NonNull
  public final ImageButton dan;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final ImageButton fastForwordPad;

  @NonNull
  public final ImageButton fastRewindPad;

  @NonNull
  public final TextView gestureTextView;

  @NonNull
  public final ImageView getLast;

  @NonNull
  public final ImageView getNext;

  @NonNull
  public final MaterialTextView jump;

  /**
   * Not found by id: bind assigns the root itself here, because the lookup helper searches only
   * below the root and could never return it.
   */
  @NonNull
  public final ConstraintLayout mpvControllerView;

  @NonNull
  public final ConstraintLayout nameBox;

  @NonNull
  public final LinearLayout nextLastBox;

  @NonNull
  public final ImageButton pip;

  @NonNull
  public final ImageButton playPause;

  /**
   * Holds the nested binding built from the view with id playViewForSet, not that view itself.
   */
  @NonNull
  public final PlayViewForSetBinding playViewForSet;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialTextView progressAll;

  @NonNull
  public final ImageView progressBarType;

  @NonNull
  public final LinearLayout progressBox;

  @NonNull
  public final MaterialTextView progressNow;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ImageButton selectEP;

  @NonNull
  public final ImageButton set;

  @NonNull
  public final ImageButton speedAdd;

  @NonNull
  public final LinearLayout speedBox;

  @NonNull
  public final LinearLayout speedFastTip;

  @NonNull
  public final ImageButton speedReduce;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final TextView speedValueTip;

  @NonNull
  public final ImageButton subtitle;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout topLeftBox;

  @NonNull
  public final LinearLayout topRightBox;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final ImageView videoNameLogo;

  @NonNull
  public final ImageButton videoScaleType;

  /**
   * Stores its arguments without checking them, so non-null and correctly typed views are
   * guaranteed only by bind; being private, it can be reached only through bind or the inflate
   * methods.
   */
  private LayoutControlMpvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton about,
      @NonNull ImageButton audioTrack, @NonNull ImageButton back, @NonNull ImageView background,
      @NonNull LinearLayout bottomBox, @NonNull ImageButton chapter,
      @NonNull ImageButton cropRotate, @NonNull MaterialTextView cycleDecoderBtn,
      @NonNull ImageButton dan, @NonNull RecyclerView episodeList,
      @NonNull ImageButton fastForwordPad, @NonNull ImageButton fastRewindPad,
      @NonNull TextView gestureTextView, @NonNull ImageView getLast, @NonNull ImageView getNext,
      @NonNull MaterialTextView jump, @NonNull ConstraintLayout mpvControllerView,
      @NonNull ConstraintLayout nameBox, @NonNull LinearLayout nextLastBox,
      @NonNull ImageButton pip, @NonNull ImageButton playPause,
      @NonNull PlayViewForSetBinding playViewForSet, @NonNull LinearProgressIndicator progress,
      @NonNull MaterialTextView progressAll, @NonNull ImageView progressBarType,
      @NonNull LinearLayout progressBox, @NonNull MaterialTextView progressNow,
      @NonNull AppCompatSeekBar seekBar, @NonNull ImageButton selectEP, @NonNull ImageButton set,
      @NonNull ImageButton speedAdd, @NonNull LinearLayout speedBox,
      @NonNull LinearLayout speedFastTip, @NonNull ImageButton speedReduce,
      @NonNull TextView speedText, @NonNull TextView speedTextView,
      @NonNull TextView speedValueTip, @NonNull ImageButton subtitle,
      @NonNull TextView timeTextView, @NonNull LinearLayout topLeftBox,
      @NonNull LinearLayout topRightBox, @NonNull TextView videoName,
      @NonNull ImageView videoNameLogo, @NonNull ImageButton videoScaleType) {
    // The assignments follow the parameter order, so adding a view means a new field, a new
    // parameter, a lookup in bind and an argument in the return there, all kept in the same order.
    this.rootView = rootView;
    this.about = about;
    this.audioTrack = audioTrack;
    this.back = back;
    this.background = background;
    this.bottomBox = bottomBox;
    this.chapter = chapter;
    this.cropRotate = cropRotate;
    this.cycleDecoderBtn = cycleDecoderBtn;
    this.dan = dan;
    this.episodeList = episodeList;
    this.fastForwordPad = fastForwordPad;
    this.fastRewindPad = fastRewindPad;
    this.gestureTextView = gestureTextView;
    this.getLast = getLast;
    this.getNext = getNext;
    this.jump = jump;
    this.mpvControllerView = mpvControllerView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, the same instance on every call.
    return rootView;
  }

  @NonNull
  public static LayoutControlMpvBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no container to resolve
    // against and are dropped; use the three-argument form with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControlMpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the parent only supplies layout parameters; with
    // true, LayoutInflater would return the parent instead of the inflated view, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_control_mpv, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly and
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws for a missing view, root stays added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required ids, whether it came from inflate or from
   * elsewhere; it only reads the tree and changes nothing in it.
   */
  @NonNull
  public static LayoutControlMpvBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the exception below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If about is found but
      // audio_track is not, id still holds R.id.audio_track when the block is left, so the message
      // names audio_track even if later ids are missing too.
      id = R.id.about;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself. Its generic result is cast to ImageButton on assignment, so a view with this id
      // but of another class throws ClassCastException instead of taking the missing-id path.
      ImageButton about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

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

      id = R.id.chapter;
      ImageButton chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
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
      // Only the reference is stored; bind sets no adapter or layout manager on this list.
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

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

      // The root is used directly rather than searched for. Because this cast runs only after all
      // earlier lookups succeed, a missing id above is reported before a wrong root class;
      // otherwise a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout mpvControllerView = (ConstraintLayout) rootView;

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

      id = R.id.playViewForSet;
      // Fetched as a plain View because only the nested binding below keeps it; if it is absent,
      // the usual missing-id exception names playViewForSet.
      View playViewForSet = ViewBindings.findChildViewById(rootView, id);
      if (playViewForSet == null) {
        break missingId;
      }
      // Nothing in this method catches exceptions, so any failure from the nested bind reaches the
      // caller unchanged, without the missing-id message built below.
      PlayViewForSetBinding binding_playViewForSet = PlayViewForSetBinding.bind(playViewForSet);

      // Lookups resume after the nested binding, so a missing progress id is found only after
      // playViewForSet and its nested bind have both succeeded.
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressAll;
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

      id = R.id.progressNow;
      MaterialTextView progressNow = ViewBindings.findChildViewById(rootView, id);
      if (progressNow == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The view with id seekBar must be an AppCompatSeekBar or a subclass, since the result is
      // cast to that class on assignment.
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

      id = R.id.speed_text_view;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speed_value_Tip;
      TextView speedValueTip = ViewBindings.findChildViewById(rootView, id);
      if (speedValueTip == null) {
        break missingId;
      }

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

      id = R.id.video_scale_type;
      ImageButton videoScaleType = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleType == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast again for rootView and also passed
      // as mpvControllerView, so both fields hold one object.
      return new LayoutControlMpvBinding((ConstraintLayout) rootView, about, audioTrack, back,
          background, bottomBox, chapter, cropRotate, cycleDecoderBtn, dan, episodeList,
          fastForwordPad, fastRewindPad, gestureTextView, getLast, getNext, jump, mpvControllerView,
          nameBox, nextLastBox, pip, playPause, binding_playViewForSet, progress, progressAll,
          progressBarType, progressBox, progressNow, seekBar, selectEP, set, speedAdd, speedBox,
          speedFastTip, speedReduce, speedText, speedTextView, speedValueTip, subtitle, timeTextView,
          topLeftBox, topRightBox, videoName, videoNameLogo, videoScaleType);
    }
    // Reached only through a break, so id holds the first missing id. getResourceName turns that
    // integer into its full package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or of either inflate method get this NullPointerException whenever the view
    // tree lacks a required id, instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
