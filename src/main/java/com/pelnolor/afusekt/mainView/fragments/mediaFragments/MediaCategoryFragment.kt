/*
 * Shows a grid of genres for one media source. The source key comes in through newInstance's
 * bundle and is read in onCreate. initData then passes it to getCategoryList, which finds the
 * source in the local database, fetches its genres over HTTP, parses them with Gson and submits
 * them to a fresh adapter. The fragment registers with EventBus in onStart and unregisters in
 * onDestroyView. In between, a MediaServiceRefresh event with key 2 reloads the grid for another
 * source.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.MediaCategoryBean
import com.pelnolor.afusekt.bean.MediaCategoryDiff
import com.pelnolor.afusekt.bean.MediaCategoryItem
import com.pelnolor.afusekt.bean.MediaServiceRefresh
import com.pelnolor.afusekt.databinding.FragmentMediaCategoryBinding
import com.pelnolor.afusekt.recyclerviewAdapter.MediaCategoryAdapter
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.PixelUtils
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val ARG_PARAM1 = "param1"

class MediaCategoryFragment : BaseFragment<FragmentMediaCategoryBinding>(FragmentMediaCategoryBinding::inflate) {

  /**
   * Each genre takes one of these drawables at random, so neighbours can repeat and a reload can
   * change a genre's background.
   */
  private val categoryBack = listOf(
    R.drawable.genre_bg_1, R.drawable.genre_bg_4, R.drawable.genre_bg_5, R.drawable.genre_bg_6,
    R.drawable.genre_bg_7, R.drawable.genre_bg_8, R.drawable.genre_bg_9, R.drawable.genre_bg_10,
    R.drawable.genre_bg_11, R.drawable.genre_bg_2, R.drawable.genre_bg_3
  )
  /**
   * Stays "" when there are no arguments. It becomes null when the bundle lacks ARG_PARAM1, and
   * initData then skips loading.
   */
  private var videoSourceId: String? = ""
  private fun getCategoryList(videoSourceId: String) {
    lifecycleScope.launch {
      // A new adapter is built on every call, so a reload replaces the grid rather than diffing
      // against earlier items.
      val categoryAdapter = MediaCategoryAdapter(SystemTool.createGenericDiffCallback(MediaCategoryDiff()))
      val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.poster_size_layout1_0)
      val fragmentActivity = activity
      // Columns come from the activity's width and the poster dimension. When the fragment is
      // detached, the app-wide countL is used instead.
      val spanCount = if (fragmentActivity != null) PixelUtils.columnWidth(fragmentActivity, dimensionPixelSize) else MyApplication.getInstance().countL
      binding.categoryList.run {
        layoutManager = GridLayoutManager(requireActivity(), spanCount)
        // The RecyclerView persists across reloads, so the spacing decoration is added only on the
        // first call to keep it from stacking.
        if (itemDecorationCount == 0) addItemDecoration(GridSpacingItemDecoration(spanCount))
        adapter = categoryAdapter
      }
      try {
        val video = withContext(Dispatchers.IO) { AppDatabase.getDatabase(requireContext()).getVideoSourceDao().findSourceByName(videoSourceId) }
        // When no source matches, the coroutine ends quietly and leaves the adapter empty.
        val okhttp = video ?: return@launch
        val videoId = okhttp.id
        val domain = okhttp.path
        val token = okhttp.token
        // Takes the part of the source id before the first "*", so "abc*x" gives "abc". An id
        // without "*" is used whole.
        val userId = videoId.split("*")[0]
        val sourceType = okhttp.sourceType
        // The query asks for at most 50 genres sorted by name. The token goes both in the URL and
        // as a separate argument.
        val categoryBody = withContext(Dispatchers.IO) {
          OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
            domain +
                    /* API  */
                    "/emby/Genres?SortBy=SortName&SortOrder=Ascending&Recursive=true&Fields=BasicSyncInfo%2CCanDelete%2CContainer%2CPrimaryImageAspectRatio%2CPrefix&StartIndex=0&EnableImageTypes=Primary%2CBackdrop%2CThumb&ImageTypeLimit=1&Limit=50&userId=" +
                    /* USER */
                    userId +
                    /* VALUE  */
                    "&&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=" +
                    /* NAME */
                    SystemTool.getDeviceModel() +
                    "&X-Emby-Device-Id=" +
                    /*ID */
                    MyApplication.getInstance().secondString +
                    "&X-Emby-Client-Version=" +
                    /* VERSION */
                    MyApplication.getInstance().firstString +
                    "&X-Emby-Token=" +
                    /* TOKEN */
                    token +
                    "&X-Emby-Language=zh-cn", sourceType, token).body.string()
        }
        val categoryItems: MutableList<MediaCategoryItem> =  Gson().fromJson(categoryBody, MediaCategoryBean::class.java).Items.toMutableList()
        categoryItems.forEach {
          // Copies the source's connection details onto every genre item, along with a random
          // background.
          val background = categoryBack.random()
          it.apply {
            this.domain = domain
            this.userId = userId
            this.token = token
            this.sourceType = sourceType
            this.sourceId = videoId
            this.background = background
          }
        }
        // Drop the first genre whose name is longer than 20 characters
        categoryItems.firstOrNull { it.Name.length > 20 }?.let {
          categoryItems.remove(it)
        }
        categoryAdapter.submitList(categoryItems)
      } catch (e: Exception) {
        // Database, network and JSON failures all end here and are only printed, so the grid stays
        // empty.
        e.printStackTrace()
      }
    }

  }

  override fun initData() {
    if (videoSourceId != null) {
      getCategoryList(videoSourceId!!)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      videoSourceId = it.getString(ARG_PARAM1)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MediaServiceRefresh) {
    // Only key 2 triggers a reload, with event.value used as the source lookup key. This does not
    // update videoSourceId, so a later initData still loads the original source.
    when (event.key) {
      2 -> {
        if (event.value.isNotEmpty()) {
          getCategoryList(event.value)
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // onStart can run again after onStop, so the guard prevents a second registration. Events keep
    // arriving until onDestroyView unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  companion object {
    @JvmStatic
    fun newInstance(videoSourceId: String) =
      MediaCategoryFragment().apply {
        // The key passed here is read back in onCreate under the same ARG_PARAM1.
        arguments = Bundle().apply {
          putString(ARG_PARAM1, videoSourceId)
        }
      }
  }
}
