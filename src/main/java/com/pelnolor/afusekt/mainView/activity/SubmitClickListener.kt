/*
 * Handles confirm and menu-button clicks for several screens, with the integer action deciding how
 * the three untyped constructor values are cast. Action 0 posts a new user name as JSON with the
 * saved token and reports the server's answer in dialogs on the main thread. Action 1 and the
 * final branch build popup menus of media sources or TV data files, action 2 toggles the title
 * image between Logo and Art, and action 3 validates the movie edit form and asks for confirmation
 * before saving. Callers must pass view, context and extra in the types the chosen branch casts
 * to, or the cast throws.
 */
package com.pelnolor.afusekt.mainView.activity

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.bean.RemoteClientBean
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * view, context and extra hold different types for each action, as the casts at the top of every
 * branch show.
 */
class SubmitClickListener(val view: KeyEvent.Callback,val context: Any,val extra: Any,val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val accountView: AccountView = (context as AccountView)
                val dialog: AlertDialog = (extra as AlertDialog)
                val textInputLayout: TextInputLayout = (view as TextInputLayout)
                if (textInputLayout.editText?.text.toString().isNotEmpty()){
                    val token: String = SpUtil.getInstance().getSettingStringOrDefault(accountView.applicationContext,"token","")
                    val account: String = SpUtil.getInstance().getSettingStringOrDefault(accountView.applicationContext,"account","")
                    // Both the saved token and the account must be non-empty; otherwise the click
                    // sends nothing and shows nothing.
                    if (token.isNotEmpty() && account.isNotEmpty()){
                        val map = mapOf("userName" to textInputLayout.editText?.text.toString(), "account" to account)
                        val url = "https://server.example/afuse/changeUserName"
                        val com = Gson().toJson(map)
                        // The call is asynchronous and OkHttp runs these callbacks on a background
                        // thread, so every UI update below is posted to the main looper.
                        OkHttpUtilForUser.getInstance().postJsonWithTokenAsync(url, com.toString(), token, object : Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                Handler(Looper.getMainLooper()).post {
                                    accountView.showConfirmDialog("错误","请求错误${e.message}")
                                }
                            }
                            override fun onResponse(call: Call, response: Response) {
                                // The body is read once as a string; the decoder skips unknown
                                // keys, and coerceInputValues turns nulls in non-null fields and
                                // unknown enum values into their defaults.
                                val responseBody = response.body.string()
                                val json = Json { ignoreUnknownKeys = true;coerceInputValues = true;encodeDefaults = true }
                                // A parse failure shows the exception message and returns from
                                // onResponse before any outcome is read.
                                val remoteClientBean: RemoteClientBean = try {
                                    json.decodeFromString(responseBody)
                                } catch (e: Exception) {
                                    Handler(Looper.getMainLooper()).post {
                                        accountView.showConfirmDialog("错误","请求错误${e.message}")
                                    }
                                    return
                                }
                                Handler(Looper.getMainLooper()).post {
                                    // ErrorCode 80000 is tested before success, so that code shows
                                    // errorMessage even when success is true; only a success
                                    // without that code dismisses the input dialog.
                                    when {
                                        remoteClientBean.ErrorCode == 80000 -> {
                                            accountView.showConfirmDialog("相同",remoteClientBean.errorMessage)
                                        }
                                        remoteClientBean.success -> {
                                            dialog.dismiss()
                                            accountView.showConfirmDialog("成功","修改成功")
                                        }
                                        else -> {
                                            accountView.showConfirmDialog("相同",remoteClientBean.errorMessage)
                                        }
                                    }
                                }
                            }

                        })
                    }
                } else {
                    // The watcher set in AccountViewClickListener clears this error on the next
                    // edit.
                    textInputLayout.error = accountView.getString(R.string.username_help)
                }
            }
            1 -> {
                // extra is the list of strings passed on unchanged to PopupItemClickListener as
                // dirSource.
                val mediaVideoDetail: MediaVideoDetail = this.view as MediaVideoDetail
                val playBackInfo: EmbyPlayBackInfoBean = context as EmbyPlayBackInfoBean
                val dirSource: List<String> = extra as List<String>

                val playBackInfoMenu = PopupMenu(
                    mediaVideoDetail,
                    v!!,
                    GravityCompat.START,
                    R.style.Base_Widget_AppCompat_ListPopupWindow,
                    R.style.Base_Widget_AppCompat_ListPopupWindow
                )
                val versionMenu = playBackInfoMenu.menu
                // Each source's list position becomes both its item id and its order, so the click
                // handler can index MediaSources by id; indexOf finds the first equal element, so
                // equal sources share one id.
                playBackInfo.MediaSources.forEach { item ->
                    versionMenu.add(0, playBackInfo.MediaSources.indexOf(item), playBackInfo.MediaSources.indexOf(item), item.Name)
                }
                playBackInfoMenu.setOnMenuItemClickListener(PopupItemClickListener(playBackInfo.MediaSources, mediaVideoDetail, dirSource))
                playBackInfoMenu.setOnDismissListener(PopupDismissListener(0))
                playBackInfoMenu.show()
            }
            2 -> {
                val mediaVideoDetail: MediaVideoDetail = this.view as MediaVideoDetail
                val videoBean = context as EmbyVideoDetail
                val logoItem = extra as String
                // From "Logo" the style becomes "Art" and the Art image loads only when its tag
                // exists, so with no Art tag the picture stays but the next click returns to Logo.
                // Any other style, "Art" included, switches to "Logo" using the tag in extra. The
                // style is set before the URL is built because itemImageUrl receives it.
                when (mediaVideoDetail.titleStyle) {
                    "Logo" -> {
                        mediaVideoDetail.titleStyle = "Art"
                        val artItem = videoBean.ImageTags.Art
                        if (artItem != null) {
                            val imageUrl = Api.itemImageUrl(mediaVideoDetail.domain,artItem,videoBean.Id,mediaVideoDetail.token,mediaVideoDetail.clientId,mediaVideoDetail.titleStyle)
                            mediaVideoDetail.showVideoLogo(imageUrl)
                        }
                    }
                    else -> {
                        mediaVideoDetail.titleStyle = "Logo"
                        val imageUrl = Api.itemImageUrl(mediaVideoDetail.domain,logoItem,videoBean.Id,mediaVideoDetail.token,mediaVideoDetail.clientId,mediaVideoDetail.titleStyle)
                        mediaVideoDetail.showVideoLogo(imageUrl)
                    }
                }
            }
            3 -> {
                val movieInfoEdit: MovieInfoEditView = this.view as MovieInfoEditView
                val movieData: MovieData = context as MovieData
                val videoTypeArray: Array<String> = extra as Array<String>
                val videoName: TextInputLayout = movieInfoEdit.getViewBinding().videoName
                // checkNotEmpty returning false ends the click; name and rating are both required.
                if (!movieInfoEdit.checkNotEmpty(videoName)){
                    return
                }
                if (!movieInfoEdit.checkNotEmpty(movieInfoEdit.getViewBinding().voteAverage)){
                    return
                }
                val appDatabase = AppDatabase.getDatabase(movieInfoEdit.applicationContext)
                val voteAverage = movieInfoEdit.getViewBinding().voteAverage.editText?.text.toString()
                // A rating that is not a number, such as "8,5", ends the click with no message,
                // while "8.5" is stored as 8.5; rating and overview are written into movieData
                // before the type check below.
                movieData.voteAverage = voteAverage.toDoubleOrNull() ?: return
                movieData.overview = movieInfoEdit.getViewBinding().overview.editText?.text.toString()

                // The type text is looked up in videoTypeArray: index 0 takes the movie path,
                // index 1 the episode path, and text not in the array (-1) does nothing further.
                if (videoTypeArray.indexOf(movieInfoEdit.getViewBinding().videoType.editText?.text.toString()) == 0){
                    movieData.fileName = movieInfoEdit.getViewBinding().videoName.editText?.text.toString()
                    movieData.posterPath = movieInfoEdit.getViewBinding().poster.editText?.text.toString()
                    movieData.backdropPath = movieInfoEdit.getViewBinding().backgroundDrop.editText?.text.toString()
                    // An empty videoId selects the add message, otherwise the update one; the save
                    // itself is left to UserDiyDataClickListener on the positive button.
                    val message = if (movieData.videoId.isEmpty()){
                        movieInfoEdit.getString(R.string.add_zhengchang)
                    } else {
                        movieInfoEdit.getString(R.string.update_zhengchang)
                    }
                    MaterialAlertDialogBuilder(movieInfoEdit).setTitle(movieInfoEdit.getString(R.string.timeline_text)).setMessage(message)
                        .setPositiveButton(movieInfoEdit.getString(R.string.text_qued), UserDiyDataClickListener(movieInfoEdit, movieData, appDatabase))
                        .setNegativeButton(movieInfoEdit.getString(R.string.text_quxiao), DialogButtonListener(15))
                        .create().show()
                }
                // This path checks season and episode, copies no name, poster or backdrop into
                // movieData, and hands the raw rating text to DialogClickHandler.
                if (videoTypeArray.indexOf(movieInfoEdit.getViewBinding().videoType.editText?.text.toString()) == 1){
                    val season: TextInputLayout = movieInfoEdit.getViewBinding().season
                    if (!movieInfoEdit.checkNotEmpty(season)){
                        return
                    }
                    val episode: TextInputLayout = movieInfoEdit.getViewBinding().episode
                    if (!movieInfoEdit.checkNotEmpty(episode)){
                        return
                    }
                    val message = if (movieData.videoId.isEmpty()){
                        movieInfoEdit.getString(R.string.add_zhengchang)
                    } else {
                        movieInfoEdit.getString(R.string.update_isok)
                    }
                    MaterialAlertDialogBuilder(movieInfoEdit).setTitle(movieInfoEdit.getString(R.string.timeline_text)).setMessage(message)
                        .setPositiveButton(movieInfoEdit.getString(R.string.text_qued), DialogClickHandler(movieInfoEdit, movieData, voteAverage, appDatabase))
                        .setNegativeButton(movieInfoEdit.getString(R.string.text_quxiao), DialogButtonListener(16))
                        .create().show()
                }
            }
            else -> {
                val videoDetailView = this.view as VideoDetailView
                val popupMenu = PopupMenu(videoDetailView,v!!,Gravity.BOTTOM,R.style.Base_Widget_AppCompat_ListPopupWindow,R.style.Base_Widget_AppCompat_ListPopupWindow)
                val popupMenuMain = popupMenu.menu
                // Each TvData adds its sourceFiles as an item title, in list order; extra is a
                // Kotlin Ref.ObjectRef, a mutable holder, given to PopupItemClickListener with the
                // list.
                val tvDataList = context as List<TvData>
                tvDataList.forEach { item ->
                    popupMenuMain.add(item.sourceFiles)
                }
                val videoItem = extra as Ref.ObjectRef<TvData>
                popupMenu.setOnMenuItemClickListener(PopupItemClickListener(videoDetailView, tvDataList, videoItem))
                popupMenu.show()
            }
        }
    }
}
