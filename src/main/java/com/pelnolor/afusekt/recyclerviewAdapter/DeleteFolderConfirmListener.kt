package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.DialogInterface
import com.pelnolor.afusekt.bean.FolderItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The two flag refs are shared objects, so whatever values they hold at click time are what
 * fullRefreshFolder reads (replace all metadata, replace existing images).
 */
class DeleteFolderConfirmListener(
    private val adapter: VideoListAdapterDiff,
    private val folderItem: FolderItem,
    private val cancelFlag: Ref.BooleanRef,
    private val removeFilesFlag: Ref.BooleanRef,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The delete runs on the IO dispatcher in a new scope, so the click returns at once and
        // nothing cancels the work when the dialog or screen goes away.
        CoroutineScope(Dispatchers.IO).launch {
            adapter.fullRefreshFolder(
                folderItem,
                cancelFlag,
                removeFilesFlag,
                context
            )
        }
    }
}
