/*
 * Holds direct references to the seventeen child views of the fragment_home layout and to its
 * FrameLayout root, so callers can use them without repeated lookups. An instance comes only from
 * bind. bind is called either directly on an existing view or through inflate, which first builds
 * the layout and then calls bind. bind resolves every required view by its ID in a fixed order. It
 * returns a fully populated instance or throws as soon as one view is missing, so every public
 * field of an instance is non-null.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 演员
   */
  @NonNull
  public final Chip actor;

  /**
   * 应用栏布局
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * 加载为空
   */
  @NonNull
  public final LottieAnimationView emptyList;

  /**
   * 空文本
   */
  @NonNull
  public final MaterialTextView emptyText;

  /**
   * 快速开关
   */
  @NonNull
  public final ImageView fastSwitch;

  /**
   * 正在加载
   */
  @NonNull
  public final CircularProgressIndicator loading;

  /**
   * 电影
   */
  @NonNull
  public final Chip movie;

  /**
   * 搜索栏
   */
  @NonNull
  public final SearchBar searchBar;

  /**
   * 搜索标签组
   */
  @NonNull
  public final ChipGroup searchChips;

  /**
   * 搜索列表
   */
  @NonNull
  public final RecyclerView searchVideoList;

  /**
   * 搜索页
   */
  @NonNull
  public final SearchView searchView;

  /**
   * 服务选项
   */
  @NonNull
  public final TabLayout serviceTab;

  /**
   * 节目
   */
  @NonNull
  public final Chip show;

  /**
   * 选项卡布局
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * 顶部栏容器
   */
  @NonNull
  public final LinearLayout topBarBox;

  /**
   * 视频
   */
  @NonNull
  public final Chip video;

  /**
   * 视频分页
   */
  @NonNull
  public final ViewPager2 videoPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Chip actor,
      @NonNull AppBarLayout appBarLayout, @NonNull LottieAnimationView emptyList,
      @NonNull MaterialTextView emptyText, @NonNull ImageView fastSwitch,
      @NonNull CircularProgressIndicator loading, @NonNull Chip movie, @NonNull SearchBar searchBar,
      @NonNull ChipGroup searchChips, @NonNull RecyclerView searchVideoList,
      @NonNull SearchView searchView, @NonNull TabLayout serviceTab, @NonNull Chip show,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout topBarBox, @NonNull Chip video,
      @NonNull ViewPager2 videoPager) {
    this.rootView = rootView;
    this.actor = actor;
    this.appBarLayout = appBarLayout;
    this.emptyList = emptyList;
    this.emptyText = emptyText;
    this.fastSwitch = fastSwitch;
    this.loading = loading;
    this.movie = movie;
    this.searchBar = searchBar;
    this.searchChips = searchChips;
    this.searchVideoList = searchVideoList;
    this.searchView = searchView;
    this.serviceTab = serviceTab;
    this.show = show;
    this.tabLayout = tabLayout;
    this.topBarBox = topBarBox;
    this.video = video;
    this.videoPager = videoPager;
  }

  /**
   * Returns the FrameLayout that bind was given; every public field was found by ID beneath this
   * view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters derived from a parent and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Runs the two-step path: inflate, optionally attach, then bind. When attachToParent is true,
   * parent must be non-null, otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root. Attaching is
    // always left false here and done separately below, so the returned view is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated fragment_home view. Each required view is looked up in the order the
   * fields are declared, and the first one not found ends the search with an exception, so a
   * partial binding is never returned.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its ID in id before searching, so when a null result breaks out of this
    // block, id still holds the ID of the missing view. For example, if actor is found but
    // appBarLayout is not, id equals R.id.appBarLayout when control reaches the error below.
    missingId: {
      id = R.id.actor;
      Chip actor = ViewBindings.findChildViewById(rootView, id);
      if (actor == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.emptyList;
      LottieAnimationView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.fastSwitch;
      ImageView fastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fastSwitch == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.movie;
      Chip movie = ViewBindings.findChildViewById(rootView, id);
      if (movie == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchChips;
      ChipGroup searchChips = ViewBindings.findChildViewById(rootView, id);
      if (searchChips == null) {
        break missingId;
      }

      id = R.id.searchVideoList;
      RecyclerView searchVideoList = ViewBindings.findChildViewById(rootView, id);
      if (searchVideoList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.serviceTab;
      TabLayout serviceTab = ViewBindings.findChildViewById(rootView, id);
      if (serviceTab == null) {
        break missingId;
      }

      id = R.id.show;
      Chip show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBarBox;
      LinearLayout topBarBox = ViewBindings.findChildViewById(rootView, id);
      if (topBarBox == null) {
        break missingId;
      }

      id = R.id.video;
      Chip video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoPager;
      ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, id);
      if (videoPager == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, actor, appBarLayout, emptyList,
          emptyText, fastSwitch, loading, movie, searchBar, searchChips, searchVideoList,
          searchView, serviceTab, show, tabLayout, topBarBox, video, videoPager);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
