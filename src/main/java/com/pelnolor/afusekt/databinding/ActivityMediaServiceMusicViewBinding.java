/*
 * Binds the views of the activity_media_service_music_view layout to typed final fields, so
 * callers can reach them without their own findViewById calls. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each listed child by resource id, casts the
 * root to CoordinatorLayout and passes everything to the private constructor. An instance only
 * exists with all twenty public view fields filled. If any child is absent, bind throws instead of
 * returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMediaServiceMusicViewBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, returned by getRoot; bind stores this same object in main as
     * well.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Chip album;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Chip artist;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ImageView fastSwitch;

    @NonNull
    public final Chip history;

    @NonNull
    public final CircularProgressIndicator loading;

    /**
     * Not found by a child lookup: bind fills it with the root view itself, so main and getRoot()
     * are one CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final Chip music;

    /**
     * musicList and searchVideoList come from R.id.music_list and R.id.search_video_list, so
     * searching the layout for these views needs the underscored ids, not the field names.
     */
    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final ImageView next;

    @NonNull
    public final ImageView nowPlayerHeader;

    @NonNull
    public final TextView nowPlayerName;

    @NonNull
    public final ImageView play;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final SearchBar searchBar;

    @NonNull
    public final RecyclerView searchVideoList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LinearLayout topBarBox;

    /**
     * Private, so each instance passes through bind, which hands over only views it has already
     * found; the constructor just stores the references.
     */
    private ActivityMediaServiceMusicViewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Chip album, @NonNull AppBarLayout appBarLayout, @NonNull Chip artist,
            @NonNull ChipGroup chipGroup, @NonNull ImageView fastSwitch, @NonNull Chip history,
            @NonNull CircularProgressIndicator loading, @NonNull CoordinatorLayout main,
            @NonNull Chip music, @NonNull RecyclerView musicList, @NonNull ImageView next,
            @NonNull ImageView nowPlayerHeader, @NonNull TextView nowPlayerName,
            @NonNull ImageView play, @NonNull CircularProgressIndicator progress,
            @NonNull SearchBar searchBar, @NonNull RecyclerView searchVideoList,
            @NonNull SearchView searchView, @NonNull TabLayout tabLayout,
            @NonNull LinearLayout topBarBox) {
        this.rootView = rootView;
        this.album = album;
        this.appBarLayout = appBarLayout;
        this.artist = artist;
        this.chipGroup = chipGroup;
        this.fastSwitch = fastSwitch;
        this.history = history;
        this.loading = loading;
        this.main = main;
        this.music = music;
        this.musicList = musicList;
        this.next = next;
        this.nowPlayerHeader = nowPlayerHeader;
        this.nowPlayerName = nowPlayerName;
        this.play = play;
        this.progress = progress;
        this.searchBar = searchBar;
        this.searchVideoList = searchVideoList;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.topBarBox = topBarBox;
    }

    /**
     * Returns the layout's top view, the one to place in a window or parent container.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * For a standalone tree: with no parent, the root gets no container layout params and is
     * attached nowhere.
     */
    @NonNull
    public static ActivityMediaServiceMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it directly.
     */
    @NonNull
    public static ActivityMediaServiceMusicViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root pick up layout params
        // from parent, while attaching stays with the check below.
        View root = inflater.inflate(R.layout.activity_media_service_music_view, parent, false);
        // Attaching happens before bind, so bind sees the same tree whether or not the root was
        // added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any existing tree. The root must be a CoordinatorLayout for the cast further down to
     * succeed.
     */
    @NonNull
    public static ActivityMediaServiceMusicViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one ends the block and is reported.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it, while
        // full success returns from inside.
        missingId: {
            // id is set before every lookup, so after a break it still holds the id that was not
            // found. For example, if album and appBarLayout are found but artist is missing, id
            // equals R.id.artist when the block exits.
            id = R.id.album;
            Chip album = ViewBindings.findChildViewById(rootView, id);
                    if (album == null) {
                        break missingId;
                    }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.artist;
            Chip artist = ViewBindings.findChildViewById(rootView, id);
                    if (artist == null) {
                        break missingId;
                    }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.fastSwitch;
            ImageView fastSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fastSwitch == null) {
                break missingId;
            }

            id = R.id.history;
            Chip history = ViewBindings.findChildViewById(rootView, id);
                    if (history == null) {
                        break missingId;
                    }

            id = R.id.loading;
            CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The root is cast here, not searched for, so main can never be reported missing. A
            // ViewGroup root of another type fails here with ClassCastException rather than with
            // the missing-view message.
            CoordinatorLayout main = (CoordinatorLayout) rootView;

            id = R.id.music;
            Chip music = ViewBindings.findChildViewById(rootView, id);
                    if (music == null) {
                        break missingId;
                    }

            id = R.id.music_list;
            RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
            if (musicList == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.now_player_header;
            ImageView nowPlayerHeader = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayerHeader == null) {
                break missingId;
            }

            id = R.id.now_player_name;
            TextView nowPlayerName = ViewBindings.findChildViewById(rootView, id);
                    if (nowPlayerName == null) {
                        break missingId;
                    }

            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.searchBar;
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_video_list;
            RecyclerView searchVideoList = ViewBindings.findChildViewById(rootView, id);
            if (searchVideoList == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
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

            // Reached only when every lookup found its view; the root goes in twice, as rootView
            // and as main.
            return new ActivityMediaServiceMusicViewBinding((CoordinatorLayout) rootView, album,
                    appBarLayout, artist, chipGroup, fastSwitch, history, loading, main, music,
                    musicList, next, nowPlayerHeader, nowPlayerName, play, progress, searchBar,
                    searchVideoList, searchView, tabLayout, topBarBox);
        }
        // Turns the numeric id into its full resource name so the exception message names the view
        // that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout change that drops or renames a required id fails here at binding time instead
        // of leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
