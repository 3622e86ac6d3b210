/*
 * Deletes a video source everywhere it is stored. When flagH is set and the fetch-server setting
 * is on, it first asks the remote server to drop the source for the stored account and token. It
 * then removes the source and its related rows from the local database. Finally it posts a refresh
 * event.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.app.Activity
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun dialogDeleteAction(
    activity: Activity,
    videoSource: VideoSource
) {
    val fetchResponse = SpUtil.getInstance()
    val connectToFetchServer = activity.getString(R.string.sp_connect_to_fetch_server)
    val connectToFetch = fetchResponse.getSettingBoolean(activity, connectToFetchServer, false)
    if (MyApplication.getInstance().flagH && connectToFetch) {
        val account = SpUtil.getInstance().getSettingString(activity, "account")
        val token = SpUtil.getInstance().getSettingString(activity, "token")
        val map = mapOf(
            "userAccount" to account,
            "sourceId" to videoSource.id,
        )
        // A failed server request is only printed, so the local deletion below still runs.
        try {
            withContext(Dispatchers.IO) {
                OkHttpUtilForUser.getInstance()
                    .postJsonWithToken(Api.sourceDeleteUrl, Gson().toJson(map), token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    val database = AppDatabase.getDatabase(activity)
    // All database work runs on the IO dispatcher, and every lookup uses the source id, including
    // the history and title lookups.
    withContext(Dispatchers.IO) {
        //delete video bundle too
        database.apply {
            getVideoSourceDao().deleteSource(videoSource)//delete item from db
            //delete play history
            getPlayHistoryDao().deleteHistories(getPlayHistoryDao().historyByName(videoSource.id).filterNotNull())
            //delete favorite
            getTvDataDao().deleteTv(ArrayList(getTvDataDao().tvListByTitle(videoSource.id).filterNotNull()))
            //delete play episode
            getTvDataDao().deleteTv(getTvDataDao().getBySourceId(videoSource.id))
            //delete films
            getMovieDataDao().deleteMovie(getMovieDataDao().getBySourceId(videoSource.id))
        }

    }
    // Posted only after the database block has returned, so listeners reacting to code 10001
    // already see the source removed.
    EventBus.getDefault().post(MessageEvent("refresh", 10001))
}
