/*
 * Runs a search when an editor action fires in a search field. Mode 0 treats the host as
 * MovieInfoEditView and passes the field's text to getMovieInfo, and any other mode uses
 * TvInfoEditView and getTvInfo.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.KeyEvent
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.recyclerviewAdapter.MovieListByDetailAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.TvListByDetailAdapter

class SearchEditorActionListener(
    private val host: BaseActivity<*>,
    private val adapter: ListAdapter<*, *>,
    private val mode: Int
):TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        when(mode){
            0->{
                // These casts, and the adapter casts, throw ClassCastException if the mode does
                // not match the host and adapter passed in.
                with(host as MovieInfoEditView){
                    getMovieInfo(binding.searchView.text.toString(),adapter as MovieListByDetailAdapter)
                }
            }
            else->{
                with(host as TvInfoEditView){
                    getTvInfo(binding.searchView.text.toString(),adapter as TvListByDetailAdapter)
                }
            }
        }
        // Returning true consumes every editor action, whatever action id i holds.
        return true
    }
}
