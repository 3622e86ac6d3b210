/*
 * Posts a refresh request for the item with "FullRefresh" for both mode arguments and the current
 * values of the two BooleanRef holders. The holders are read only at this point, so the dialog's
 * latest choices are used. The call runs on the caller's coroutine, and the toast is posted to
 * Main only when the response is successful.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.widget.Toast
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a full metadata and image refresh request for the item and shows a toast on success.
 */
internal suspend fun VideoListAdapterDiff.fullRefreshFolder(
    item: FolderItem,
    allField: Ref.BooleanRef,
    replaceImages:Ref.BooleanRef,
    context: Context
) {
    val refreshResponse = OkHttpUtilForVideoDetail.getInstance().executePostWithMediaType(
        Api.refreshItemUrl(
            item.domain,
            item.Id,
            item.token,
            item.sourceType,
            "FullRefresh",
            "FullRefresh",
            allField.element,
            replaceImages.element
        ),
        "",
        item.token,
        item.sourceType
    )
    if (refreshResponse.isSuccessful) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, "success", Toast.LENGTH_SHORT).show()
        }
    }
}
