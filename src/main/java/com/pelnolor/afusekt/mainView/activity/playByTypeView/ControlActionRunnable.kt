package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.util.Log
import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.SubtitleBeans
import com.pelnolor.afusekt.components.MPVView
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import `is`.xyz.mpv.MPVLib

class ControlActionRunnable(private val mpv: PlayViewMpv,private val actionId: Int):Runnable {
    override fun run() {
        when (actionId) {
            //隐藏控制面板
            0 ->{
                mpv.binding.mpvControl.topLeftBox.visibility = View.GONE
                mpv.binding.mpvControl.timeTextView.visibility = View.GONE
                mpv.binding.mpvControl.speedTextView.visibility = View.GONE
                mpv.binding.mpvControl.nameBox.visibility = View.GONE
                mpv.binding.mpvControl.topRightBox.visibility = View.GONE
                mpv.binding.mpvControl.speedBox.visibility = View.GONE
                mpv.binding.mpvControl.bottomBox.visibility = View.GONE
                mpv.binding.lock.visibility=View.GONE
            }
            //显示LoadingOverlay
            1 ->{
                mpv.setLoadingVisible(true)
            }
            //显示播放输入错误提示
            2 ->{
                MaterialAlertDialogBuilder(mpv).setTitle(mpv.getString(R.string.error)).setMessage(mpv.mediaUrl).setNegativeButton("Close", PlayViewDialogClickListener(mpv,actionId = 0)).create().show()
            }
            //检查片头片尾跳过和自动播放下一集
            3 -> {
                if (SpUtil.instance.getSettingBoolean(mpv.applicationContext,mpv.getString(R.string.leap_switch),false)){
                    val introStart = SpUtil.instance.getSettingInt(30, mpv, mpv.getString(R.string.video_start_time))
                    val introEnd = SpUtil.instance.getSettingInt(30, mpv, mpv.getString(R.string.video_end_time))
                    val eligibleForAutoJump = SpUtil.instance.getSettingBoolean(mpv.applicationContext,
                        mpv.getString(R.string.auto_play_leap),false)
                    val timePos=mpv.binding.mpvControl.seekBar.progress
                    //判断播放时间是否在片头时间内
                    if (mpv.sourceType=="jellyfin"|| mpv.sourceType=="emby"){
                        if (mpv.introRanges.size == 2) {
                            val skipStart=mpv.introRanges[0]
                            val skipEnd=mpv.introRanges[1]
                            if (skipEnd>0) {
                                if (skipStart <= timePos&&skipEnd > timePos) {
                                    //满足跳过片头的条件
                                    if (mpv.canSeek){
                                        if (eligibleForAutoJump&&!mpv.seekingByTouch){
                                            if (mpv.binding.player.timePos!=null){
                                                mpv.binding.player.timePos=skipEnd+1.0
                                            }
                                        }else{
                                            mpv.binding.mpvControl.jump.text=mpv.getString(R.string.skip_title)
                                            mpv.showJumpButton(skipEnd)
                                        }
                                    }
                                }
                            }else{
                                mpv.checkJumpPrompt(introStart,eligibleForAutoJump)
                            }
                        }else{
                            mpv.checkJumpPrompt(introStart,eligibleForAutoJump)
                        }
                    }else{
                        mpv.checkJumpPrompt(introStart,eligibleForAutoJump)
                    }
                    //判断是否接近播放结尾
                    if (mpv.binding.mpvControl.seekBar.max-mpv.binding.mpvControl.seekBar.progress<=introEnd){
                        if (eligibleForAutoJump&&!mpv.seekingByTouch){
                            if (mpv.mediaType=="Episode"||mpv.mediaType=="tv"){
                                mpv.playNextEpisode()
                            }else{
                                mpv.finish()
                            }
                        }else{
                            mpv.binding.mpvControl.jump.text=mpv.getString(R.string.exit)
                            mpv.binding.mpvControl.jump.visibility=View.VISIBLE
                            mpv.binding.mpvControl.jump.setOnClickListener(PlayViewClickListener2(mpv, actionId = 1))
                        }
                    }
                }
                if (mpv.binding.mpvControl.seekBar.max-mpv.binding.mpvControl.seekBar.progress==1&&
                    (mpv.mediaType=="Episode"||mpv.mediaType=="tv")){
                    //对比进度条进度和最大值来判断播放结束
                    if (SpUtil.instance.getSettingBoolean(mpv.applicationContext,
                            mpv.getString(R.string.onlineNextPlaySwitch),true)){
                        Log.d("AvtivityLife", "播放结束")
                        mpv.playNextEpisode()
                    }
                }
            }
            //隐藏Jump键
            4 -> {
                mpv.binding.mpvControl.jump.visibility=View.GONE
                mpv.canSeek=false
            }
            //关闭GesturePlay文字
            5 ->{
                mpv.binding.mpvControl.gestureTextView.visibility=View.GONE
            }
            //MPV初始化
            6 -> {
                mpv.binding.mpvControl.background.visibility = View.GONE
                //视频加载完成后停止播放动画
                mpv.setLoadingVisible(false)
                val paused: Boolean = mpv.binding.player.paused!!
                mpv.setPlayPauseState(paused)
                if (mpv.initialized){
                    //如果有内嵌字幕，优先加载内嵌字幕
                    val tracks = mpv.binding.player.tracks["sub"]
                    val trackList: List<MPVView.Track?> = tracks?.toList() ?: emptyList()
                    for (track in trackList) {
                        if (NameTools.matchesIgnoredKeyword(mpv,track!!.name)) {
                            mpv.binding.player.sid = track.mpvId
                            break
                        }
                    }
                    if (mpv.sourceType=="emby"||
                        mpv.sourceType=="jellyfin"){
                        //加载字幕和音轨设置
                        if (SpUtil.instance.getVideoInt(mpv.applicationContext,"sub"+mpv.itemId)!=-1){
                            mpv.binding.player.sid=SpUtil.instance.getVideoInt(mpv.applicationContext,"sub"+mpv.itemId)
                        }
                        if (SpUtil.instance.getVideoInt(mpv.applicationContext,"audio"+mpv.itemId)!=-1){
                            mpv.binding.player.aid=SpUtil.instance.getVideoInt(mpv.applicationContext,"audio"+mpv.itemId)
                        }
                        mpv.initialized=false
                    }else{
                        //加载字幕和音轨设置
                        if (SpUtil.instance.getVideoInt(mpv.applicationContext,"sub"+mpv.mediaKey)!=-1){
                            mpv.binding.player.sid=SpUtil.instance.getVideoInt(mpv.applicationContext,"sub"+mpv.mediaKey)
                        }
                        if (SpUtil.instance.getVideoInt(mpv.applicationContext,"audio"+mpv.mediaKey)!=-1){
                            mpv.binding.player.aid=SpUtil.instance.getVideoInt(mpv.applicationContext,"audio"+mpv.mediaKey)
                        }
                        if (mpv.mediaType=="tv"){
                            if (mpv.tvData!!.subtitlePath.isNotEmpty()){
                                val fromJson: SubtitleBeans = Gson().fromJson(
                                    mpv.tvData!!.subtitlePath,
                                    SubtitleBeans::class.java
                                )
                                for (i in fromJson){
                                    if (i.select){
                                        MPVLib.command(arrayOf("sub-add",i.path,"select"))
                                    }
                                }
                            }
                        }
                        if (mpv.mediaType=="movie"){
                            if (mpv.movieData!!.subtitlePath.isNotEmpty()){
                                val fromJson: SubtitleBeans = Gson().fromJson(
                                    mpv.movieData!!.subtitlePath,
                                    SubtitleBeans::class.java
                                )
                                for (i in fromJson){
                                    if (i.select){
                                        MPVLib.command(arrayOf("sub-add",i.path,"select"))
                                    }
                                }
                            }
                        }
                        mpv.initialized=false
                    }
                    //寻找是否有关联外挂字幕，如果有则加载
                    val path =
                        SpUtil.instance.getVideoString(mpv.applicationContext,"字幕-local"+mpv.itemId)
                    if (path.isNotEmpty()){
                        mpv.binding.player.subFile=path
                    }
                }
                if (mpv.sourceType=="emby"||
                    mpv.sourceType=="jellyfin"){
                    //加载字幕显示设置
                    MPVLib.setPropertyDouble("sub-pos",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.itemId+"sub-pos",100f).toDouble())
                    MPVLib.setPropertyDouble("sub-scale",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.itemId+"sub-scale",1f).toDouble())
                    MPVLib.setPropertyDouble("sub-delay",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.itemId+"sub-delay",0f).toDouble())
                    MPVLib.setPropertyDouble("video-zoom",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.itemId+"video-zoom",0f).toDouble())
                }else{
                    //加载字幕显示设置
                    MPVLib.setPropertyDouble("sub-pos",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.mediaKey+"sub-pos",100f).toDouble())
                    MPVLib.setPropertyDouble("sub-scale",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.mediaKey+"sub-scale",1f).toDouble())
                    MPVLib.setPropertyDouble("sub-delay",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.mediaKey+"sub-delay",0f).toDouble())
                    MPVLib.setPropertyDouble("video-zoom",SpUtil.instance.getVideoFloat(mpv.applicationContext,mpv.mediaKey+"video-zoom",0f).toDouble())
                }
                if (mpv.resumePending){
                    if (mpv.startProgress!=0L){
                        MPVLib.command(arrayOf("set","start","${mpv.startProgress}"))
                        mpv.binding.player.timePos=mpv.startProgress.toDouble()
                        mpv.binding.mpvControl.seekBar.progress=mpv.startProgress.toInt()
                        mpv.resumePending=false
                    }
                }
            }
            else -> {
                Toast.makeText(mpv.applicationContext, "获取同路字幕出错", Toast.LENGTH_LONG).show()
            }
        }
    }
}
