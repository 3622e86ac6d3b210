/*
 * Searches the local database when the search field's editor action fires. For category "movie" it
 * looks up movies by key, and for "tv" it looks up TV entries by title, then hands the results to
 * the adapter. Any other category leaves the list unchanged.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.KeyEvent
import android.widget.TextView
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListByDetailAdapter

/**
 * @param category 分类
 * @param adapter  适配器
 */
class SearchEditorActionListener2(
    private val category: String,
    private val searchActivity: SearchVideoView,
    private val adapter: VideoListByDetailAdapter<Any>
) : TextView.OnEditorActionListener {
    /**
     * Returning true marks every editor action as handled, whatever the category, so the
     * platform's default action for that key is not run as well.
     */
    override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        if (category == "movie") {
            val editTitle = searchActivity.binding.searchView.text.toString()
            val database = AppDatabase.getInstance(
                searchActivity.applicationContext)
            val dbList = database.getMovieDataDao().movieListByKey(editTitle)
            adapter.setItems(dbList)
        }
        if (category == "tv") {
            val editTitle = searchActivity.binding.searchView.text.toString()
            val database = AppDatabase.getInstance(
                searchActivity.applicationContext)
            val dbList = database.getTvDataDao().tvListByTitle(editTitle)
            adapter.setItems(dbList)
        }
        return true
    }
}
