/*
 * Displays a grid of release-year categories drawn from locally stored movie and TV dates. getData
 * clears the adapter, reads both date sets on the IO dispatcher, takes the text before the first
 * "-" as the year, keeps one entry per year and hands a newest-first list to the adapter. initData
 * must run first because it creates the adapter that getData uses. A "refresh" EventBus event with
 * code 10005 reloads the list while the fragment is registered between onStart and onStop.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseFragment
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.databinding.FragmentYearCategoryBinding
import com.pelnolor.afusekt.recyclerviewAdapter.CategoryAdapter
import com.pelnolor.afusekt.tools.GridSpacingItemDecoration
import com.pelnolor.afusekt.tools.PixelUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YearCategoryFragment :
    BaseFragment<FragmentYearCategoryBinding>(FragmentYearCategoryBinding::inflate) {
    private lateinit var categoryAdapter: CategoryAdapter
    private val categoryBeanList: ArrayList<CategoryBean> = ArrayList()
    private val categoryBack = listOf(
        R.drawable.yearcategory0,
        R.drawable.yearcategory1,
        R.drawable.yearcategory2,
        R.drawable.yearcategory3,
        R.drawable.yearcategory4,
        R.drawable.yearcategory5,
        R.drawable.yearcategory6,
        R.drawable.yearcategory7,
        R.drawable.yearcategory8,
        R.drawable.yearcategory9,
        R.drawable.yearcategory10
    )

    private fun getData() {
        // Returns without loading when the fragment has no activity, since the database needs a
        // context.
        val context = this.activity ?: return
        // Empties the list and the adapter so the grid is blank until the query finishes.
        categoryBeanList.clear()
        categoryAdapter.setCategories(categoryBeanList)
        lifecycleScope.launch {
            val db = AppDatabase.getDatabase(context)
            val movieData = withContext(Dispatchers.IO) {
                db.getMovieDataDao().allMovieTimes()
            }

            val tvData = withContext(Dispatchers.IO) {
                db.getTvDataDao().allTvTimes()
            }

            val yearList = ArrayList<Year>()
            movieData.forEach {
                // Takes the text before the first dash, e.g. "2021-05-03" gives "2021"; an empty
                // date gives "", which the filter later drops.
                it.releaseDate.split("-").firstOrNull()?.let { year ->
                    yearList.add(Year(year, it.backdropPath))
                }
            }
            // TV years are appended after movie years, so when both share a year distinct() keeps
            // the movie's backdrop.
            tvData.forEach {
                it.firstAirDate.split("-").firstOrNull()?.let { year ->
                    yearList.add(Year(year, it.backdropPath))
                }
            }

            // 提取出年份和背景图片，去重后按年份降序排序
            val sortedYearList = yearList
                .filter { it.year.isNotEmpty() }
                .distinct()
                .sortedByDescending { it.year.toInt() }

            val categoryList = ArrayList<CategoryBean>()

            // Destructures each Year into year text and backdrop; the list position becomes the
            // first CategoryBean argument.
            sortedYearList.forEachIndexed { index, (s, b) ->
                categoryList.add(
                    CategoryBean(
                        index,
                        s,
                        b,
                        categoryBack.random()
                    )
                )
            }

            categoryAdapter.setCategories(categoryList)
        }
    }

    override fun initData() {
        val margin = resources.getDimensionPixelSize(R.dimen.itemmargin)
        // Falls back to MyApplication.instance.countL when there is no activity to measure.
        val columnCount = activity?.let { PixelUtils.columnWidth(it, margin) }
            ?: MyApplication.instance.countL
        binding.categoryList.layoutManager = GridLayoutManager(requireActivity(), columnCount)
        // Adds spacing only once, so running initData again does not stack decorations.
        if (binding.categoryList.itemDecorationCount == 0) {
            binding.categoryList.addItemDecoration(GridSpacingItemDecoration(columnCount))
        }

        categoryAdapter = CategoryAdapter("year", requireActivity())
        binding.categoryList.adapter = categoryAdapter
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * 刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.type) {
            "refresh" -> {
                // Other refresh codes are ignored by this fragment.
                if (messageEvent.code == 10005) {
                    getData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Checked because EventBus throws when registering a subscriber twice.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    data class Year(val year: String, val back: String) {
        // 只按年份比较，背景图片不参与
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Year) return false
            return year == other.year
        }

        /**
         * Hashes the year alone to stay consistent with equals, which distinct() relies on.
         */
        override fun hashCode(): Int = year.hashCode()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            YearCategoryFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

}
