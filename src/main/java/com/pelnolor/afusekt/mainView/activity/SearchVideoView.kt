/*
 * Video search screen that opens its search view at once and sets both hints from the msg extra.
 * Editor actions go to SearchEditorActionListener2, which gets the category and the same adapter
 * that backs the result list, so results appear in searchVideoList. Closing transitions are
 * handled by SearchCloseListener.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivitySearchVideoViewBinding
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter

class SearchVideoView : BaseActivity<ActivitySearchVideoViewBinding>
        (ActivitySearchVideoViewBinding::inflate){
    companion object{
        val flag = 0
    }

    override fun initViews() {

        val layoutManager = LinearLayoutManager(applicationContext)
        binding.searchVideoList.layoutManager = layoutManager
        val videoListAdapter = VideoListByDetailAdapter<Any>()
        binding.searchVideoList.adapter = videoListAdapter

        // The view is shown immediately so the screen opens in the expanded search input.
        binding.searchView.show()

        // Only tv, category and movie change the hints, and any other or missing value keeps the
        // layout's defaults.
        when (intent.getStringExtra("msg")) {
            "tv" -> {
                binding.searchBar.hint = "请输入电视剧名称"
                binding.searchView.hint = "请输入电视剧名称"
            }
            "category" -> {
                binding.searchBar.hint = "请输入分类名称"
                binding.searchView.hint = "请输入分类名称"
            }
            "movie" -> {
                binding.searchBar.hint = "请输入电影名称"
                binding.searchView.hint = "请输入电影名称"
            }
        }

        binding.searchView.addTransitionListener(SearchCloseListener(this,0))
        binding.searchView.editText.setOnEditorActionListener(
            SearchEditorActionListener2(category = intent.getStringExtra("msg") ?: "", this, videoListAdapter)
        )

    }
}
