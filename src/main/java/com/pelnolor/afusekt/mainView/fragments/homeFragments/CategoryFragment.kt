/*
 * Shows a grid of genre categories, each with a cover image taken from a locally stored movie of
 * that genre or, failing that, a TV entry. initData starts a load, and an EventBus refresh event
 * restarts it while the fragment is started. Each load cancels the previous one through loadJob,
 * so only the newest coroutine fills the adapter. Database reads run on the IO dispatcher, while
 * list building and view updates stay on the lifecycle scope's main thread.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.databinding.FragmentCategoryBinding
import com.pelnolor.afusekt.recyclerviewAdapter.CategoryAdapter
import com.pelnolor.afusekt.tools.CategoryDeal
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.PixelUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [CategoryFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CategoryFragment : BaseFragment<FragmentCategoryBinding>(FragmentCategoryBinding::inflate) {

    private lateinit var categoryAdapter: CategoryAdapter
    private val categoryBeanList = ArrayList<CategoryBean>()
    /**
     * Holds the running load so that the next call to getAllCategory can cancel it before starting
     * another.
     */
    private var loadJob: Job? = null
    /**
     * Drawable ids; each category gets one of them at random as the fourth CategoryBean argument,
     * so the choice can change on every reload.
     */
    private val categoryBack = listOf(
        R.drawable.android, R.drawable.android_smile, R.drawable.android_sufferings, R.drawable.android_thumbs_up, R.drawable.android_transport,
        R.drawable.android_action, R.drawable.android_adventure, R.drawable.android_mental_illness,
        R.drawable.android_dreamscape, R.drawable.android_romantic, R.drawable.android_journey
    )

    private fun getAllCategory() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // If the fragment is no longer attached to an activity, the coroutine ends before
            // touching any view.
            val ctx = activity ?: return@launch
            // A new adapter is made on each load, so no data from an earlier load is carried over.
            categoryAdapter = CategoryAdapter("category", ctx)
            binding.categoryList.adapter = categoryAdapter
            //如果想要分成指定的列数则需要用该方法判断每列的宽度
            val itemWidth = resources.getDimensionPixelSize(R.dimen.category_width)
            // The column count comes from the activity and the item width in pixels;
            // MyApplication.instance.countL is used only when activity is null.
            val columnNum = activity?.let { PixelUtils.columnWidth(it, itemWidth) } ?: run { MyApplication.instance.countL }
            binding.categoryList.layoutManager = GridLayoutManager(requireActivity(),columnNum)
            // The spacing decoration is added only on the first load, so repeated refreshes do not
            // stack extra spacing.
            if (binding.categoryList.itemDecorationCount==0){
                binding.categoryList.addItemDecoration(GridSpacingItemDecoration(columnNum))
            }
            categoryBeanList.clear()
            // Shows an empty grid while covers are being looked up.
            categoryAdapter.setCategories(categoryBeanList)
            val categoriesMap = CategoryDeal.categoriesFor(ctx)
            categoriesMap.forEach {
                val rand = categoryBack.random()
                val url = Integer(rand)
                categoryBeanList.add(CategoryBean(it.key, it.value, "", url))
            }
            //获取封面图片，如果没有则获取电视剧封面
            categoryBeanList.forEach { categoryData->
                if (categoryData.icon.isEmpty()) {
                    //电影封面图片
                    val movieItem = withContext(Dispatchers.IO) {
                        // Looks up an entry by the category id as a string; a null result or a
                        // null backdropPath moves on to the TV lookup.
                        AppDatabase.getDatabase(ctx).getMovieDataDao().movieTimeByGenre(categoryData.id.toString())
                    }
                    var avatar = movieItem?.backdropPath
                    //如果电影封面不存在，尝试获取电视剧封面
                    if (avatar == null) {
                        val tvItem = withContext(Dispatchers.IO) {
                            AppDatabase.getDatabase(ctx).getTvDataDao().tvTimeByGenre(categoryData.id.toString())
                        }
                        // Becomes an empty string when neither a movie nor a TV entry supplies a
                        // backdrop.
                        avatar = tvItem?.backdropPath ?: ""
                    }
                    categoryData.icon = avatar
                }
            }
            //筛选去除没有图片的种类
            val finalCategoryBeanList = ArrayList<CategoryBean>()
            // Keeps only categories that found a cover; for example, 10 categories with 3 lacking
            // any backdrop leave 7 in the grid.
            categoryBeanList.forEach {
                if (it.icon.isNotEmpty()) {
                    finalCategoryBeanList.add(it)
                }
            }
            categoryAdapter.setCategories(finalCategoryBeanList)
        }
    }

    override fun initData() {
        getAllCategory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only a refresh event with code 10004 reloads; other events are ignored.
        if (event.type == "refresh" && event.code == 10004) {
            getAllCategory()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events reach this fragment only while it is
        // started, and the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment CategoryFragment.
         */
        @JvmStatic
        fun newInstance() =
            CategoryFragment().apply {
                // An empty Bundle is attached; this fragment reads no arguments from it.
                arguments = Bundle()
            }
    }
}
