/*
 * Maps each click on a player-screen control to an action on the PlayViewVlc activity, chosen by
 * the integer code given when the listener is built. It reads and changes state held on playView
 * (isLocked, isDanmakuOn, currentEpisodeIndex, playbackSpeed) along with its binding views and
 * mediaPlayer. Action 4 toggles isLocked, and most actions do nothing while it is set. Codes 0, 1,
 * 2, 3, 11, 12, 17, 18 and any unknown code still run while locked. The menus and sliders it opens
 * pass their events to MenuItemClickListener and SliderChangeListener, each with its own mode
 * code.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.content.pm.ActivityInfo
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyEpisodeAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.EpisodeAdapterForPlayView
import com.pelnolor.afusekt.tools.SpUtil

/**
 * Click handler for the player screen; [action] selects which control was clicked.
 */
class AdapterNotifier(val playView: PlayViewVlc,val action: Int) :View.OnClickListener{
    /**
     * The action value is fixed when the listener is created, so one instance always performs the
     * same branch. Codes above 19 or below 0 fall through to the else branch.
     */
    override fun onClick(view: View) {
        when(action){

            0 -> {
                playView.finish()
            }
            // The flag is flipped first, so each branch below acts on the new state. The icon is
            // updated afterwards to match it.
            1 -> {
                playView.isDanmakuOn = !playView.isDanmakuOn
                if(playView.isDanmakuOn == true){
                    playView.binding.danmakuView.o()
                }else{
                    // hide the danmaku layer
                    val danmakuView = playView.binding.danmakuView
                    danmakuView.h = false
                    danmakuView.c?.c()
                }
                playView.binding.control.dan.setImageResource(
                    if(playView.isDanmakuOn == true) R.drawable.danmu_open else R.drawable.danmu_close
                )
            }
            2 -> {
                playView.showControls()
            }
            3 -> {
                // Only GONE switches to VISIBLE. A list left INVISIBLE by other code is set to
                // GONE on the first click.
                if(playView.binding.control.episodeList.visibility == View.GONE){
                    playView.binding.control.episodeList.visibility = View.VISIBLE
                }else {
                    playView.binding.control.episodeList.visibility = View.GONE
                }
            }
            // The seek bar is disabled while locked, so dragging it cannot move playback. The
            // other controls check isLocked themselves.
            4 -> {
                playView.isLocked = !playView.isLocked
                if(playView.isLocked == true){
                    playView.binding.lock.setImageResource(R.drawable.lock)
                    playView.binding.control.seekBar.isEnabled = false;
                }else{
                    playView.binding.lock.setImageResource(R.drawable.unlock)
                    playView.binding.control.seekBar.isEnabled = true;
                }

            }
            // Items are added conditionally: the definition entry is left out for local sources,
            // and the subtitle download entry appears only when a non-empty open_subtitle_token is
            // stored. A given item's position therefore varies, so the mode-0 listener has to
            // identify items by something other than index.
            5->{
                if(!playView.isLocked){
                    val popupMenu = PopupMenu(playView,view, Gravity.TOP,R.style.MoreMenu,R.style.MoreMenu)
                    val mMenu = popupMenu.menu
                    mMenu.add(playView.getString(com.pelnolor.afusekt.R.string.embySubSetting))

                    if(playView.sourceType != "local"){
                        mMenu.add(playView.getString(com.pelnolor.afusekt.R.string.DefinitionGuide))
                    }
                    mMenu.add(playView.getString(com.pelnolor.afusekt.R.string.embyVideoSetting))
                    if(SpUtil.getInstance().getSettingStringOrDefault(playView.applicationContext,"open_subtitle_token","").isNotEmpty()){
                        mMenu.add(playView.getString(com.pelnolor.afusekt.R.string.DownSubtitle))
                    }

                    popupMenu.setOnMenuItemClickListener(MenuItemClickListener(playView,0))
                    popupMenu.show()
                }

            }
            // Picture-in-picture uses the parameters built by playView at the time of the click.
            6->{
                if (!playView.isLocked) {
                    val track = playView.resources.getString(R.string.track)
                    playView.showTrackDialog(track)
                }
            }
            7->{

                if(playView.isLocked != true){
                    if(playView.isLocked != true){
                        playView.enterPictureInPictureMode(playView.buildPipParams())
                    }
                }
            }
            // One menu item is made per entry in playbackSpeeds, labelled with an x prefix; for
            // example, 1.5 becomes "x1.5". The selection is handled by MenuItemClickListener in
            // mode 1.
            8->{
                if (playView.isLocked != true) {
                    if (playView.mediaPlayer!=null) {
                        val popupMenu = PopupMenu(playView, view, Gravity.CENTER,R.style.MoreMenu,R.style.MoreMenu)
                        val mMenu = popupMenu.menu
                        for(i in playView.playbackSpeeds.indices){
                            mMenu.add("x"+playView.playbackSpeeds[i].toString())
                        }
                        popupMenu.setOnMenuItemClickListener(MenuItemClickListener(playView,1))
                        popupMenu.show()

                    }
                }

            }
            // Speed rises by 0.25 with no upper limit, for example from 1.0 to 1.25. The new rate
            // is copied into playbackSpeed and the label so they stay in step with the player.
            9->{
                if(playView.isLocked != true){
                    playView.mediaPlayer!!.rate+=0.25f
                    playView.binding.control.speedText.text = "x"+playView.mediaPlayer?.rate.toString()
                    playView.playbackSpeed = playView.mediaPlayer!!.rate
                }
            }
            10->{
                if(playView.isLocked != true){
                    // Speed drops only while it is above 0.25, so 0.25 is the floor. For example,
                    // 0.5 goes to 0.25, and a further click leaves 0.25 unchanged. The label and
                    // playbackSpeed are refreshed either way.
                    if(playView.mediaPlayer!!.rate > 0.25f) playView.mediaPlayer!!.rate-=0.25f
                    playView.binding.control.speedText.text = "x"+playView.mediaPlayer?.rate.toString()
                    playView.playbackSpeed = playView.mediaPlayer!!.rate
                }
            }
            11->{
                playView.showControls()
            }
            // Previous episode. At index 0 the click returns at once and nothing changes.
            // Otherwise the index is decremented before the adapter is checked, so index 3 plays
            // entry 2.
            12->{
                val adapter = (playView.binding.control.episodeList.adapter)
                if(playView.currentEpisodeIndex>0){
                    playView.currentEpisodeIndex --
                }else{
                    return
                }
                // The list is read from whichever adapter type is attached. If the new index is
                // not inside that adapter's list, the activity finishes instead of playing. With
                // neither adapter type attached, the index is still decremented but nothing plays.
                if(adapter is EpisodeAdapterForPlayView){
                    if((adapter.episodes.size)>playView.currentEpisodeIndex){
                        val node = (adapter.episodes[playView.currentEpisodeIndex])
                        playView.playTvEpisode(node as TvData)
                    }else{
                        playView.finish()
                    }


                }
                if(adapter is EmbyEpisodeAdapter){
                    if((adapter.episodes.size)>playView.currentEpisodeIndex){
                        val target = adapter.episodes[playView.currentEpisodeIndex]
                        playView.playEmbyEpisode(target)
                    }else{
                        playView.finish()
                    }
                }

            }
            // The icon is set to the action the next click will perform: the play icon after
            // pausing, and the pause icon after resuming.
            13->{
                if(playView.isLocked != true){
                    if(playView.mediaPlayer!!.isPlaying){
                        playView.mediaPlayer!!.pause()
                        playView.binding.control.playPause.setImageResource(R.drawable.play)
                    }else{
                        playView.mediaPlayer!!.play()
                        playView.binding.control.playPause.setImageResource(R.drawable.pause)
                    }
                }
            }
            14->{
                if(playView.isLocked != true){
                    // The jump is seekStepMs as a share of the seek bar's max (the length in ms),
                    // since position is a fraction of the length.
                    playView.mediaPlayer!!.position =
                        playView.mediaPlayer!!.position - ((playView.seekStepMs.toFloat())/playView.binding.control.seekBar.max)
                    playView.showProgressOverlay()
                }
            }
            // Mirrors the backward step. For example, with seekStepMs 10000 and a seek bar max of
            // 600000, position moves by about 0.0167 of the length. No bound against 0 or 1 is
            // applied here. The progress overlay is shown after each step.
            15->{
                if(playView.isLocked!=true){
                    playView.mediaPlayer!!.position =
                        playView.mediaPlayer!!.position + ((playView.seekStepMs.toFloat())/ playView.binding.control.seekBar.max)
                    playView.showProgressOverlay()
                }
            }
            // Cycles the scale mode: BEST_FIT goes to FIT_SCREEN, FIT_SCREEN goes to ORIGINAL, and
            // any other mode goes to BEST_FIT. The icon is changed in the same branch as the mode
            // it moves to.
            16->{
                if(playView.isLocked!=true){
                    if (playView.mediaPlayer != null) {
                        val ScaleType = playView.mediaPlayer!!.videoScale
                        when(ScaleType){
                            org.videolan.libvlc.MediaPlayer.ScaleType.SURFACE_BEST_FIT->{
                                playView.binding.control.videoScaleType.setImageResource(R.drawable.full_screen)
                                playView.mediaPlayer!!.videoScale = org.videolan.libvlc.MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                            }
                            org.videolan.libvlc.MediaPlayer.ScaleType.SURFACE_FIT_SCREEN->{
                                playView.binding.control.videoScaleType.setImageResource(R.drawable.original_aspect_ratio)
                                playView.mediaPlayer!!.videoScale = org.videolan.libvlc.MediaPlayer.ScaleType.SURFACE_ORIGINAL
                            }
                            else->{
                                playView.binding.control.videoScaleType.setImageResource(R.drawable.aspect_ratio)
                                playView.mediaPlayer!!.videoScale = org.videolan.libvlc.MediaPlayer.ScaleType.SURFACE_BEST_FIT
                            }
                        }
                    }
                }
            }
            // Hides the settings box opened by action 19. It has no lock check, so the box can be
            // closed while locked.
            17->{
                playView.binding.control.playViewForSet.setBox.visibility = View.GONE

            }
            // Toggles between sensor landscape and sensor portrait. Any orientation other than
            // sensor landscape counts as portrait and switches to landscape. The fast-forward and
            // rewind pads and the time text are shown only in landscape.
            18->{
                if(playView.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
                    playView.binding.control.fastForwordPad.visibility = View.GONE
                    playView.binding.control.fastRewindPad.visibility = View.GONE
                    playView.binding.control.timeTextView.visibility = View.GONE
                    playView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }else{
                    playView.binding.control.fastForwordPad.visibility = View.VISIBLE
                    playView.binding.control.fastRewindPad.visibility = View.VISIBLE
                    playView.binding.control.timeTextView.visibility = View.VISIBLE
                    playView.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
            // Opens the settings box in its danmaku form by hiding the subtitle position, scale,
            // delay and video scale rows. Any pending hideControlsTask is removed and then posted
            // to run at once, so it runs now rather than at its earlier scheduled time.
            19->{
                if(playView.isLocked != true){
                    val mBinding = playView.binding
                    mBinding.control.playViewForSet.setBox.visibility = View.VISIBLE
                    playView.hideControlsHandler.removeCallbacks(playView.hideControlsTask)
                    playView.hideControlsHandler.post(playView.hideControlsTask)

                    val control = mBinding.control.playViewForSet

                    control.subPos.visibility = View.GONE
                    control.subScale.visibility = View.GONE
                    control.subDelay.visibility = View.GONE
                    control.videoScale.visibility = View.GONE

                    //开始初始化弹幕设置界面
                    control.speed.value = SpUtil.getInstance().getVideoFloat(playView.applicationContext,
                        "danmu_speed",1.0f)

                    control.size.value = SpUtil.getInstance().getSettingInt(25,
                        playView.applicationContext,"danmu_size").toFloat()
                    control.speed.addOnChangeListener(
                        SliderChangeListener(playView,0)
                    )
                    control.size.addOnChangeListener(
                        SliderChangeListener(playView,1)
                    )

                    control.danmuLines.value = SpUtil.getInstance().getSettingInt(4,
                        playView.applicationContext,playView.getString(R.string.danmuLines)).toFloat()
                    // Listeners are added each time this action runs. They are added after the
                    // stored values are set, so the values loaded on this click are not reported
                    // to the listeners attached here.
                    control.danmuLines.addOnChangeListener(
                        SliderChangeListener(playView,2)
                    )
                    // The close button gets a listener with code 17, which hides the box again.
                    control.close.setOnClickListener(AdapterNotifier(playView,17))
                }

            }
            else -> {
                // Same visibility toggle as action 3.
                if(playView.binding.control.episodeList.visibility == View.GONE){
                    playView.binding.control.episodeList.visibility = View.VISIBLE
                }else {
                    playView.binding.control.episodeList.visibility = View.GONE
                }
            }
        }

    }
}
