/*
 * Lets the user correct the metadata of one stored movie row, either by searching TMDB and picking
 * a result or by entering fields by hand. initViews loads the row whose id arrives in the "msg"
 * extra, fills the form, and wires the search box, the language field and the result grid.
 * getMovieInfo turns each search hit into a MovieData that keeps the stored row's file identity
 * but carries TMDB's title, images and score. Tapping a hit runs videoLogoGet to fetch details and
 * a logo and write the row, then clears that file's play history and finishes. saveDiyTv and
 * saveDiyMovie persist hand-entered data, and isSearching keeps searches from overlapping.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.MovieBean
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.bean.VideoTmdbImageBean
import com.pelnolor.afusekt.databinding.ActivityMovieInfoEditViewBinding
import com.pelnolor.afusekt.interfacePack.OnItemClickListener
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.MovieDataItemSearchDiff
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.MovieListByDetailAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieInfoEditView :
    BaseActivity<ActivityMovieInfoEditViewBinding>(ActivityMovieInfoEditViewBinding::inflate) {
    companion object {
        // Read by DialogButtonListener cases 15 and 16.
        const val flag = 0
    }

    /**
     * Stays null when no id extra arrives or the lookup finds nothing, so the ?. calls below skip
     * their work.
     */
    private var movieData: MovieData? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Set while a search request is in flight; getMovieInfo ignores calls until it is cleared
     * again.
     */
    private var isSearching = false
    /**
     * Replaced on every successful search; click handling indexes it by adapter position, so it
     * must hold the same items, in the same order, as the list last submitted to the adapter.
     */
    private var movieList = arrayListOf<MovieData>()



    override fun initViews() {
        val movieDiff = MovieDataItemSearchDiff()
        val genericDiffCallback = SystemTool.createGenericDiffCallback(movieDiff)
        val movieListByDetailAdapter = MovieListByDetailAdapter(genericDiffCallback)
        // 0 is the default when the extra is missing, and it makes initViews return before any
        // search or grid wiring, so gridLayoutManager stays null.
        val movieId = intent.getIntExtra("msg", 0)
        if (movieId == 0) return
        movieData = AppDatabase.getInstance(this).getMovieDataDao().findMovieById(movieId)
        movieData?.apply {
            // ifEmpty falls back to the file name when the row has no title yet.
            binding.videoName.editText?.setText(videoName.ifEmpty { fileName })
            val calisses = resources.getStringArray(R.array.calisses)
            (binding.videoType.editText as? AutoCompleteTextView)?.setText(calisses[0], false)
            (binding.videoType.editText as? AutoCompleteTextView)?.onItemClickListener =
                SeasonEpisodeItemListener(this@MovieInfoEditView)
            binding.poster.editText?.setText(posterPath)
            binding.backgroundDrop.editText?.setText(backdropPath)
            binding.overview.editText?.setText(overview)
            (binding.voteAverage.editText as? AutoCompleteTextView)?.setText(
                voteAverage.toString(),
                false
            )
            // These three watchers clear an error that checkNotEmpty set once the field holds text
            // again; emptying the field does not bring the error back.
            binding.videoName.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        binding.videoName.error = ""
                        binding.videoName.isErrorEnabled = false
                    }
                }
            })
            binding.season.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        binding.season.error = ""
                        binding.season.isErrorEnabled = false
                    }
                }
            })
            binding.episode.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        binding.episode.error = ""
                        binding.episode.isErrorEnabled = false
                    }
                }
            })
            // The listener receives the activity, the loaded row and the type names; the form is
            // only submitted through this button.
            binding.submit.setOnClickListener(
                SubmitClickListener(
                    this@MovieInfoEditView,
                    this,
                    calisses,
                    action = 3
                )
            )
        }
        // The search box opens at once, pre-filled with the stored file name as the query.
        binding.searchView.editText.setText(movieData?.fileName)
        binding.searchView.show()
        binding.language.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Every edit to the language field starts a new search with the current query; edits
            // made while a request runs are dropped, not queued.
            override fun onTextChanged(str: CharSequence?, p1: Int, p2: Int, p3: Int) {
                getMovieInfo(
                    binding.searchView.editText.text.toString(),
                    movieListByDetailAdapter
                )
            }

            override fun afterTextChanged(p0: Editable?) {}

        })
        binding.searchView.editText.setOnEditorActionListener(
            SearchEditorActionListener(
                this,
                movieListByDetailAdapter,
                0
            )
        )
        // Kept in a field so onConfigurationChanged can change its span count later.
        gridLayoutManager =
            PixelUtils.createGridLayoutManager(this, binding.searchVideoList)
        binding.searchVideoList.layoutManager = gridLayoutManager
        binding.searchVideoList.adapter = movieListByDetailAdapter
        movieListByDetailAdapter.itemClickListener = object : MovieListByDetailAdapter.ItemClickListener {
            override fun onItemClick(detailItem: MovieData, pos: Int) {
                // Reads movieList rather than detailItem, relying on movieList matching what the
                // adapter shows.
                val movie = movieList[pos]
                lifecycleScope.launch {
                    alertDialog?.show()
                    videoLogoGet(movie)
                    withContext(Dispatchers.IO) {
                        // Runs after videoLogoGet has finished, so the file's play history is removed
                        // only once the movie row has been written.
                        deletePlayHistory(movie.sourceFiles)
                    }
                    // Skips dismissing the dialog when the activity is already finishing.
                    if (!isFinishing) alertDialog?.dismiss()
                    // The caller receives result code 10001 before the activity closes.
                    setResult(10001)
                    finish()
                }
            }
        }
    }

    /**
     * Returns at once while another search is running, so rapid triggers cause only one request.
     */
    fun getMovieInfo(s: String, movieListByDetailAdapter: MovieListByDetailAdapter) {
        if (isSearching) return
        isSearching = true
        movieData?.run {
            alertDialog?.show()
            lifecycleScope.launch {
                var fileListBean: MovieBean
                try {
                    val fileList = withContext(Dispatchers.IO) {
                        val vt = binding.videoYear.editText?.text.toString()
                        val language = binding.language.editText?.text.toString()
                        // An empty language field falls back to Language.defaultLanguage(); the
                        // year field goes into the URL as typed.
                        val url = Api.tmdbMovieSearchUrl(
                            s, vt, language.ifEmpty { Language.defaultLanguage() }
                        )
                        val execute = OkHttpUtilForVideoDetail.executeGet(url)
                        execute.body.string()
                    }
                    // isSearching is reset here once the request succeeds; if the request throws,
                    // the catch block below resets it and dismisses the dialog.
                    isSearching = false
                    alertDialog?.dismiss()
                    // Parsing happens after the dialog is dismissed; a parse failure still lands
                    // in the catch block below.
                    fileListBean = Gson().fromJson(fileList, MovieBean::class.java)
                    val tempList = arrayListOf<MovieData>()
                    fileListBean.results.forEach {
                        // Each hit keeps the stored row's id, sourceFiles, fileName, sourceType,
                        // sourceId and path, so choosing it overwrites that same row; the hit's id
                        // and display title each fill two positional slots.
                        val data = MovieData(
                            id,
                            sourceFiles,
                            fileName,
                            sourceType,
                            sourceId,
                            it.release_date ?: "",
                            NameTools.getMovieDisplayTitle(it),
                            it.vote_average ?: 0.0,
                            it.id,
                            it.backdrop_path ?: "",
                            it.id,
                            NameTools.getMovieDisplayTitle(it),
                            it.poster_path ?: "",
                            it.poster_path ?: "",
                            Gson().toJson(it.genre_ids),
                            overview = it.overview,
                            releaseDate = it.release_date ?: "",
                            backdropPath = it.backdrop_path ?: "",
                            path = movieData!!.path,
                            date = Date().time,
                            show = true,
                            see = false,
                            collection = false
                        )
                        tempList.add(data)
                        movieList = tempList
                    }
                    // Zero results submit an empty list and clear the grid.
                    movieListByDetailAdapter.submitList(movieList)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    isSearching = false
                    alertDialog?.dismiss()
                }

            }
        }
    }

    /**
     * Marks the layout with an error and returns false when its text is empty. If the layout has
     * no edit text, content becomes the string "null", which counts as not empty.
     */
    fun checkNotEmpty(textInputLayout: TextInputLayout): Boolean {
        val content = textInputLayout.editText?.text.toString()
        if (content.isEmpty()) {
            textInputLayout.isErrorEnabled = true
            textInputLayout.error = getString(R.string.Cannot_be_empty)
            return false
        }
        return true
    }



    suspend fun saveDiyTv(movieData: MovieData, s: String, database: AppDatabase) {
        val season = binding.season.editText?.text.toString()
        val episode = binding.episode.editText?.text.toString()
        val poster_path = binding.poster.editText?.text.toString()
        val backdrop_path = binding.backgroundDrop.editText?.text.toString()
        val still_path = binding.episodePoster.editText?.text.toString()
        val path = movieData.sourceFiles
        val data = TvData(
            sourceFiles = path,
            tvName = binding.videoName.editText?.text.toString(),
            sourceType = movieData.sourceType,
            sourceId = movieData.sourceId,
            firstAirDate = movieData.videoYear,
            tvSeason = season.toInt(),
            tvEpisode = episode.toInt(),
            overview = binding.overview.editText?.text.toString(),
            voteAverage= s.toDouble(),
            id = movieData.id,
            posterPath = poster_path,
            backdropPath = backdrop_path,
            tvEpisodePosterPath = still_path,
            path = movieData.path,
            date = System.currentTimeMillis(),
            show =true,
            see = false,
            collection = false,
            fileName = movieData.fileName,
            videoYear = movieData.videoYear,
            tvID = "",
            genreIds = "",
            tvEpisodeName = ""
        )
        // The movie row is deleted before the TV row with the same id is inserted, moving the file
        // from the movie table to the TV table; its play history is removed afterwards.
        withContext(Dispatchers.IO) {
            database.getMovieDataDao().deleteMovie(movieData)
            database.getTvDataDao().insertTv(data)
            deletePlayHistory(path)
        }
        Toast.makeText(
            applicationContext,
            getString(R.string.Saved_successfully),
            Toast.LENGTH_SHORT
        ).show()
    }

    suspend fun saveDiyMovie(database: AppDatabase, movieData: MovieData) {
        withContext(Dispatchers.IO) {
            // videoId is cleared on the passed object itself, so the caller's instance also
            // changes before the update is written.
            movieData.videoId = ""
            database.getMovieDataDao().updateMovie(movieData)
            deletePlayHistory(movieData.sourceFiles)
        }
        Toast.makeText(
            applicationContext,
            getString(R.string.Saved_successfully),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count is recomputed from PixelUtils' spacing for the new screen; the ?. skips
        // this when initViews returned early and no grid was built.
        val spanCount =
            PixelUtils.columnWidth(this, PixelUtils.getSpacingSize(this))
        gridLayoutManager?.spanCount = spanCount
    }

    /**
     * Fetches the movie details, then the image list for the picked id, and copies runtime, cast,
     * IMDb id, collection and logo onto movie. The row is written when no logo exists, when the
     * first logo has a file path, or when any step throws. A logo with a null file path leaves the
     * row unwritten.
     */
    private suspend fun videoLogoGet(movie: MovieData) {
        var data: MovieDetailBean? = null
        try {
            val gson = GsonBuilder().create()
            val videoDetailJson = withContext(Dispatchers.IO) {
                val url = Api.tmdbMovieUrl(movie.videoId)
                val videoDetail = OkHttpUtilForVideoDetail.executeGet(url)
                videoDetail.body.string()
            }
            data = gson.fromJson(videoDetailJson, MovieDetailBean::class.java)
            movie.runtime = data.runtime.toString()
            // The cast list is stored as a JSON string.
            movie.actor = GsonBuilder().create().toJson(data.casts)
            // A missing or empty IMDb id is stored as the fixed string "tt".
            movie.imdbId = if (data.imdb_id?.isNotEmpty() == true) data.imdb_id!! else "tt"
            data.belongs_to_collection?.also {
                movie.collectionBackdropPath = it.backdrop_path ?: ""
                movie.collectionPosterPath = it.poster_path ?: ""
                movie.collectionId = it.id
                movie.collectionName = it.name
            }
            var language = binding.language.editText?.text.toString()
            // Only the part before the first hyphen is sent, so "en-US" becomes "en"; an empty
            // field uses Language.defaultLanguageCode().
            language = if (language.isNotEmpty()) language.split("-")[0]
            else Language.defaultLanguageCode()
            val videoImageJson = withContext(Dispatchers.IO) {
                val url = Api.tmdbImagesUrl("movie", movie.videoId, language)
                val videoDetail = OkHttpUtilForVideoDetail.executeGet(url)
                videoDetail.body.string()
            }
            val videoImage =
                gson.fromJson(videoImageJson, VideoTmdbImageBean::class.java)
            // Only the first logo is used; with none, the details gathered so far are written and
            // the method returns early.
            val logo = videoImage.logos.firstOrNull() ?: run {
                withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(applicationContext).getMovieDataDao().updateMovie(movie)
                }
                return
            }
            logo.file_path?.let {
                movie.logo = it
                withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(applicationContext).getMovieDataDao().updateMovie(movie)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.IO) {
                AppDatabase.getInstance(applicationContext).getMovieDataDao().updateMovie(movie)
            }
        }
    }
}
