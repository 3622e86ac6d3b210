/*
 * Builds the home screen's video rows: a vertical list of titled rows, each holding its own
 * diff-based adapter, plus a separate media-source list and a horizontal strip of other videos.
 * initData creates the adapters and recyclers. setLocalModelVideoTypeList then fills videoList
 * with rows, and refreshData starts the database observers that push lists into those adapters and
 * toggle each row's see flag. The row positions 0 to 3 set in setLocalModelVideoTypeList are the
 * same positions video() notifies when a row's visibility changes, so the two must stay in step.
 * EventBus messages, received between onStart and onDestroyView, rerun parts of this loading, and
 * the two suspend methods write fetched metadata back to the movie and TV tables.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryDiff
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.MovieBean
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.bean.TvBean
import com.pelnolor.afusekt.databinding.FragmentVideoBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.MovieDataItemDiff
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.PlayHistoryItemDiff
import com.pelnolor.afusekt.liveData.ShowItemDiff
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.AllVideoView
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.recyclerviewAdapter.VideoTypeRecyclerAdapter
import com.pelnolor.afusekt.tools.HorizontalSpaceItemDecoration
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.TraktTools
import com.pelnolor.afusekt.viewModle.MovieDataModel
import com.pelnolor.afusekt.viewModle.PlayHistoryModel
import com.pelnolor.afusekt.viewModle.TVDataModel
import com.pelnolor.afusekt.viewModle.VideoModel
import com.pelnolor.afusekt.viewModle.VideoSourceModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragment : BaseFragment<FragmentVideoBinding>(FragmentVideoBinding::inflate) {

    /**
     * One adapter per row, each created in initData, so none can be touched before initData runs.
     */
    private lateinit var movieListAdapter: VideoListAdapterDiff
    private lateinit var tvListAdapter: VideoListAdapterDiff
    private lateinit var videoNewAdapter: VideoListAdapterDiff
    private lateinit var videoOtherAdapter: VideoListAdapterDiff

    companion object {
        @JvmStatic
        fun newInstance():  VideoFragment{
            val fragment = VideoFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
    /**
     * Backs the continue-watching row, which is always inserted at position 0.
     */
    lateinit var playHistoryAdapter: VideoListAdapterDiff
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun initData() {

        // Each diff callback matches the item type its row receives: movies, play history, shows,
        // and media summaries for both the recent row and the other strip.
        movieListAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(MovieDataItemDiff()))

        playHistoryAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(PlayHistoryItemDiff()))

        tvListAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(ShowItemDiff()))

        videoNewAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(MediaSummaryDiff()))

        videoOtherAdapter = VideoListAdapterDiff(activity, SystemTool.createGenericDiffCallback(MediaSummaryDiff()))

        binding.videoTypeRecycler.setNestedScrollingEnabled(true)
        binding.otherRecycler.setNestedScrollingEnabled(true)
        binding.otherRecycler.addItemDecoration(
            HorizontalSpaceItemDecoration(14f)
        )

        videoTypeRecyclerAdapter.itemClickListener = AlertDialogToggleListener(this)

        val layoutManager = LinearLayoutManager(activity)
        binding.videoTypeRecycler.layoutManager = layoutManager
        // The row list is handed over while still empty; rows are appended afterwards in
        // setLocalModelVideoTypeList, each followed by its own notifyItemInserted call.
        videoTypeRecyclerAdapter.updateVideoTypes(videoList)
        binding.videoTypeRecycler.adapter = videoTypeRecyclerAdapter

        val mediaSourceLayoutManager = LinearLayoutManager(activity)
        binding.mediaSourceList.layoutManager = mediaSourceLayoutManager
        mediaSourceRecyclerAdapter.updateVideoTypes(mediaSource)
        binding.mediaSourceList.adapter = mediaSourceRecyclerAdapter

        // Rows are added before refreshData so that the observers' lookups by title in videoList
        // can find them.
        setLocalModelVideoTypeList()
        refreshData()
    }
    /**
     * One row of the home list: typeText is both the shown title and the key the observers search
     * by, adapter holds the row's items, and see is later set from whether the row has items.
     */
    data class VideoType(
        var typeText: String,
        var adapter: VideoListAdapterDiff,
        val videoType: String,
        var see: Boolean = true,
        val videoSource: VideoSource? = null,
        val id : String = "",
        val includeItemTypes : String = "",
        val hash: Int = Random(10000).nextInt()
    )

    /**
     * Rows in display order: index 0 is continue watching, and when the other_list setting is off,
     * 1 to 3 are recent, movies and TV.
     */
    val videoList: ArrayList<VideoType> =  ArrayList<VideoType>()
    val mediaSource: ArrayList<VideoType> =  ArrayList<VideoType>()

    val videoTypeRecyclerAdapter = VideoTypeRecyclerAdapter()
    val mediaSourceRecyclerAdapter = VideoTypeRecyclerAdapter()


    /**
     * Appends rows on the assumption that videoList is empty, which is why the insert positions
     * are the literals 0 to 3; the 10003 event clears the list first to keep that true. The first
     * row starts with see false when the black_mod setting is on. Example: with other_list off the
     * list ends as continue watching, recent, movies, TV; with it on, only continue watching.
     */
    private fun setLocalModelVideoTypeList() {
        videoList.add(
            VideoType(getResources().getString(R.string.continueWatching), playHistoryAdapter,"all", SpUtil.getInstance().getSettingBoolean(requireContext(), getString(R.string.black_mod), false).not())
        )
        videoTypeRecyclerAdapter.notifyItemInserted(0)

        if (SpUtil.getInstance().getSettingBoolean(requireContext(), getString(R.string.other_list), false).not()){
            videoList.add(
                VideoType(getString(R.string.recently_releasedList), videoNewAdapter,"all")
            )
            videoTypeRecyclerAdapter.notifyItemInserted(1)

            videoList.add(
                VideoType(getString(R.string.movie), movieListAdapter,"all")
            )
            videoTypeRecyclerAdapter.notifyItemInserted(2)

            videoList.add(
                VideoType(getString(R.string.tv), tvListAdapter,"all")
            )
            videoTypeRecyclerAdapter.notifyItemInserted(3)
        }


    }

    /**
     * Observes the saved video sources and, on every emission, launches loadEmbySources on the
     * lifecycle scope with the current list, this fragment and the activity.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getEmbyJellyfin() {
        val model = VideoSourceModel()
        activity?.let {
            val embyJellyfin = AppDatabase.getDatabase(it).getVideoSourceDao().liveSources()
            embyJellyfin.observe(this@VideoFragment) { items ->
                lifecycleScope.launch {
                    loadEmbySources(items, this@VideoFragment, it)
                }
            }
        }
    }


    /**
     * Launches loadPlayHistory once in lifecycleScope with a fresh PlayHistoryModel and the
     * activity; nothing runs while the fragment has no activity.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun getPlayHistory() {
        val model = PlayHistoryModel()
        activity?.let {
                lifecycleScope.launch {
                    loadPlayHistory(model, it)
                }
        }
    }


    /**
     * Loads the saved movie on the IO dispatcher and returns quietly if there is none. It then
     * takes the first search result and builds a new MovieData that keeps the local file, source,
     * path and date fields but takes title, rating, images, genres and overview from the result,
     * with show reset to true and see, collection and finish to false. A second detail fetch adds
     * runtime, cast JSON, imdb id and collection data before the single updateMovie write.
     */
    internal suspend fun otherMovieInfoUpdate(mediaId: Int) {
        val savedMovieData: MovieData = withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(requireContext()).getMovieDataDao().findMovieById(mediaId)
        } ?: return
        // Any failure in fetching, parsing or the non-null asserts is caught here, and since
        // updateMovie is the last step, the stored row then stays as it was.
        try {
            val response = withContext(Dispatchers.IO) { fetchMovieJson(savedMovieData) }
            val bean = Gson().fromJson(response, MovieBean::class.java)
            // No search match leaves the stored movie untouched.
            if (bean.results.isEmpty()) return

            val moviesStreamBean = bean.results[0]
            // These defaults make the non-null asserts in the constructor call below hold.
            if (moviesStreamBean.poster_path == null) moviesStreamBean.poster_path = ""
            if (moviesStreamBean.backdrop_path == null) moviesStreamBean.backdrop_path = ""
            if (moviesStreamBean.vote_average == null) moviesStreamBean.vote_average = 0.0
            if (moviesStreamBean.release_date == null) moviesStreamBean.release_date = ""

            // Update data object
            val movieData =
                MovieData(
                    savedMovieData.id, savedMovieData.sourceFiles,savedMovieData.fileName,savedMovieData.sourceType,savedMovieData.sourceId,moviesStreamBean.release_date!!
                    ,NameTools.getMovieDisplayTitle(moviesStreamBean)
                    ,moviesStreamBean.vote_average!! ,moviesStreamBean.id ,moviesStreamBean.backdrop_path!!
                    ,moviesStreamBean.id ,NameTools.getMovieDisplayTitle(moviesStreamBean)
                    ,moviesStreamBean.poster_path!! ,moviesStreamBean.poster_path!!,Gson().toJson(moviesStreamBean.genre_ids)
                    ,moviesStreamBean.overview ,moviesStreamBean.release_date!!,backdropPath = moviesStreamBean.backdrop_path!! ,path = savedMovieData.path
                    ,date = savedMovieData.date, show = true, see = false, collection = false, logo = "", finish = false
                )

            //update runtime from the detail info
            val detailResponse = withContext(Dispatchers.IO) { fetchMovieDetailJson(movieData) }
            val detailBean =
                GsonBuilder().create().fromJson(detailResponse, MovieDetailBean::class.java)
            movieData.runtime=(detailBean.runtime.toString())

            //update actor list
            movieData.actor=(GsonBuilder().create().toJson(detailBean.casts))
            // A missing or empty imdb id is stored as the bare prefix tt.
            var s = detailBean.imdb_id
            if (s == null || s.isEmpty()) {
                s = "tt"
            }

            //update imdbId
            movieData.imdbId=(s)

            //update collection
            val belongsToCollection = detailBean.belongs_to_collection
            // Collection fields are set only when the movie belongs to one; null images become
            // empty strings.
            if (belongsToCollection != null) {
                var s1 = belongsToCollection.backdrop_path
                if (s1 == null) s1 = ""
                movieData.collectionBackdropPath = s1
                s1 = belongsToCollection.poster_path
                if (s1 == null) s1 = ""
                movieData.collectionPosterPath = s1
                movieData.collectionId = belongsToCollection.id
                movieData.collectionName = belongsToCollection.name
            }

            // Nothing is written if the fragment has lost its activity by the time both fetches
            // finish.
            activity?.let {
                AppDatabase.getDatabase(it).getMovieDataDao().updateMovie(movieData)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Searches with mediaId, fills the first hit's null poster, backdrop and vote fields, and
     * passes it to updateOtherTvInfo on the IO dispatcher.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal suspend fun otherTvInfoUpdate(tvData: TvData, mediaId: String) {
        try {
            val response = withContext(Dispatchers.IO) { fetchTvJson(tvData, mediaId) }

            val bean = Gson().fromJson(response, TvBean::class.java)
            if (bean.results.isNotEmpty()) {
                val tvStreamBean = bean.results[0]

                if (tvStreamBean.poster_path == null) tvStreamBean.poster_path = ""
                if (tvStreamBean.backdrop_path == null) tvStreamBean.backdrop_path = ""
                if (tvStreamBean.vote_average == null) tvStreamBean.vote_average = 0.0

                withContext(Dispatchers.IO) {
                    updateOtherTvInfo(tvData, tvStreamBean)
                }

            }

            // A non-empty mediaId that finds nothing is retried once with an empty id, and the
            // retry cannot recurse again because its id has length 0. Example: "123" with no
            // results calls again with "", and if that also finds nothing, the method ends.
            if (bean.results.isEmpty() && mediaId.length > 0) {
                otherTvInfoUpdate(tvData, "")
            }
        } catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * The Trakt sync runs in its own CoroutineScope on Dispatchers.IO rather than lifecycleScope,
     * so it is not cancelled with the fragment.
     */
    private fun refreshData() {
        refreshLocalData()
        getEmbyJellyfin()

        CoroutineScope(Dispatchers.IO).launch {
            TraktTools.syncData(requireContext(), "")
        }
    }
    /**
     * Reloads only play history and the local rows, leaving sources and Trakt alone; used by the
     * 10003 event.
     */
    private fun refreshLocalData() {
        getPlayHistory()
        video()
    }

    /**
     * Registers LiveData observers with the fragment as owner. With other_list off, three
     * observers push recent videos, movies and TV into their row adapters and notify positions 1,
     * 2 and 3 when a row's see flag flips. With it on, source names are observed instead. In both
     * modes the other strip is wired up and fed from liveVideos.
     */
    internal fun video() {
        val videoViewModel = VideoModel()
        val model = TVDataModel()
        MovieDataModel()
        activity?.let {
            if (SpUtil.getInstance().getSettingBoolean(it, getString(R.string.other_list), false).not()) {
                val olt = AppDatabase.getDatabase(it).getVideoDataDao().liveVideoCount()
                // distinctUntilChanged drops emissions equal to the previous one, so unchanged
                // data is not resubmitted to the recent row.
                val newAdd = olt.distinctUntilChanged()
                newAdd.observe(this@VideoFragment) { items ->
                    videoNewAdapter.submitList(items)
                    // Rows are matched by their localized title, so row titles must stay distinct.
                    val videoType = videoList.find { item -> item.typeText == it.resources.getString(R.string.recently_releasedList) }
                    if (videoType != null) {
                        // Only a change between empty and non-empty triggers a notify. Example:
                        // see starts true, a first empty emission sets it false and notifies, 5
                        // items set it true and notify again, and a later 8 items does nothing
                        // here.
                        val was = videoType.see
                        videoType.see = items.isNotEmpty()
                        if (was != videoType.see) {
                            videoTypeRecyclerAdapter.notifyItemChanged(1)
                        }
                    }}

                // showAllMovies is read once per call, so a change takes effect only when video()
                // runs again.
                val movieLiveData = if (MyApplication.getInstance().showAllMovies) {
                    AppDatabase.getDatabase(it).getMovieDataDao().getAll()
                } else {
                    AppDatabase.getDatabase(it).getMovieDataDao().filteredMovies()
                }
                // This observer is bound to the fragment's lifecycle, like the others.
                movieLiveData.observe(this@VideoFragment) { movieList ->
                    movieListAdapter.submitList(movieList)
                    val videoType = videoList.find { item -> item.typeText == it.resources.getString(R.string.movie) }
                    videoType?.let {
                        val was = it.see
                        it.see = movieList.isNotEmpty()
                        if (was != it.see) {
                            videoTypeRecyclerAdapter.notifyItemChanged(2)
                        }
                    }
                }

                AppDatabase.getDatabase(it).getTvDataDao().allTv().observe(this@VideoFragment) { TvList ->
                    tvListAdapter.submitList(TvList)
                    val videoType = videoList.find { item -> item.typeText == it.resources.getString(R.string.tv) }
                    videoType?.let {
                        val was = it.see
                        it.see = TvList.isNotEmpty()
                        if (was != it.see) {
                            videoTypeRecyclerAdapter.notifyItemChanged(3)
                        }
                    }
                }
            }else{
                // Source names go to videoSourceListener because the fixed recent, movie and TV
                // rows are not added in this mode.
                val videoTypeModel = VideoSourceModel()
                val embyJellyfin = AppDatabase.getDatabase(it).getVideoSourceDao().liveSourceNames()
                embyJellyfin.observe(this@VideoFragment, videoSourceListener(it))
            }


            // The other strip is set up as a horizontal list whatever the other_list setting.
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.otherRecycler.layoutManager =  layoutManager
            binding.otherRecycler.adapter = videoOtherAdapter

           // Opens AllVideoView with the other_media title as msg and "all" as msg2.
           binding.seeAll.setOnClickListener {
                val intent = Intent(requireContext(), AllVideoView::class.java)
                intent.putExtra("msg", getString(R.string.other_media))
               intent.putExtra("msg2","all")
                startActivity(intent)
            }

            // Created once per video() call and passed to every updateOtherVideos launch from the
            // observer below, so all emissions share this one list.
            val allDatas: ArrayList<MediaSummary> = ArrayList()
            AppDatabase.getDatabase(it).getVideoDataDao().liveVideos().observe(this@VideoFragment) { items ->
                videoOtherAdapter.submitList(items)

                // The strip's container is hidden whenever the video list is empty.
                if (items.isEmpty()){
                    binding.otherListBox.visibility = View.GONE
                }else{
                    binding.otherListBox.visibility = View.VISIBLE
                }

                    lifecycleScope.launch {
                        updateOtherVideos(items, allDatas)
                    }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * The isRegistered check prevents a second registration, which EventBus rejects, when onStart
     * runs again while the view still exists.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this@VideoFragment)) {
            EventBus.getDefault().register(this@VideoFragment)
        }
    }
    /**
     * Delivered on the main thread, and each branch matches both type and code: refresh with 10001
     * redoes everything in refreshData, refresh with 10002 reloads only the sources, and
     * refreshLocalModel with 10003 rebuilds the rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == "refresh"&&event.code==10001) {
            refreshData()
        }
        if (event.type == "refresh"&&event.code==10002) {
            getEmbyJellyfin()
        }
        if (event.type == "refreshLocalModel"&&event.code==10003) {
            Log.d("refreshLocalModel", event.code.toString())
            // Clearing and notifying before the rows are re-added keeps the fixed insert positions
            // 0 to 3 valid.
            videoList.clear()
            videoTypeRecyclerAdapter.notifyDataSetChanged()
            setLocalModelVideoTypeList()
            refreshLocalData()
        }
    }



}
