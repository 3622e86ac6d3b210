/*
 * Binds the view tree of the play_control_bar layout, exposing its buttons, text views,
 * containers, progress widgets, a RecyclerView and one nested binding as typed public fields.
 * inflate builds the tree detached, optionally adds it to the parent and calls bind, which walks
 * the ids in a fixed order inside one labelled block and builds the binding only when every lookup
 * succeeds. The first id with no match ends the block and is reported by resource name in a
 * NullPointerException. The root is exposed twice, through getRoot and the main field, and the
 * playViewForSet child is wrapped by PlayViewForSetBinding's own bind.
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

public final class PlayControlBarBinding implements ViewBinding {
  /**
   * Same object as main; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioTrack;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomBox;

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

  /**
   * getLast and getNext are typed as ImageView, unlike the ImageButton fields around them.
   */
  @NonNull
  public final ImageView getLast;

  @NonNull
  public final ImageView getNext;

  @NonNull
  public final MaterialTextView jump;

  /**
   * Refers to the root view itself, not a child; bind fills it by cast rather than by lookup, so
   * it can never be the missing id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout nameBox;

  @NonNull
  public final LinearLayout nextLastBox;

  @NonNull
  public final ImageButton pip;

  @NonNull
  public final ImageButton playPause;

  /**
   * A binding object for the included child, not the child view; the view itself is reached
   * through its getRoot, as for any ViewBinding.
   */
  @NonNull
  public final PlayViewForSetBinding playViewForSet;

  /**
   * A Material LinearProgressIndicator, a separate view from the AppCompatSeekBar held in seekBar.
   */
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

  @NonNull
  public static PlayControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; with attach
    // true inflate would return the parent instead.
    View root = inflater.inflate(R.layout.play_control_bar, parent, false);
    if (attachToParent) {
      // The root is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Declared with the narrower ConstraintLayout type, which the ViewBinding interface's View
    // return type allows.
    return rootView;
  }

  /**
   * Private, so bind is the only way to build an instance, which is why every field can be marked
   * non-null.
   */
  private PlayControlBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton audioTrack, @NonNull ImageButton back, @NonNull ImageView background,
      @NonNull LinearLayout bottomBox, @NonNull ImageButton cropRotate,
      @NonNull MaterialTextView cycleDecoderBtn, @NonNull ImageButton dan,
      @NonNull RecyclerView episodeList, @NonNull ImageButton fastForwordPad,
      @NonNull ImageButton fastRewindPad, @NonNull TextView gestureTextView,
      @NonNull ImageView getLast, @NonNull ImageView getNext, @NonNull MaterialTextView jump,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout nameBox,
      @NonNull LinearLayout nextLastBox, @NonNull ImageButton pip, @NonNull ImageButton playPause,
      @NonNull PlayViewForSetBinding playViewForSet, @NonNull LinearProgressIndicator progress,
      @NonNull MaterialTextView progressAll, @NonNull ImageView progressBarType,
      @NonNull LinearLayout progressBox, @NonNull MaterialTextView progressNow,
      @NonNull AppCompatSeekBar seekBar, @NonNull ImageButton selectEP, @NonNull ImageButton set,
      @NonNull ImageButton speedAdd, @NonNull LinearLayout speedBox,
      @NonNull LinearLayout speedFastTip, @NonNull ImageButton speedReduce,
      @NonNull TextView speedText, @NonNull TextView speedTextView, @NonNull TextView speedValueTip,
      @NonNull ImageButton subtitle, @NonNull TextView timeTextView,
      @NonNull LinearLayout topLeftBox, @NonNull LinearLayout topRightBox,
      @NonNull TextView videoName, @NonNull ImageView videoNameLogo,
      @NonNull ImageButton videoScaleType) {
    this.rootView = rootView;
    this.audioTrack = audioTrack;
    this.back = back;
    this.background = background;
    this.bottomBox = bottomBox;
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
    this.main = main;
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

  @NonNull
  public static PlayControlBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every local declared in this block goes out of scope at its end, so the failure path below
    // has only id to work with.
    missingId: {
      // The walk is alphabetical by id name, with main and playViewForSet in their places; if
      // audioTrack and back are both missing, the exception names audioTrack because the block is
      // left before back is looked up.
      id = R.id.audioTrack;
      // findChildViewById searches the root's children and their descendants; if rootView is not a
      // ViewGroup it finds nothing, so audioTrack is the id reported.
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

      id = R.id.bottomBox;
      LinearLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      // Field names follow the id in camel case: crop_rotate is read into cropRotate.
      id = R.id.crop_rotate;
      ImageButton cropRotate = ViewBindings.findChildViewById(rootView, id);
      if (cropRotate == null) {
        break missingId;
      }

      id = R.id.cycle_decoder_btn;
      // The found view must really be a MaterialTextView; a view of another class passes the null
      // check but its assignment throws ClassCastException.
      MaterialTextView cycleDecoderBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleDecoderBtn == null) {
        break missingId;
      }

      id = R.id.dan;
      ImageButton dan = ViewBindings.findChildViewById(rootView, id);
      if (dan == null) {
        break missingId;
      }

      id = R.id.episodeList;
      // episodeList is only checked for presence; no adapter or layout manager is set here.
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.fastForwordPad;
      ImageButton fastForwordPad = ViewBindings.findChildViewById(rootView, id);
      if (fastForwordPad == null) {
        break missingId;
      }

      id = R.id.fastRewindPad;
      ImageButton fastRewindPad = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindPad == null) {
        break missingId;
      }

      id = R.id.gestureTextView;
      // Plain TextView fields such as this one accept a MaterialTextView or any other TextView
      // subclass, since the cast only needs TextView.
      TextView gestureTextView = ViewBindings.findChildViewById(rootView, id);
      if (gestureTextView == null) {
        break missingId;
      }

      id = R.id.getLast;
      ImageView getLast = ViewBindings.findChildViewById(rootView, id);
      if (getLast == null) {
        break missingId;
      }

      id = R.id.getNext;
      ImageView getNext = ViewBindings.findChildViewById(rootView, id);
      if (getNext == null) {
        break missingId;
      }

      id = R.id.jump;
      MaterialTextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      // The root cannot be matched by findChildViewById, which searches below the root only, so
      // main is taken from the cast root instead of by id.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Unlike main, nameBox is a ConstraintLayout found among the descendants by id, so it can be
      // missing.
      id = R.id.nameBox;
      ConstraintLayout nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.nextLastBox;
      LinearLayout nextLastBox = ViewBindings.findChildViewById(rootView, id);
      if (nextLastBox == null) {
        break missingId;
      }

      id = R.id.pip;
      ImageButton pip = ViewBindings.findChildViewById(rootView, id);
      if (pip == null) {
        break missingId;
      }

      id = R.id.playPause;
      ImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playViewForSet;
      // Kept as a plain View because it is only passed on to the nested bind below.
      View playViewForSet = ViewBindings.findChildViewById(rootView, id);
      if (playViewForSet == null) {
        break missingId;
      }
      // Wraps the included child in its own binding; any exception thrown by that call leaves this
      // method before the later ids such as progress are looked up.
      PlayViewForSetBinding binding_playViewForSet = PlayViewForSetBinding.bind(playViewForSet);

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

      id = R.id.progressBarType;
      ImageView progressBarType = ViewBindings.findChildViewById(rootView, id);
      if (progressBarType == null) {
        break missingId;
      }

      id = R.id.progressBox;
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
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.selectEP;
      ImageButton selectEP = ViewBindings.findChildViewById(rootView, id);
      if (selectEP == null) {
        break missingId;
      }

      id = R.id.set;
      ImageButton set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.speedAdd;
      ImageButton speedAdd = ViewBindings.findChildViewById(rootView, id);
      if (speedAdd == null) {
        break missingId;
      }

      id = R.id.speedBox;
      // speedBox is one of seven LinearLayout fields; the layout must use LinearLayout or a
      // subclass for each of these ids or the assignment's cast fails.
      LinearLayout speedBox = ViewBindings.findChildViewById(rootView, id);
      if (speedBox == null) {
        break missingId;
      }

      id = R.id.speedFastTip;
      LinearLayout speedFastTip = ViewBindings.findChildViewById(rootView, id);
      if (speedFastTip == null) {
        break missingId;
      }

      id = R.id.speedReduce;
      ImageButton speedReduce = ViewBindings.findChildViewById(rootView, id);
      if (speedReduce == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      // speedText and speedTextView are distinct ids, each checked on its own.
      id = R.id.speedTextView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speedValueTip;
      TextView speedValueTip = ViewBindings.findChildViewById(rootView, id);
      if (speedValueTip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // R.id.subtitle is an ImageButton in this layout, while NavigationSideItemBinding reads the
      // same id name as a MaterialTextView; each lookup searches only its own root, so the two do
      // not clash.
      ImageButton subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.topLeftBox;
      LinearLayout topLeftBox = ViewBindings.findChildViewById(rootView, id);
      if (topLeftBox == null) {
        break missingId;
      }

      id = R.id.topRightBox;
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

      id = R.id.videoScaleType;
      // Last lookup; reaching the return below means every id resolved.
      ImageButton videoScaleType = ViewBindings.findChildViewById(rootView, id);
      if (videoScaleType == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root and once as main, so getRoot() and
      // main are the same object.
      return new PlayControlBarBinding((ConstraintLayout) rootView, audioTrack, back, background,
          bottomBox, cropRotate, cycleDecoderBtn, dan, episodeList, fastForwordPad, fastRewindPad,
          gestureTextView, getLast, getNext, jump, main, nameBox, nextLastBox, pip, playPause,
          binding_playViewForSet, progress, progressAll, progressBarType, progressBox, progressNow,
          seekBar, selectEP, set, speedAdd, speedBox, speedFastTip, speedReduce, speedText,
          speedTextView, speedValueTip, subtitle, timeTextView, topLeftBox, topRightBox, videoName,
          videoNameLogo, videoScaleType);
    }
    // Only reached through a break, with id holding the failing lookup's id; getResourceName gives
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
