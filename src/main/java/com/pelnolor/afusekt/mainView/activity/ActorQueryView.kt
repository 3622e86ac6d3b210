/*
 * Shows the titles linked to one actor in a grid, loaded either from the local library or from a
 * remote media server, depending on the "from" extra. onCreate reads the actor's name, id and
 * image from the intent and sets up the toolbar and grid. The local path pages results from
 * VideoModel while a child coroutine fetches the actor's TMDB profile. The server path finds the
 * source in the database, fetches the actor's record, then requests Movie and Series lists
 * filtered by the actor into one growing list. In both paths the actor image becomes the toolbar's
 * "more" icon, and its click listener is attached only after the profile data has arrived.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyActorInfoBean
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.MediaSummaryWithActorDiff
import com.pelnolor.afusekt.bean.TmdbPersonBean
import com.pelnolor.afusekt.databinding.ActivityActorQueryViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.viewModle.VideoModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The base class inflates the binding; only binding.topAppBar and binding.videoList are driven
 * here.
 */
class ActorQueryView :
    BaseActivity<ActivityActorQueryViewBinding>(ActivityActorQueryViewBinding::inflate) {

    /**
     * Set from the "actorName" extra; if the extra is missing, toString() turns the null into the
     * text "null".
     */
    var actorName = ""
    /**
     * When null, no toolbar icon is loaded and no menu listener is set, because both happen inside
     * actorImage?.apply blocks.
     */
    private var actorImage:String? = null
    /**
     * Used as the TMDB person id on the local path, and as both the item id and the personIds
     * filter on the server path.
     */
    private var actorId = ""
    /**
     * Picks the loading path, "local" or "mediaService"; any other value leaves the grid without
     * an adapter.
     */
    private var sourceType = ""
    /**
     * Kept so that onConfigurationChanged can change the span count without building a new
     * manager.
     */
    private var layoutManager: GridLayoutManager? = null

    companion object {
        /**
         * Only used as the receiver of run blocks, whose bodies run as written.
         */
        const val defaultFlag:Int = 0
    }

    /**
     * Recomputes the column count for the new screen size and replaces the spacing decoration to
     * match it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spacingSize = PixelUtils.getSpacingSize(this)
        val screenWidth = PixelUtils.columnWidth(this, spacingSize)
        // Needs a decoration at index 0, since RecyclerView throws IndexOutOfBoundsException when
        // there is none. Removing it first stops decorations from piling up on each configuration
        // change.
        binding.videoList.removeItemDecorationAt(0)
        // The value from columnWidth sets both the span count and the new decoration, so the two
        // stay in step.
        layoutManager?.spanCount = screenWidth
        binding.videoList.addItemDecoration(GridSpacingItemDecoration(screenWidth))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "from" extra becomes "null", so neither of the branches below matches.
        sourceType = intent.getStringExtra("from").toString()
        actorName = intent.getStringExtra("actorName").toString()
        actorImage = intent.getStringExtra("actorImage")
        actorId = intent.getStringExtra("actorId").toString()
        binding.topAppBar.title = actorName
        binding.topAppBar.setNavigationOnClickListener (NavigationClickListener(this, 0))
        layoutManager = PixelUtils.createGridLayoutManager(this,binding.videoList)
        binding.videoList.layoutManager = layoutManager

        // A child launch runs the TMDB fetch while the parent coroutine attaches the adapter and
        // collects the paged results.
        if(sourceType == "local"){
            lifecycleScope.launch {
                // Because this is a separate child, a slow TMDB request does not delay the paging
                // below. Its exceptions are caught and only printed.
                launch {
                    try {
                        actorImage?.apply {
                            // The request and the body read run on the IO dispatcher. If there is
                            // no body, body!! throws and control goes to the catch.
                            val person = withContext(Dispatchers.IO) {
                                OkHttpUtilForVideoDetail.executeGet(
                                    "https://api.tmdb.org/3/person/" +
                                            actorId +
                                            "?api_key=" + MyApplication.getInstance().tmdbKey + "&language=" + Language.getLanguageCode()
                                ).body!!.string()
                            }
                            // The parsed person is not displayed; it is only handed to the menu
                            // listener.
                            val parsedObj = GsonBuilder()
                                .create()
                                .fromJson(
                                    person,
                                    TmdbPersonBean::class.java
                                )

                            val imageRadius = resources.getDimensionPixelSize(R.dimen.glide_button_image_radius)
                            // Caches the source data on disk, scales the image to the file-picker
                            // icon size in both dimensions and circle-crops it to fit the menu
                            // item.
                            val glideOptions = RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transform(
                                    RoundedCorners(imageRadius),
                                )
                                .override(
                                    resources.getDimensionPixelSize(R.dimen.file_picker_item_icon_size),
                                    resources.getDimensionPixelSize(R.dimen.file_picker_item_icon_size)
                                )
                                .transform(CircleCrop())


                            // Inside apply, this is the image URL string, so load(this) fetches
                            // the actor's picture.
                            Glide.with(this@ActorQueryView)
                                .`as`(Drawable::class.java)
                                .apply(glideOptions)
                                .load(this)
                                .let { builder ->
                                    builder.into(
                                        object : CustomTarget<Drawable>() {
                                            override fun onLoadCleared(placeholder: Drawable?) {}
                                            override fun onResourceReady(
                                                resource: Drawable,
                                                transition: Transition<in Drawable>?
                                            ) {
                                                // Puts the delivered drawable on the "more" menu
                                                // item.
                                                defaultFlag.run {
                                                    binding.topAppBar.menu.findItem(R.id.more).run {
                                                        this.icon = resource
                                                    }
                                                }
                                            }
                                        },
                                    )
                                }
                            // The listener is attached only after the TMDB request and parse
                            // succeed. Before that, or after a failure, this code has set no
                            // handler.
                            binding.topAppBar.setOnMenuItemClickListener(
                                SourceMenuClickListener(
                                    this@ActorQueryView, 0, parsedObj
                                )
                            )
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                // The paging adapter is attached to the grid before any page arrives.
                val adapter = AllVideoPagingDataAdapter(
                    SystemTool.createGenericDiffCallback(MediaSummaryWithActorDiff())
                ).also {
                    defaultFlag.run {
                        binding.videoList.adapter = it
                    }
                }

                Log.d("actorId",actorId)
                // collectLatest keeps this coroutine suspended while the flow emits. Each new
                // PagingData cancels the submitData still running for the previous one.
                VideoModel().queryVideoActor(this@ActorQueryView, actorId).collectLatest {
                   adapter.submitData(it)
                }
            }
        }

        if(sourceType == "mediaService"){
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the work stops when the activity is destroyed.
                getActorVideoListMediaService()
            }
        }

    }


    /**
     * Gathers results across the per-type requests. Each request appends, so the grid lists Movie
     * results first, then Series.
     */
    private val items :ArrayList<EmbyMovieItem> = arrayListOf()
    /**
     * Looks up the source named by the "videoSourceId" extra and builds the clickable adapter. It
     * then starts a new coroutine for the actor details and the lists, and returns as soon as that
     * coroutine is launched.
     */
    private suspend fun getActorVideoListMediaService() {
        val videoSourceId = intent.getStringExtra("videoSourceId").toString()
        val videoSource = withContext(
            Dispatchers.IO
        ){
            AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(videoSourceId)
        }
        // The dialog is shown before the check and dismissed straight away when no source was
        // found.
        alertDialog?.show()
        if (videoSource == null) alertDialog?.dismiss()
        videoSource?.let {
            val allVideoAdapterEj = AllVideoAdapterEj(
                it.path,
                SystemTool.createGenericDiffCallback(EmbyMovieItemDiff())
            ){
                // Folder-like containers open AllVideoView, and Movie, Series or Audio items open
                // MediaVideoDetail. The two type sets do not overlap, so at most one screen
                // starts; any other type does nothing.
                itemBean ->
                // 在这里处理点击事件，点击回调
                defaultFlag.run {
                    // Both IsFolder and one of the container types are required; a "Folder" item
                    // whose IsFolder is false is ignored.
                    if(itemBean.IsFolder && (
                                itemBean.Type=="Folder"
                                            || itemBean.Type == "BoxSet"
                                            || itemBean.Type == "Playlist"
                                            || itemBean.Type == "MusicArtist"
                                            || itemBean.Type == "MusicAlbum"
                                )
                    ){
                        val intent = Intent(this@ActorQueryView, AllVideoView::class.java)
                        intent.putExtra("parentId", itemBean.Id)
                        intent.putExtra("videoSourceId", it.id)
                        intent.putExtra("includeItemTypes", "")
                        intent.putExtra("msg2", it.sourceType)
                        intent.putExtra("msg", itemBean.Name)
                        startActivity(intent)
                    }

                    if(itemBean.Type == "Movie" || itemBean.Type == "Series" || itemBean.Type == "Audio"){
                        val intent = Intent(this@ActorQueryView, MediaVideoDetail::class.java)
                        // A source id can carry a user id before a "*". For example, "u1*srv"
                        // gives "u1", and an id without "*" is used whole.
                        val userId = if (it.id.contains("*")) {
                            it.id.split("*")[0]
                        } else {
                            it.id
                        }
                        intent.putExtra("type", it.sourceType)
                        intent.putExtra("parentId", itemBean.Id)
                        intent.putExtra("videoType", itemBean.Type)
                        intent.putExtra("sourceId", it.id)
                        intent.putExtra("userId", userId)
                        intent.putExtra("domain", it.path)
                        intent.putExtra("token", it.token)
                        startActivity(intent)
                    }
                }
            }.also {
                // Attached before any request, so results appear as each type finishes.
                binding.videoList.adapter = it
            }

            // These types are requested one after another, in this order.
            val type  = arrayListOf("Movie","Series")

            lifecycleScope.launch {
                // Actor details are fetched first. Their failure is caught inside actorInfoGet, so
                // the list requests still run.
                actorInfoGet(videoSource)

                for (ty in type){
                    getEmbyContextList(videoSource, allVideoAdapterEj, ty)
                }
                // If every list request fails, this is the only dismiss that runs.
                alertDialog?.dismiss()
            }
        }
    }

    /**
     * Fetches one item type from the server, filtered by actorId, recursive, sorted by SortName
     * and starting at index 0. The items are appended to the shared list, which is then
     * resubmitted.
     */
    private suspend fun getEmbyContextList(
        it: VideoSource,
        allVideoAdapter: AllVideoAdapterEj,
        ty: String) {

        try {
            val userId = if (it.id.contains("*")) {
                it.id.split("*")[0]
            } else {
                it.id
            }

            val data = withContext(
                Dispatchers.IO
            ){
                OkHttpUtil.getWithAuthHeader(
                    Api.itemListUrl(
                        it.path,
                        userId,"",
                        it.token,ty, recursive = true,"", startIndex = 0, sortBy = "SortName", SortOrder = "",  requestMediaType = it.sourceType, isFavorite = "",personIds = actorId
                    ),it.sourceType,it.token
                ).body!!.string()
            }

            val parsedObj = GsonBuilder()
                .create()
                .fromJson(
                    data,
                    EmbyMovie::class.java
                )
            // Appends rather than replaces, so the results of earlier types stay in place.
            items.addAll(parsedObj.Items)
            // toList submits a snapshot, so later additions to items do not change the list the
            // adapter already holds.
            allVideoAdapter.submitList(items.toList())
            // Runs after the first successful type, so any later type loads with the dialog
            // already gone.
            alertDialog?.dismiss()
        }catch (e : Exception){
            // Any failure, such as a missing body or malformed JSON, shows a long toast. The
            // caller's loop still goes on to the next type.
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                e.printStackTrace().toString(),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Fetches the actor's item record from the server, then loads actorImage through
     * ActorInfoTarget, which sets both the icon and the menu listener.
     */
    private suspend fun actorInfoGet(it: VideoSource) {
        try {
            val userId = if (it.id.contains("*")) {
                it.id.split("*")[0]
            } else {
                it.id
            }
            val data = withContext(
                Dispatchers.IO
            ){
                // Emby sources use the /emby prefix plus client, device and version query
                // parameters. Other source types use the plain /Users path with only the token and
                // language.
                val url = if (it.sourceType == "emby") {
                    val deviceName = SystemTool.getDeviceModel()
                    val deviceId = MyApplication.getInstance().secondString
                    val apiVer = MyApplication.getInstance().firstString
                    it.path + "/emby/Users/" + userId + "/Items/" + actorId + "?X-Emby-Token=" + it.token + "&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=" + deviceName + "&X-Emby-Device-Id=" + deviceId + "&X-Emby-Client-Version=" + apiVer + "&X-Emby-Language=zh-cn"

                } else {
                    it.path + "/Users/" + userId + "/Items/" + actorId + "?X-Emby-Token=" + it.token + "&X-Emby-Language=zh-cn"
                }

                OkHttpUtil.getWithAuthHeader(
                    url,it.sourceType,it.token
                ).body!!.string()
            }

            // Parsed before the image load, so the target can pass it on to the menu listener.
            val parsedObj = GsonBuilder()
                .create()
                .fromJson(
                    data,
                    EmbyActorInfoBean::class.java
                )
            actorImage?.apply {
                val imageRadius = resources.getDimensionPixelSize(R.dimen.glide_button_image_radius)
                val glideOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(
                        RoundedCorners(imageRadius),
                    )
                    .override(
                        resources.getDimensionPixelSize(R.dimen.file_picker_item_icon_size),
                        resources.getDimensionPixelSize(R.dimen.file_picker_item_icon_size)
                    )
                    .transform(CircleCrop())


                // The listener is installed only when the image actually arrives, not when the
                // request starts.
                Glide.with(this@ActorQueryView)
                    .`as`(Drawable::class.java)
                    .apply(glideOptions)
                    .load(this)
                    .let { builder ->
                        builder.into(ActorInfoTarget(this@ActorQueryView, parsedObj))
                    }
            }
        }catch (e : Exception){
            // On failure the toolbar gets neither the actor icon nor a listener from this method.
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                e.printStackTrace().toString(),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A nested, not inner, class, so it holds the activity explicitly in order to reach its
     * binding.
     */
    class ActorInfoTarget(
        private val context: ActorQueryView,
        private val embyActorInfoBean: EmbyActorInfoBean
    ) :  CustomTarget<Drawable>() {

        /**
         * Nothing is undone when the load is cleared, so the last icon stays on the menu.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            defaultFlag.run {
                context
                    .binding
                    .topAppBar
                    .menu
                    .findItem(R.id.more)
                    .run {
                        this.icon = resource
                    }
                // Passes the parsed record, the delivered drawable and the value 2 to
                // ToolbarMenuClickListener.
                context
                    .binding
                    .topAppBar
                    .setOnMenuItemClickListener(
                        ToolbarMenuClickListener(
                            context,
                            embyActorInfoBean,
                            resource,
                            2
                        )
                    )
            }
        }
    }
}
