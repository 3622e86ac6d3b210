/*
 * Builds the item's detail URL on its media server, fetches it on the caller's coroutine, and
 * parses the body into MediaServerSourceDetailBean. If SupportsSync is true, it switches to the
 * main thread and shows a popup menu with two refresh entries. Menu clicks are routed by title to
 * one shared lambda. The refresh-item entry opens a dialog whose choices are kept in
 * Ref.BooleanRef holders and handed to fullRefreshFolder. The refresh-metadata entry posts a
 * default refresh directly on an IO coroutine, and both paths show a toast only when the response
 * is successful.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaServerSourceDetailBean
import com.pelnolor.afusekt.databinding.DialogRefreshMediaSourceBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetch full Emby source details from the server and open the source popup menu.
 */
internal suspend fun VideoListAdapterDiff.loadEmbySourceMenu(
    item: FolderItem,
    holder: VideoListAdapterDiff.EmbySourceViewHolder,
    view: View
) {
    val okHttpUtil = OkHttpUtilForVideoDetail.getInstance()
    // Only sourceType "emby" gets the /emby path prefix and the client query parameters, including
    // the token; any other source type uses the bare /Users path with no token in the URL.
    val sourceFullInfoUrl: String = if (item.sourceType == "emby") {
        val deviceModel = SystemTool.getDeviceModel()
        val deviceId = MyApplication.getInstance().deviceId
        val version = MyApplication.getInstance().firstString
        val userId = item.userId
        val baseDomain = item.domain
        "${baseDomain}/emby/Users/${userId}/Items/${item.Id}?fields=ShareLevel&ExcludeFields=Chapters%2COverview%2CPeople%2CMediaStreams%2CSubviews&X-Emby-Token=${item.token}&X-Emby-Client=AfuseKt/(Linux;Android Release)Player&X-Emby-Device-Name=$deviceModel&X-Emby-Device-Id=$deviceId&X-Emby-Client-Version=$version&X-Emby-Language=zh-cn"
    } else {
        val userId = item.userId
        val baseDomain = item.domain
        "${baseDomain}/Users/${userId}/Items/${item.Id}?fields=ShareLevel&ExcludeFields=Chapters%2COverview%2CPeople%2CMediaStreams%2CSubviews"
    }

    // The response comes back synchronously and only the menu work is moved to Main below, so this
    // function is meant to be called from a background coroutine.
    val response = okHttpUtil.executeGet(sourceFullInfoUrl)
    // An error response is closed and no menu is shown; only a successful body is parsed.
    if (!response.isSuccessful) {
        response.close()
        return
    }
    // The body is read once into a string; if Gson yields null, as it does for an empty body, the
    // function returns without showing a menu.
    val mediaServerSourceDetailBean: MediaServerSourceDetailBean = Gson().fromJson(response.body.string(), MediaServerSourceDetailBean::class.java) ?: return
    withContext(Dispatchers.Main){
        // Only show the menu for Emby sources that support sync operations.
        if (mediaServerSourceDetailBean.SupportsSync) {
            // Available operations in the source menu.
            val menuList = listOf(
                holder.itemView.context.getString(R.string.refresh_item),
                holder.itemView.context.getString(R.string.refresh_metadata)
            )

            // Actions are chosen by the clicked title text rather than by item id, because every
            // entry is added with id 0 below. The two checks are independent, and a title that
            // matches neither does nothing.
            val menuAction: (String) -> Unit = { menuString ->
                val context = holder.itemView.context
                val isRefreshItem = menuString == context.getString(R.string.refresh_item)
                if (isRefreshItem) {
                    // With no activity the refresh-item entry does nothing, since the dialog is
                    // built on the activity.
                    activity?.let { act ->
                        val layoutInflater = LayoutInflater.from(context)
                        val layout = DialogRefreshMediaSourceBinding.inflate(layoutInflater)
                        val dialog = MaterialAlertDialogBuilder(act)
                            .setTitle(context.getString(R.string.refresh_item))
                            .setView(layout.root)
                            .create()
                        val values = context.resources.getStringArray(R.array.rebuild_and_refresh)
                        val selectModel = layout.selectModel.editText as? AutoCompleteTextView
                        // The dialog opens on the second entry of rebuild_and_refresh and isSelect
                        // starts false to match it; the flag is recomputed once the user picks an
                        // entry.
                        selectModel?.setText(values[1], false)
                        // BooleanRef holders let the listeners below change values that
                        // fullRefreshFolder reads only when it runs after confirm; plain Booleans
                        // would freeze the initial false.
                        val isSelect = Ref.BooleanRef()
                        isSelect.element = false
                        val isReplaceImage = Ref.BooleanRef()
                        // isReplaceImage starts false, so the checkbox opens unchecked and stays
                        // in step with the holder.
                        layout.replaceExistingImage.isChecked = isReplaceImage.element
                        layout.replaceExistingImage.setOnCheckedChangeListener{ _, option->
                            isReplaceImage.element = option
                        }
                        selectModel?.onItemClickListener =AdapterView.OnItemClickListener{_, _, position, _->
                            isSelect.element = when(position){
                                1->false
                                else->true
                            }
                        }
                        // Confirm launches fullRefreshFolder in a new IO scope that is not tied to
                        // the dialog, so the request continues after the dialog closes.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ensure), DialogInterface.OnClickListener { _, _ ->
                            CoroutineScope(Dispatchers.IO).launch {
                                fullRefreshFolder(item, isSelect, isReplaceImage, context)
                            }
                        })
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, (context.getString(R.string.cancel)), DialogButtonListener(26))
                        dialog.show()
                    }
                }
                val isRefreshMetadata = menuString == context.getString(R.string.refresh_metadata)
                if (isRefreshMetadata) {
                    // Metadata refresh opens no dialog; it passes "Default" for both mode
                    // arguments and false for both flags, unlike the "FullRefresh" values that
                    // fullRefreshFolder sends.
                    CoroutineScope(Dispatchers.IO).launch {
                       val refreshResponse = OkHttpUtilForVideoDetail.getInstance().executePostWithMediaType(
                            Api.refreshItemUrl(
                                item.domain,
                                item.Id,
                                item.token,
                                item.sourceType,
                                "Default",
                                "Default",
                                false,
                                false
                            ),
                            "",
                            item.token,
                            item.sourceType
                        )
                        // A failed response shows no message.
                        if (refreshResponse.isSuccessful){
                            withContext(Dispatchers.Main){
                                Toast.makeText(context,"success",Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                }
            }
            // Falls back to the item view's context when activity is null; Gravity.END aligns the
            // popup to the anchor's end edge.
            val popupMenu = PopupMenu(activity ?: holder.itemView.context, view, Gravity.END)
            val menu = popupMenu.menu
            // Optional icons can only be enabled through the MenuBuilder API, so any other Menu
            // type gets the same titles without icons.
            if (menu is MenuBuilder) {
                menuList.forEach { menu.add(0, 0, 0, it) }
                // Show icons next to the menu titles.
                menu.setOptionalIconsVisible(true)
                // Icons are matched by title because all items share id 0. Each icon gets an 8dp
                // inset on its left and right, converted to pixels by display density; for
                // example, at density 2.0 the inset is 16px.
                for (item in menu.visibleItems) {
                    val title = item.title
                    if (title == holder.itemView.context.getString(R.string.refresh_item)) {
                        item.setIcon(R.drawable.refresh_item)
                    } else if (title == holder.itemView.context.getString(R.string.refresh_metadata)) {
                        item.setIcon(R.drawable.more_menu_refresh_metadata)
                    }
                    val paddingTotal = 8
                    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTotal.toFloat(), holder.itemView.context.resources.displayMetrics).toInt()
                    item.icon?.let { icon -> item.icon = InsetDrawable(icon, padding, 0, padding, 0) }
                }
            } else {
                menuList.forEach { menu.add(0, 0, 0, it) }
            }
            // A null title is ignored, and returning true marks each click as handled.
            popupMenu.setOnMenuItemClickListener { menuItem ->
                menuItem.title?.let { menuAction.invoke(it.toString()) }
                true
            }
            popupMenu.show()
        }
    }
}
