/*
 * Turns a history entry into a playback launch. play() fetches the stream URL and then the intro
 * markers on the IO dispatcher and tells the adapter's click listener. It then either hands the
 * URL to an external player chooser or builds an Intent for one of three internal player
 * activities, picked by a saved setting. The code after each withContext runs in the caller's
 * context, so play must be called where Toasts and startActivity are allowed.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyHistoryItem
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryPlayAction(
    private val adapter: VideoListAdapterDiff,
    private val holder: VideoListAdapterDiff.HistoryViewHolder,
    private val item: EmbyHistoryItem,
    private val userId: String,
    private val backgroundUrl: String,
) {
    suspend fun play() {
        val url = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.playUrl(
                item.sourceType,
                item.Id,
                item.domain,
                userId,
                item.token,
                ""
            )
        }
        // The intro markers are fetched even when url is null; the result is read at indexes 0 and
        // 1 below, so it must hold at least two values.
        val introListLong = withContext(Dispatchers.IO) {
            MediaServiceRequestTool.getIntroStartTimeLong(
                item.Id, item.domain, userId, item.token, item.sourceType, "s", null
            )
        }
        // The listener gets false before the null check, so it fires whether or not playback
        // starts.
        adapter.itemClickListener?.onItemClick(false)
        // A missing URL ends with an error toast, and no player is opened.
        if (url == null) {
            Toast.makeText(holder.itemView.context, "error", Toast.LENGTH_SHORT).show()
            return
        }
        if (SystemTool.useExternalPlayer(holder.itemView.context)) {
            SystemTool.openVideoChooser(holder.itemView.context, url, false)
        } else {
            val playCore = SpUtil.getInstance().getSettingStringOrDefault(
                holder.itemView.context, holder.itemView.context.getString(R.string.sp_play_core), "MPV"
            )
            // Any stored value other than "VLC" or "EXO", including the default "MPV", opens the
            // MPV activity.
            val intent: Intent = if (playCore == "VLC") {
                Intent(holder.itemView.context, PlayViewVlc::class.java)
            } else if (playCore == "EXO") {
                Intent(holder.itemView.context, PlayViewExo2::class.java)
            } else {
                Intent(holder.itemView.context, PlayViewMpv::class.java)
            }
            // ticks are 100 ns units, so this gives seconds
            val timeNeed = item.UserData.PlaybackPositionTicks / 10000000
            intent.putExtra("domain", item.domain)
            intent.putExtra("userId", userId)
            intent.putExtra("videoId", item.Id)
            intent.putExtra("type", item.Type)
            intent.putExtra("name", item.Name)
            intent.putExtra("runTimeTicks", item.RunTimeTicks)
            intent.putExtra("playCount", item.UserData.PlayCount)
            intent.putExtra("progress", timeNeed)
            intent.putExtra("token", item.token)
            // Only episodes get series, season, index and isFromHistory extras; other types start
            // without them.
            if (item.Type == "Episode") {
                intent.putExtra("seriesId", item.SeriesId)
                intent.putExtra("seasonId", item.SeasonId)
                intent.putExtra("seasonIndex", item.ParentIndexNumber)
                intent.putExtra("episodeIndex", item.IndexNumber)
                intent.putExtra("isFromHistory", 1)
            }
            // A null IMDb id is sent as an empty string, so the player always finds this extra.
            intent.putExtra("imdb", item.ProviderIds.Imdb ?: "")
            // The resolved stream URL travels under the "msg" key.
            intent.putExtra("msg", url)
            intent.putExtra("sourceType", item.sourceType)
            intent.putExtra("backgroundUrl", backgroundUrl)
            intent.putExtra("IntroStart", introListLong[0])
            intent.putExtra("IntroEnd", introListLong[1])
            holder.itemView.context.startActivity(intent)
        }
    }
}
