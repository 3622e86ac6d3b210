/*
 * On an editor action, calls getVideoList with the search text and with the checked chip mapped to
 * "Movie", "Series" or "Person". If no listed chip is checked, the type is an empty string.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.KeyEvent
import android.widget.TextView
import com.pelnolor.afusekt.R

class SearchEditorActionListener3(private val activity: EJActivity):TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        val item = activity
        val mediaType = when (item.binding.searchChips.checkedChipId) {
            R.id.movie_type -> "Movie"
            R.id.series_type -> "Series"
            R.id.person_type -> "Person"
            else -> ""
        }
        item.getVideoList(
            item.binding.searchView.text.toString(),
            mediaType
        )
        // Returning true consumes the action, so the editor's default handling does not run.
        return true

    }
}
