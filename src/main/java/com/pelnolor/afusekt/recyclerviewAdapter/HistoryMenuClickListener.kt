/*
 * Turns a chosen history-menu label into a history removal: the label is compared with the
 * localized set-as-watched string, and the result becomes the delete flag.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.tools.PlayHistoryTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryMenuClickListener(
    private val playHistory: PlayHistoryData,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(menu: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Any other label, including an unrecognized one, gives false.
            val delete = menu == context.getString(R.string.set_as_watched)
            PlayHistoryTools.historyDelete(playHistory.id, playHistory, delete, context)
        }
    }
}
