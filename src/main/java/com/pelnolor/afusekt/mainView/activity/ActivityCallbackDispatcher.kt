package com.pelnolor.afusekt.mainView.activity

import com.google.android.material.chip.ChipGroup
import com.pelnolor.afusekt.R

/**
 * Callback shared by several screens; [kind] selects the handler. Kind 3: the search type chips
 * of [EJActivity] rerun the current search with the newly checked type, mapped as in
 * SearchEditorActionListener3.
 */
class ActivityCallbackDispatcher(
    private val activity: Any,
    private val kind: Int
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        when (kind) {
            3 -> {
                activity as EJActivity
                val mediaType = when (group.checkedChipId) {
                    R.id.movie_type -> "Movie"
                    R.id.series_type -> "Series"
                    R.id.person_type -> "Person"
                    else -> ""
                }
                activity.getVideoList(activity.binding.searchView.text.toString(), mediaType)
            }
        }
    }
}
