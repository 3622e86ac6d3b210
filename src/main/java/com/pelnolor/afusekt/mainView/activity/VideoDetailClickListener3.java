/*
 * Opens a movie when a view is clicked, passing the stored detail view and the movie's id to
 * VideoDetailView.openMovie.
 */
package com.pelnolor.afusekt.mainView.activity;

import android.view.View;

import com.pelnolor.afusekt.liveData.MovieData;

public final class VideoDetailClickListener3 implements View.OnClickListener {
    public final int kind;

    public final VideoDetailView view;
    public final MovieData movie;

    public VideoDetailClickListener3(VideoDetailView videoDetailView, MovieData movieData, int i) {
        this.kind = i;
        this.view = videoDetailView;
        this.movie = movieData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View ignore) {
        // The 0 branch and every other kind make the same call, so kind does not change the
        // result; the clicked view itself is not used.
        switch (this.kind) {
            case 0:
                VideoDetailView.openMovie(this.view, this.movie.getId());
                return;
            default:
                VideoDetailView.openMovie(this.view, this.movie.getId());
                return;
        }
    }
}
