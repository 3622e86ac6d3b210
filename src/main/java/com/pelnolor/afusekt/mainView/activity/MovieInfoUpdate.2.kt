/*
 * Fills the movie detail view: it looks up the movie's source on the IO dispatcher, then sets the
 * source label, resolution and file name on the binding.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.NameTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoDetailView.updateMovieInfo(movie: MovieData) {
    val source = withContext(Dispatchers.IO) { findMovieSource(movie) }
    // The source label is left as it was when no source row is found.
    if (source != null) {
        binding.sourceComing.text =
            resources.getString(R.string.sourceIs) + movie.sourceType + "-" + source.name
    }
    binding.pixel.text = NameTools.extractResolution(movie.sourceFiles)
    if (movie.path.isNotEmpty()) {
        binding.fileName.text = pathDecode(movie.path)
        // For AliYun sources, the decoded path is replaced by sourceFiles.
        if (movie.sourceType == "AliYun") binding.fileName.text = movie.sourceFiles
    }
}
