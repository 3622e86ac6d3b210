/*
 * Shows the detail screen for one media item, using the item, server domain, user id and token
 * passed in the launching intent. setupViews starts a coroutine that fetches the item's JSON on
 * the IO dispatcher and parses it with Gson. The parsed result fills the overview text and sets
 * videoDetail, selectedSourceId and sourceId. For items whose type is not "Episode", a logo image
 * is then loaded with Glide. toolBarMenuController reads the lateinit videoDetail, so it throws if
 * it runs before videoDetailGet has parsed a response.
 */
package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaVideoDetail : BaseActivity<ActivityVideoDetailViewBinding>(ActivityVideoDetailViewBinding::inflate) {
    var itemInstance: MediaItems = MediaItems()
    lateinit var videoDetail: EmbyVideoDetail
    var selectedSourceId: String = ""
    private var userId: String = ""
    var domain: String = ""
    private var accessToken: String = ""
    var sourceId: String = ""
    var videoType: String = ""
    private var activityIndex: Int = 0
    var clientId: String = ""

    override fun setupViews() {
        // The id is the device name followed by SystemTool.byteTostring of one random pick from
        // 0..2 and one from 0..9, and the same id goes to both the detail request and the
        // download.
        clientId =
            "${SystemTool.getDeviceName()}${SystemTool.byteTostring((0..2).shuffled()[0])}${
                SystemTool.byteTostring((0..9).shuffled()[0])
            }"
        // The "!!" throws if the intent has no "video_items" extra.
        itemInstance = intent.getParcelableExtra("video_items")!!
        // If the extra is missing, toString() on the null result gives the text "null", not an
        // empty string.
        domain = intent.getStringExtra("domain").toString()
        userId = intent.getStringExtra("userId").toString()
        accessToken = intent.getStringExtra("token").toString()
        videoType = itemInstance.type
        activityIndex = intent.getIntExtra("activ_index", 0)
        binding.backButton.setOnClickListener { finish() }
        // The logo step runs only after videoDetailGet returns, because it needs the sourceId that
        // the fetch sets. Any exception, including network errors thrown from the fetch, ends the
        // whole block.
        lifecycleScope.launch {
            try {
                videoDetailGet(domain, userId, itemInstance.id, clientId, accessToken)
                if (videoType != "Episode") {
                    // sourceId is passed twice. For a type such as "Movie" it equals bean.id.
                    val logoUrl = Api.videoLogoUrl(domain, sourceId, sourceId)
                    videoLogoShow(logoUrl)
                }
            } catch (_: Exception) {
            }
        }

    }

    private fun videoLogoShow(logoUrl: String) {
        try {
            // submit() loads without a view target, so the drawable reaches the screen only
            // through this listener.
            Glide.with(this@MediaVideoDetail).load(logoUrl).listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fall back from the logo image to the plain title
                        runOnUiThread {
                            // The swap runs only while the logo view is visible, so a repeated
                            // failure does not replay the animations.
                            if (binding.videoNameImage.visibility == View.VISIBLE) {
                                AnimationTools.getInstance()
                                    .scaleIn(binding.videoName, 600L)
                                AnimationTools.getInstance().scaleOut(binding.videoNameImage)
                            }
                        }
                        // Returning false leaves Glide's normal failure handling in place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // View changes are posted to the UI thread because the listener is not
                        // tied to it here.
                        runOnUiThread {
                            binding.videoNameImage.setImageDrawable(resource)
                        }
                        // Returning true tells Glide that the listener has already used the
                        // resource.
                        return true
                    }

                }
            ).submit()
        } catch (_: Exception) {
        }
    }


    private suspend fun videoDetailGet(
        domain: String, userId: String, itemId: String, clientId: String, accessToken: String
    ) {
        // The request runs on the IO dispatcher and reads the whole body as a string. Failures
        // here are not caught in this function and propagate to setupViews.
        val body = withContext(Dispatchers.IO) {
            OkHttpUtilForVideoDetail.getInstance()
                .executeGetWithToken(
                    Api.itemUrl(
                        domain, userId, itemId, accessToken, clientId
                    ), clientId, accessToken
                ).body.string()
        }
        try {
            val bean = Gson().fromJson(body, EmbyVideoDetail::class.java)
            selectedSourceId = bean.id
            videoDetail = bean
            // For "Series" or "Episode" the primary image tag is used; otherwise the item id is
            // used. For example, a "Movie" with id "42" gets sourceId "42".
            sourceId = if (bean.type == "Series" || bean.type == "Episode") {
                bean.imageTags.primary.toString()
            } else {
                bean.id
            }
            if (!bean.overview.isNullOrEmpty()) {
                binding.overview.text = bean.overview
                // Show the expand button only when the overview is cut off
                binding.overview.post {
                    // post() waits until the text has been laid out so lineCount and layout are
                    // measured, and layout can still be null.
                    if (binding.overview.layout != null) {
                        // A positive ellipsis count on the last visible line means the overview
                        // was cut short.
                        if (binding.overview.layout.getEllipsisCount(binding.overview.lineCount - 1) > 0) {
                            binding.expend.visibility = View.VISIBLE
                        } else {
                            binding.expend.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }

    }

    /**
     * Starts an episode download once playDownloadUrl resolves a URL, container and name for it.
     */
    private fun toolBarMenuController(
        mediaSource: EmbyTvEpBeanItem, tvEpItem: EmbyPlayBackInfoBean
    ) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val downloadEpItem: EmbyTvEpBeanItem = mediaSource
                MediaServiceRequestTool.playDownloadUrl(
                    clientId,
                    downloadEpItem.id,
                    domain,
                    userId,
                    accessToken,
                    this@MediaVideoDetail.selectedSourceId,
                    tvEpItem
                ) { url, container, name ->
                    val primary = videoDetail.imageTags.primary
                    // Without a primary image tag, the download is started with a null poster.
                    val posterUrl = if (primary != null) {
                        Api.posterImageUrl(
                            domain,
                            primary,
                            videoDetail.id,
                            "emby"
                        )
                    } else {
                        null
                    }

                    val title = NameTools.getFileExtension(url)
                    // Only the text before the first "?" is kept, which drops any query string
                    // from the extension.
                    val fileForName = title.substring(
                        0, title.indexOf("?")
                    )
                    // The file is named "<series name>_<episode name>.<ext>", the title omits the
                    // extension, and the key is "seriesId/seasonId/episodeId".
                    SystemTool.startDownload(
                        applicationContext,
                        videoDetail.name + "_" + downloadEpItem.name + "." + fileForName,
                        "${videoDetail.name}_${downloadEpItem.name}",
                        this@MediaVideoDetail.clientId,
                        url,
                        "${downloadEpItem.seriesId}/${downloadEpItem.seasonId}/${downloadEpItem.id}",
                        this@MediaVideoDetail.sourceId,
                        videoType,
                        posterUrl,
                        ""
                    )

                }
            }
        }
    }
}
