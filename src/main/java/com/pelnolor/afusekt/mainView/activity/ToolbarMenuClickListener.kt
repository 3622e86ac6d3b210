/*
 * Handles toolbar menu clicks for three screens, chosen by viewID: 0 is the episode detail page, 1
 * is the movie detail page and any other value is the actor page. jsonTvEpBeanItem and playEntity
 * arrive untyped, and each branch casts them and the activity to the types its screen uses, so a
 * mismatched pairing throws ClassCastException on the first click. Work that suspends is launched
 * in the activity's lifecycle scope, while movie actions go to VideoDetailView methods. Every
 * branch returns true, reporting the click as handled.
 */
package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyActorInfoBean
import com.pelnolor.afusekt.bean.EmbyPlayBackInfoBean
import com.pelnolor.afusekt.bean.EmbyTvEpBeanItem
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class ToolbarMenuClickListener(val activity: BaseActivity<*>,val jsonTvEpBeanItem: Any,val playEntity: Any,val viewID : Int) :
        Toolbar.OnMenuItemClickListener {
        @SuppressLint("UseCompatLoadingForDrawables")
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when(viewID){
                // 剧集详情页
                0 ->{
                    // In this branch jsonTvEpBeanItem must be an EmbyTvEpBeanItem, playEntity an
                    // EmbyPlayBackInfoBean and the activity a MediaVideoDetail.
                    val jsonTvEpBeanItem1 = jsonTvEpBeanItem as EmbyTvEpBeanItem
                    val jsonPlayBackInfo = playEntity as EmbyPlayBackInfoBean
                    val mediaAddress = activity as MediaVideoDetail
                    when (menuItem.itemId) {
                        // PlayerMenuLauncher, PlayedMarkTask and FavoriteTask make suspend calls, so they run
                        // in the activity's lifecycle scope and are cancelled when the activity is
                        // destroyed.
                        R.id.playerVideo -> activity.lifecycleScope.launch {
                            PlayerMenuLauncher(mediaAddress,
                                jsonTvEpBeanItem1,
                                jsonPlayBackInfo
                            ).run()
                        }
                        // The menu item itself is passed to PlayedMarkTask.
                        R.id.videoQuality -> activity.lifecycleScope.launch { PlayedMarkTask(mediaAddress, jsonTvEpBeanItem1,menuItem).run() }
                        // Called directly on the click thread with the server domain, user, client
                        // id and token held by MediaVideoDetail.
                        R.id.toDeleteTvEp -> MediaServiceRequestTool.removeFromResume(mediaAddress.domain,mediaAddress.userId,jsonTvEpBeanItem1.Id,mediaAddress.clientId,mediaAddress.token)
                        R.id.toStar -> {
                            val videoDetailInfo = mediaAddress.videoDetail
                            val vail = videoDetailInfo.UserData.IsFavorite
                            // The icon is picked from the favourite state before FavoriteTask
                            // runs: IsFavorite true gives ic_rating_star_new_24, false gives
                            // ic_star_rate_24, and the same pre-click flag is passed to
                            // FavoriteTask.
                            val icon = if (vail) R.drawable.ic_rating_star_new_24 else  R.drawable.ic_star_rate_24
                            mediaAddress.binding.topAppBar.menu.findItem(R.id.toStar).icon = mediaAddress.resources.getDrawable(
                                icon,mediaAddress.theme)
                            activity.lifecycleScope.launch {
                                FavoriteTask(mediaAddress, vail).run()
                            }
                        }
                    }
                    // This title check runs after the itemId dispatch and doesn't depend on it, so
                    // a clicked item whose title is markAsUnplayed starts DownloadLauncher as well
                    // as any action matched above.
                    if (menuItem.title == activity.getString(R.string.markAsUnplayed)){
                        activity.lifecycleScope.launch {
                            DownloadLauncher(mediaAddress,
                                jsonTvEpBeanItem1.Id,
                                jsonPlayBackInfo
                            ).run()
                        }
                    }
                    return true
                }
                // 电影详情页
                1 -> {
                    // Shadows the constructor property with its MovieData cast for the rest of
                    // this branch.
                    val jsonTvEpBeanItem = jsonTvEpBeanItem as MovieData
                    val videoDetailView = activity as VideoDetailView
                    if(menuItem.itemId == R.id.editTvEpInfo){
                        val intent = Intent(videoDetailView.applicationContext, MovieInfoEditView::class.java)
                        intent.putExtra("msg", jsonTvEpBeanItem.id)
                        videoDetailView.activityLauncher.launch(intent)
                    }else if(menuItem.itemId == R.id.playerVideo){
                        videoDetailView.showPlayerMenu(jsonTvEpBeanItem)
                    }else if (menuItem.itemId == R.id.toDeleteTvEp){
                        videoDetailView.showConfirmDialog(jsonTvEpBeanItem)
                    }else if (menuItem.itemId == R.id.videoQuality){
                        // The last argument is true only when the clicked item's title equals the
                        // gpu string.
                        videoDetailView.updateWatchStatus(
                            jsonTvEpBeanItem, "movie",
                            jsonTvEpBeanItem.sourceFiles,menuItem.title == videoDetailView.getString(R.string.gpu)
                        )
                    }
                    // As in the episode branch, this check runs after the itemId dispatch and
                    // doesn't depend on it. Here playEntity, not jsonTvEpBeanItem, is cast to
                    // MovieData.
                    if (menuItem.title == videoDetailView.getString(R.string.markAsUnplayed)){
                        videoDetailView.lifecycleScope.launch {
                            MovieDealAction(videoDetailView, playEntity as MovieData)()
                        }
                    }
                    return true
                }
                // 演员页
                else -> {
                    // Any viewID other than 0 or 1 lands here, so the activity must be an
                    // ActorQueryView and playEntity a Drawable.
                    val actorQueryView = activity as ActorQueryView
                    val drawable = playEntity as Drawable
                    when (menuItem.itemId) {
                        R.id.actor_info -> {
                            // The actor name becomes the dialog title. The overview and the
                            // drawable passed in as playEntity are its message and icon, and the
                            // dialog can't be cancelled.
                            val builder = MaterialAlertDialogBuilder(actorQueryView).setTitle(actorQueryView.actorName)
                            builder.setMessage((jsonTvEpBeanItem as EmbyActorInfoBean).Overview)
                            builder.setIcon(drawable)
                            builder.setCancelable(false)
                            // The empty handler only closes the dialog; since the dialog can't be
                            // cancelled, this button is the only way to close it.
                            builder.setPositiveButton(actorQueryView.getString(R.string.ok)) { _, _ -> }
                            builder.create().show()
                        }
                    }
                    return true
                }
            }
        }
    }
