/*
 * Holds typed references to the views of the video detail layout, so callers reach each widget
 * through a field instead of repeated lookups. A caller gets an instance from one of the two
 * inflate methods, which build the view tree and hand it to bind, or calls bind directly on an
 * existing tree. bind resolves every required id in a fixed order and only then calls the private
 * constructor. Because construction happens after all lookups succeed, every public field is
 * non-null for the life of the object. The root view serves both as the value of getRoot and as
 * the main field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.components.HorizontalRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.youth.banner.Banner;

/**
 * Instances do not change after construction: every field is final and set once by the private
 * constructor, which is reached only through bind.
 */
public final class ActivityVideoDetailViewBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the same object as the public main field
   * because bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is filled from the view with the matching id under the root; none can
   * be null because bind throws before construction when any lookup returns null.
   */
  @NonNull
  public final HorizontalRecyclerView actorList;

  @NonNull
  public final MaterialTextView actorText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backdropPath;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView bytesToGigabytes;

  /**
   * Declared as a plain RecyclerView, unlike the HorizontalRecyclerView lists, so callers get only
   * the base RecyclerView API here without a cast.
   */
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView certification;

  @NonNull
  public final MaterialTextView chapter;

  @NonNull
  public final HorizontalRecyclerView chapterList;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ImageView epStyleTrans;

  @NonNull
  public final HorizontalRecyclerView episodeList;

  @NonNull
  public final MaterialTextView expend;

  @NonNull
  public final HorizontalRecyclerView externalUrlsList;

  @NonNull
  public final MaterialTextView externalUrlsText;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearProgressIndicator historyProgress;

  @NonNull
  public final MaterialTextView introduceText;

  @NonNull
  public final MaterialButton libraryVersion;

  /**
   * Not looked up by id: bind casts the root itself into this field, so main and getRoot return
   * the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final MaterialTextView mediaInfo;

  @NonNull
  public final MaterialTextView overview;

  @NonNull
  public final MaterialTextView pixel;

  @NonNull
  public final MaterialButton playBtn;

  @NonNull
  public final MaterialButton playBtnPad;

  /**
   * Typed as a plain View, so callers needing the widget's own methods must cast it themselves.
   */
  @NonNull
  public final View realtimeBlurView;

  @NonNull
  public final HorizontalRecyclerView recommendList;

  @NonNull
  public final MaterialTextView recommendText;

  @NonNull
  public final MaterialTextView runtime;

  @NonNull
  public final TabLayout seasonSelect;

  @NonNull
  public final LinearLayout selectBox;

  @NonNull
  public final MaterialButton selectVersion;

  @NonNull
  public final LinearLayout showSelect;

  @NonNull
  public final LinearLayout sizeBox;

  @NonNull
  public final TextView sourceComing;

  @NonNull
  public final HorizontalRecyclerView studioList;

  @NonNull
  public final MaterialTextView studioText;

  @NonNull
  public final HorizontalRecyclerView tagList;

  @NonNull
  public final MaterialTextView tagText;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final LinearLayout videoInfoBox;

  @NonNull
  public final MaterialTextView videoName;

  @NonNull
  public final ImageView videoNameImage;

  @NonNull
  public final HorizontalRecyclerView videoNfoList;

  @NonNull
  public final MaterialTextView videoYear;

  @NonNull
  public final MaterialTextView voteAverage;

  @NonNull
  public final ImageView voteAverageIcon;

  /**
   * Private, so the only path to an instance is through bind, which guarantees every argument was
   * found; the parameter order must match the argument order in bind exactly, because many
   * arguments share a type and a swap would still compile.
   */
  private ActivityVideoDetailViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HorizontalRecyclerView actorList, @NonNull MaterialTextView actorText,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backdropPath, @NonNull Banner banner,
      @NonNull TextView bytesToGigabytes, @NonNull RecyclerView categoryList,
      @NonNull TextView certification, @NonNull MaterialTextView chapter,
      @NonNull HorizontalRecyclerView chapterList,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull NestedScrollView content,
      @NonNull ImageView epStyleTrans, @NonNull HorizontalRecyclerView episodeList,
      @NonNull MaterialTextView expend, @NonNull HorizontalRecyclerView externalUrlsList,
      @NonNull MaterialTextView externalUrlsText, @NonNull TextView fileName,
      @NonNull LinearProgressIndicator historyProgress, @NonNull MaterialTextView introduceText,
      @NonNull MaterialButton libraryVersion, @NonNull CoordinatorLayout main,
      @NonNull MaterialTextView mediaInfo, @NonNull MaterialTextView overview,
      @NonNull MaterialTextView pixel, @NonNull MaterialButton playBtn,
      @NonNull MaterialButton playBtnPad, @NonNull View realtimeBlurView,
      @NonNull HorizontalRecyclerView recommendList, @NonNull MaterialTextView recommendText,
      @NonNull MaterialTextView runtime, @NonNull TabLayout seasonSelect,
      @NonNull LinearLayout selectBox, @NonNull MaterialButton selectVersion,
      @NonNull LinearLayout showSelect, @NonNull LinearLayout sizeBox,
      @NonNull TextView sourceComing, @NonNull HorizontalRecyclerView studioList,
      @NonNull MaterialTextView studioText, @NonNull HorizontalRecyclerView tagList,
      @NonNull MaterialTextView tagText, @NonNull MaterialToolbar topAppBar,
      @NonNull LinearLayout videoInfoBox, @NonNull MaterialTextView videoName,
      @NonNull ImageView videoNameImage, @NonNull HorizontalRecyclerView videoNfoList,
      @NonNull MaterialTextView videoYear, @NonNull MaterialTextView voteAverage,
      @NonNull ImageView voteAverageIcon) {
    // Plain field copies with no checks; nullness is already enforced by bind before this runs.
    this.rootView = rootView;
    this.actorList = actorList;
    this.actorText = actorText;
    this.appBarLayout = appBarLayout;
    this.backdropPath = backdropPath;
    this.banner = banner;
    this.bytesToGigabytes = bytesToGigabytes;
    this.categoryList = categoryList;
    this.certification = certification;
    this.chapter = chapter;
    this.chapterList = chapterList;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.content = content;
    this.epStyleTrans = epStyleTrans;
    this.episodeList = episodeList;
    this.expend = expend;
    this.externalUrlsList = externalUrlsList;
    this.externalUrlsText = externalUrlsText;
    this.fileName = fileName;
    this.historyProgress = historyProgress;
    this.introduceText = introduceText;
    this.libraryVersion = libraryVersion;
    this.main = main;
    this.mediaInfo = mediaInfo;
    this.overview = overview;
    this.pixel = pixel;
    this.playBtn = playBtn;
    this.playBtnPad = playBtnPad;
    this.realtimeBlurView = realtimeBlurView;
    this.recommendList = recommendList;
    this.recommendText = recommendText;
    this.runtime = runtime;
    this.seasonSelect = seasonSelect;
    this.selectBox = selectBox;
    this.selectVersion = selectVersion;
    this.showSelect = showSelect;
    this.sizeBox = sizeBox;
    this.sourceComing = sourceComing;
    this.studioList = studioList;
    this.studioText = studioText;
    this.tagList = tagList;
    this.tagText = tagText;
    this.topAppBar = topAppBar;
    this.videoInfoBox = videoInfoBox;
    this.videoName = videoName;
    this.videoNameImage = videoNameImage;
    this.videoNfoList = videoNfoList;
    this.videoYear = videoYear;
    this.voteAverage = voteAverage;
    this.voteAverageIcon = voteAverageIcon;
  }

  /**
   * Returns the root passed at construction; the return type is narrowed from View to
   * CoordinatorLayout, which the ViewBinding interface allows because Java permits covariant
   * return types.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached tree: passes no parent and no attach, so the root gets no
   * layout params from a parent, and the caller must place it themselves, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityVideoDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is added
   * to it with addView.
   */
  @NonNull
  public static ActivityVideoDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, even when the caller asks to attach, so the parent only
    // supplies layout params for the root; attaching is done by hand below so that this call
    // yields the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_video_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing id is reported only after the root has
    // already been attached to the parent.
    return bind(root);
  }

  /**
   * Resolves the required ids one after another in a fixed order and stops at the first that is
   * absent; on success it returns a new binding, otherwise it throws a NullPointerException naming
   * that id. It works on any tree whose root is a CoordinatorLayout containing these ids, whether
   * or not the tree came from inflate.
   */
  @NonNull
  public static ActivityVideoDetailViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is assigned before each lookup, so after a break it still
    // names the view that was missing.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path after
    // the block, while full success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.actor_list;
      // The generic return type is inferred from the variable, so a view with this id but of an
      // incompatible class fails with a ClassCastException at this assignment rather than taking
      // the missing-id path.
      HorizontalRecyclerView actorList = ViewBindings.findChildViewById(rootView, id);
      // Example: if actor_list is absent, id still equals R.id.actor_list here, the break skips
      // every later lookup, and the exception names actor_list even when other ids are missing
      // too.
      if (actorList == null) {
        break missingId;
      }

      id = R.id.actor_text;
      MaterialTextView actorText = ViewBindings.findChildViewById(rootView, id);
      if (actorText == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backdrop_path;
      ImageView backdropPath = ViewBindings.findChildViewById(rootView, id);
      if (backdropPath == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bytesToGigabytes;
      TextView bytesToGigabytes = ViewBindings.findChildViewById(rootView, id);
      if (bytesToGigabytes == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.certification;
      TextView certification = ViewBindings.findChildViewById(rootView, id);
      if (certification == null) {
        break missingId;
      }

      id = R.id.chapter;
      MaterialTextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.chapter_list;
      HorizontalRecyclerView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ep_style_trans;
      ImageView epStyleTrans = ViewBindings.findChildViewById(rootView, id);
      if (epStyleTrans == null) {
        break missingId;
      }

      id = R.id.episode_list;
      HorizontalRecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.expend;
      MaterialTextView expend = ViewBindings.findChildViewById(rootView, id);
      if (expend == null) {
        break missingId;
      }

      id = R.id.external_urls_list;
      HorizontalRecyclerView externalUrlsList = ViewBindings.findChildViewById(rootView, id);
      if (externalUrlsList == null) {
        break missingId;
      }

      id = R.id.external_urls_text;
      MaterialTextView externalUrlsText = ViewBindings.findChildViewById(rootView, id);
      if (externalUrlsText == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.historyProgress;
      LinearProgressIndicator historyProgress = ViewBindings.findChildViewById(rootView, id);
      if (historyProgress == null) {
        break missingId;
      }

      id = R.id.introduce_text;
      MaterialTextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.library_version;
      MaterialButton libraryVersion = ViewBindings.findChildViewById(rootView, id);
      if (libraryVersion == null) {
        break missingId;
      }

      // The root itself fills main by a cast rather than by an id lookup, so no null check is
      // needed; a root of any other class throws ClassCastException here, before the remaining ids
      // are checked.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.media_info;
      MaterialTextView mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }

      id = R.id.overview;
      MaterialTextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.pixel;
      MaterialTextView pixel = ViewBindings.findChildViewById(rootView, id);
      if (pixel == null) {
        break missingId;
      }

      id = R.id.play_btn;
      MaterialButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_btn_pad;
      MaterialButton playBtnPad = ViewBindings.findChildViewById(rootView, id);
      if (playBtnPad == null) {
        break missingId;
      }

      id = R.id.realtimeBlurView;
      // Looked up as a plain View, so any view class with this id is accepted without a cast
      // failure.
      View realtimeBlurView = ViewBindings.findChildViewById(rootView, id);
      if (realtimeBlurView == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      HorizontalRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      MaterialTextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.runtime;
      MaterialTextView runtime = ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.seasonSelect;
      TabLayout seasonSelect = ViewBindings.findChildViewById(rootView, id);
      if (seasonSelect == null) {
        break missingId;
      }

      id = R.id.select_box;
      LinearLayout selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.select_version;
      MaterialButton selectVersion = ViewBindings.findChildViewById(rootView, id);
      if (selectVersion == null) {
        break missingId;
      }

      id = R.id.showSelect;
      LinearLayout showSelect = ViewBindings.findChildViewById(rootView, id);
      if (showSelect == null) {
        break missingId;
      }

      id = R.id.sizeBox;
      LinearLayout sizeBox = ViewBindings.findChildViewById(rootView, id);
      if (sizeBox == null) {
        break missingId;
      }

      id = R.id.source_coming;
      TextView sourceComing = ViewBindings.findChildViewById(rootView, id);
      if (sourceComing == null) {
        break missingId;
      }

      id = R.id.studio_list;
      HorizontalRecyclerView studioList = ViewBindings.findChildViewById(rootView, id);
      if (studioList == null) {
        break missingId;
      }

      id = R.id.studio_text;
      MaterialTextView studioText = ViewBindings.findChildViewById(rootView, id);
      if (studioText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      HorizontalRecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tag_text;
      MaterialTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.video_info_box;
      LinearLayout videoInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoBox == null) {
        break missingId;
      }

      id = R.id.video_name;
      MaterialTextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.video_name_image;
      ImageView videoNameImage = ViewBindings.findChildViewById(rootView, id);
      if (videoNameImage == null) {
        break missingId;
      }

      id = R.id.video_nfo_list;
      HorizontalRecyclerView videoNfoList = ViewBindings.findChildViewById(rootView, id);
      if (videoNfoList == null) {
        break missingId;
      }

      id = R.id.video_year;
      MaterialTextView videoYear = ViewBindings.findChildViewById(rootView, id);
      if (videoYear == null) {
        break missingId;
      }

      id = R.id.vote_average;
      MaterialTextView voteAverage = ViewBindings.findChildViewById(rootView, id);
      if (voteAverage == null) {
        break missingId;
      }

      id = R.id.vote_average_icon;
      ImageView voteAverageIcon = ViewBindings.findChildViewById(rootView, id);
      if (voteAverageIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView parameter and also passed as main, so both fields hold the same object.
      return new ActivityVideoDetailViewBinding((CoordinatorLayout) rootView, actorList, actorText,
          appBarLayout, backdropPath, banner, bytesToGigabytes, categoryList, certification,
          chapter, chapterList, collapsingToolbarLayout, content, epStyleTrans, episodeList, expend,
          externalUrlsList, externalUrlsText, fileName, historyProgress, introduceText,
          libraryVersion, main, mediaInfo, overview, pixel, playBtn, playBtnPad, realtimeBlurView,
          recommendList, recommendText, runtime, seasonSelect, selectBox, selectVersion, showSelect,
          sizeBox, sourceComing, studioList, studioText, tagList, tagText, topAppBar, videoInfoBox,
          videoName, videoNameImage, videoNfoList, videoYear, voteAverage, voteAverageIcon);
    }
    // Turns the numeric id of the first missing view into its resource name for the message, using
    // the resources of the tree being bound.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name in the package:type/entry form that
    // Resources.getResourceName returns, so the failing view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
