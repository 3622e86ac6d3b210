package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.chip.ChipGroup
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.SpUtil

/**
 * Callback shared by several screens; [kind] selects the handler. Kind 3: the search type chips
 * of [EJActivity] rerun the current search with the newly checked type, mapped as in
 * SearchEditorActionListener3. Kind 4: the line-choice menu of [MediaSettingView] stores the picked
 * number ("label:N"), or -1 (auto) for the close entry, and shows it as MediaSettingView does.
 */
class ActivityCallbackDispatcher(
    private val activity: Any,
    private val kind: Int
) : ChipGroup.OnCheckedStateChangeListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Only kind 3 reacts; any other kind ignores chip changes.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        when (kind) {
            3 -> {
                activity as EJActivity
                // The group's single checked chip picks the type. No chip, or any other chip,
                // gives "" and so no type.
                val mediaType = when (group.checkedChipId) {
                    R.id.movie_type -> "Movie"
                    R.id.series_type -> "Series"
                    R.id.person_type -> "Person"
                    else -> ""
                }
                // The search reruns with whatever text is currently in the search box.
                activity.getVideoList(activity.binding.searchView.text.toString(), mediaType)
            }
        }
    }

    /**
     * Only MediaSettingView registers this listener; the cast does not look at kind.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val settingView = activity as MediaSettingView
        // For example, "线路:3" gives 3. A title without ':' or with a non-number after it, like the
        // close entry, gives -1 (auto).
        val linesType = item.title.toString().substringAfter(':', "").toIntOrNull() ?: -1
        SpUtil.getInstance().putSettingInt(linesType, settingView.applicationContext, settingView.getString(R.string.lines_choice_type_key))
        // -1 is shown as the auto text; any other number is shown as is.
        settingView.binding.mediaLinesValue.text = "${settingView.getString(R.string.lines_choice_category)}${if (linesType == -1) settingView.getString(R.string.auto) else linesType }"
        return true
    }
}
