/*
 * Binds the views of the activity_movie_info_edit_view layout, a form of text-input fields with a
 * search bar, result list and submit button, to final typed fields. inflate builds the tree and
 * passes its root to bind. bind looks up each child by id in a fixed order and only then casts the
 * root into the constructor. A binding exists only when all sixteen public view fields were found.
 * The first missing id stops binding with an exception that names it.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityMovieInfoEditViewBinding implements ViewBinding {
    /**
     * Top view returned by getRoot; unlike the other bindings in this package, this one has no
     * separate main field for it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Eleven fields here, from backgroundDrop to voteAverage, are TextInputLayout containers
     * rather than the inner edit fields. Their entered text is read through getEditText() on each
     * one.
     */
    @NonNull
    public final TextInputLayout backgroundDrop;

    @NonNull
    public final TextInputLayout episode;

    @NonNull
    public final TextInputLayout episodePoster;

    @NonNull
    public final TextInputLayout language;

    @NonNull
    public final TextInputLayout overview;

    @NonNull
    public final TextInputLayout poster;

    @NonNull
    public final SearchBar searchBar;

    /**
     * Bound from R.id.search_video_list, and voteAverage from R.id.vote_average; the other ids
     * match their field names.
     */
    @NonNull
    public final RecyclerView searchVideoList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextInputLayout season;

    @NonNull
    public final MaterialButton submit;

    @NonNull
    public final TextInputLayout videoName;

    @NonNull
    public final TextInputLayout videoType;

    @NonNull
    public final TextInputLayout videoYear;

    @NonNull
    public final TextInputLayout voteAverage;

    /**
     * Private, so construction only happens through bind with views that were already found; it
     * just stores them.
     */
    private ActivityMovieInfoEditViewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull TextInputLayout backgroundDrop,
            @NonNull TextInputLayout episode, @NonNull TextInputLayout episodePoster,
            @NonNull TextInputLayout language, @NonNull TextInputLayout overview,
            @NonNull TextInputLayout poster, @NonNull SearchBar searchBar,
            @NonNull RecyclerView searchVideoList, @NonNull SearchView searchView,
            @NonNull TextInputLayout season, @NonNull MaterialButton submit,
            @NonNull TextInputLayout videoName, @NonNull TextInputLayout videoType,
            @NonNull TextInputLayout videoYear, @NonNull TextInputLayout voteAverage) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.backgroundDrop = backgroundDrop;
        this.episode = episode;
        this.episodePoster = episodePoster;
        this.language = language;
        this.overview = overview;
        this.poster = poster;
        this.searchBar = searchBar;
        this.searchVideoList = searchVideoList;
        this.searchView = searchView;
        this.season = season;
        this.submit = submit;
        this.videoName = videoName;
        this.videoType = videoType;
        this.videoYear = videoYear;
        this.voteAverage = voteAverage;
    }

    /**
     * Supplies the binding's top view, to be shown as content or added to a container.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree with no parent layout params.
     */
    @NonNull
    public static ActivityMovieInfoEditViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieInfoEditViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root only gets parent's layout params here; attaching is
        // decided just below.
        View root = inflater.inflate(R.layout.activity_movie_info_edit_view, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout is missing any of the required ids.
        return bind(root);
    }

    /**
     * Works for any tree that has every required id, but its root must be a CoordinatorLayout for
     * the cast in the return.
     */
    @NonNull
    public static ActivityMovieInfoEditViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one ends the block and is reported.
        int id;
        // A failed lookup breaks out to the exception code below; if every lookup succeeds, the
        // block returns.
        missingId: {
            // id always holds the id of the lookup in progress, so after a break it names the
            // missing view. If appBarLayout and backgroundDrop are found but R.id.episode is not,
            // the error names episode.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.backgroundDrop;
            TextInputLayout backgroundDrop = ViewBindings.findChildViewById(rootView, id);
                    if (backgroundDrop == null) {
                        break missingId;
                    }

            id = R.id.episode;
            TextInputLayout episode = ViewBindings.findChildViewById(rootView, id);
                    if (episode == null) {
                        break missingId;
                    }

            id = R.id.episodePoster;
            TextInputLayout episodePoster = ViewBindings.findChildViewById(rootView, id);
                    if (episodePoster == null) {
                        break missingId;
                    }

            id = R.id.language;
            TextInputLayout language = ViewBindings.findChildViewById(rootView, id);
                    if (language == null) {
                        break missingId;
                    }

            id = R.id.overview;
            TextInputLayout overview = ViewBindings.findChildViewById(rootView, id);
                    if (overview == null) {
                        break missingId;
                    }

            id = R.id.poster;
            TextInputLayout poster = ViewBindings.findChildViewById(rootView, id);
                    if (poster == null) {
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

            id = R.id.season;
            TextInputLayout season = ViewBindings.findChildViewById(rootView, id);
                    if (season == null) {
                        break missingId;
                    }

            id = R.id.submit;
            MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.videoName;
            TextInputLayout videoName = ViewBindings.findChildViewById(rootView, id);
                    if (videoName == null) {
                        break missingId;
                    }

            id = R.id.videoType;
            TextInputLayout videoType = ViewBindings.findChildViewById(rootView, id);
                    if (videoType == null) {
                        break missingId;
                    }

            id = R.id.videoYear;
            TextInputLayout videoYear = ViewBindings.findChildViewById(rootView, id);
                    if (videoYear == null) {
                        break missingId;
                    }

            id = R.id.vote_average;
            TextInputLayout voteAverage = ViewBindings.findChildViewById(rootView, id);
                    if (voteAverage == null) {
                        break missingId;
                    }

            // The root cast happens only here, after every lookup, so a ViewGroup root of another
            // type fails with ClassCastException even when all children exist.
            return new ActivityMovieInfoEditViewBinding((CoordinatorLayout) rootView, appBarLayout,
                    backgroundDrop, episode, episodePoster, language, overview, poster, searchBar,
                    searchVideoList, searchView, season, submit, videoName, videoType, videoYear,
                    voteAverage);
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reporting only the first missing id means several missing views show up one at a time,
        // across repeated runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
