/*
 * Talks to an Aliyun drive through the app's HTTP helpers to play files, scan folders into the
 * Room database, prune records whose cloud files are gone, and renew access tokens. The playback
 * and download-link entry points first get an access token from updateAliToken, which exchanges
 * the refresh token stored on the VideoSource and, when asked, writes the rotated refresh token
 * back. Playback and download-link lookup both post the drive id and file id to the download
 * endpoint and read the url from the JSON reply. Scanning walks pages and subfolders recursively
 * with fixed pauses between requests, hands single videos to VideoInfoGetUtil and batches episodes
 * of one show into TvData rows. Pruning checks one stored record at a time against the file-detail
 * endpoint.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDownloadInfo
import com.pelnolor.afusekt.bean.AliYunDriveList
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.bean.AliYunFileDetail
import com.pelnolor.afusekt.bean.AliYunRequestBean
import com.pelnolor.afusekt.bean.AliYunRequestDetailBean
import com.pelnolor.afusekt.bean.AliYunTokenBean
import com.pelnolor.afusekt.bean.TvCheckData
import com.pelnolor.afusekt.bean.TvJudgeData
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * All behaviour lives in companion functions, so callers use them without creating an instance.
 */
class AliYunServiceTool {
    companion object {

        /**
         * 播放阿里云索引盘的媒体文件
         */
        suspend fun playAliYunFile(fileId: String, type: String, id: Int, name: String, context: Context, videoSource: VideoSource, backgroundUrl: String = "", playerType : String = "") {
            // 驱动器id
            val driveId = videoSource.path
            // 获取token
            val token = updateAliToken(videoSource, context, true)
            // The VideoSource path field serves as the drive id for both requests below. The token
            // above is fetched outside this try, but updateAliToken catches its own errors and
            // returns an empty string instead of throwing; with download set to true it also saves
            // the new refresh token on the source.
            try {
                // 组装参数
                val params = mapOf(
                    "drive_id" to driveId,
                    "file_id" to fileId
                )
                // 获取文件详情，用于判断文件扩展名
                val fileData = withContext(Dispatchers.IO) { SyncALiyunDetail(Gson().toJson(params), token)() }
                val aliYunFileDetail = GsonBuilder().create().fromJson(
                    fileData,
                    AliYunFileDetail::class.java
                )
                // 调用接口获取下载地址
                val json = withContext(Dispatchers.IO) { aliyunData(params, token) }
                if (json?.isNotEmpty() == true) {
                    // 将 JSON 字符串解析为 AliYunDownloadInfo 对象
                    val currentPlay = GsonBuilder().create().fromJson(
                        json,
                        AliYunDownloadInfo::class.java
                    )
                    val url = currentPlay.url
                    // A reply that parses but carries no url, such as an error object, ends here
                    // with a toast and no player is started.
                    if (url.isNullOrEmpty()) {
                        Toast.makeText(context, "文件获取出了点问题", Toast.LENGTH_LONG).show()
                        return
                    }
                    // When the setting selects an outside player, only the url goes to the system
                    // chooser and none of the extras below are passed.
                    var isPlayByOutSide = SystemTool.isPlayByOutside(context);
                    if(isPlayByOutSide){
                        //外部播放器
                        SystemTool.openVideoChooser(context, currentPlay.url,false);
                    }else{
                        val expiration = currentPlay.expiration
                        val localPlayMode = SpUtil.getInstance()
                            .getSettingStringOrDefault(context, context.getString(R.string.str_play_mode), "MPV")
                        // An explicit playerType argument wins over the saved setting, which
                        // defaults to "MPV" when unset.
                        val realPlayMode =
                            if (playerType.isNotEmpty()) playerType else localPlayMode!!
                        val extension = NameTools.getFileExtension(aliYunFileDetail.name).lowercase()
                        // The name is lowercased, so "Movie.ISO" also counts; an ISO image always
                        // opens in VLC whatever the mode. Any mode other than "VLC" or "EXO",
                        // including an unknown value, falls through to MPV.
                        val i = if(extension == "iso"){
                            Intent(context, PlayViewVlc::class.java)
                        }
                        else if (realPlayMode == "VLC") {
                            Intent(context, PlayViewVlc::class.java)
                        } else if (realPlayMode == "EXO") {
                            Intent(context, PlayViewExo2::class.java)
                        } else {
                            Intent(context, PlayViewMpv::class.java)
                        }
                        i.putExtra("type", type)
                        i.putExtra("msg", currentPlay.url)
                        i.putExtra("id", id)
                        i.putExtra("name", name)
                        // The access token travels with the url, so the player activity has it for
                        // its own requests.
                        i.putExtra("token", token)
                        i.putExtra("sourceType", "AliYun")
                        i.putExtra("backgroundUrl", backgroundUrl)
                        context.startActivity(i)
                    }
                } else {
                    Toast.makeText(context, "文件获取出了点问题", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Any parsing or network failure inside the try lands here; the caller never sees
                // the exception, only a toast.
                Toast.makeText(context, "出了点问题,请重试", Toast.LENGTH_LONG).show()
            }
        }
        /**
         * 请求文件的下载地址，返回接口的原始 JSON
         */
        private fun aliyunData(params: Map<String, String>, token: String): String {
            // Blocking call, so callers wrap it in Dispatchers.IO; the response body is read fully
            // into a string.
            return OkHttpUtilForVideoDetail.getInstance().executePost(Api.aliDownloadUrl, Gson().toJson(params), token).body.string()
        }
        /**
         * 按文件id查询已入库的电影
         */
        private fun getMovieData(database: AppDatabase, item: AliYunDriveListItem): MovieData? {
            // Movie records keep the cloud file_id in their path field, so the lookup is by id and
            // a renamed file still finds its old record.
            return database.getMovieDataDao().findMovieByPath(item.file_id)
        }
        /**
         * 按清理后的剧名和年份查询已入库剧集的信息
         */
        private fun getTvCheckData(context: Context, item: AliYunDriveListItem): TvCheckData? {
            // Matching uses the cleaned show title plus the year parsed from the raw file name, so
            // episodes of one show with different suffixes resolve to the same entry.
            return AppDatabase.getDatabase(context).getTvDataDao().findTvCheck(NameTools.cleanTvTitle(item.name), NameTools.extractYear(item.name))
        }
        /**
         * 递归扫描阿里云盘目录下的所有视频文件并入库
         *
         * ***/
        suspend fun getAllVideoData(videoSource: VideoSource, parentFileId :String, token : String, marker: String,context: Context) {
            // Holds show metadata for the episodes gathered in tvList; it is local to this call,
            // so each page and each folder level groups episodes separately.
            var TvCheckData : TvCheckData? = null
            val db = AppDatabase.getDatabase(context)
            // 驱动器id
            val driveId = videoSource.path
            // 组装参数
            val param = Gson().toJson(
                AliYunRequestBean(
                    drive_id = driveId,
                    parent_file_id = parentFileId,
                    limit = 50,
                    marker = marker
                )
            )
            // 调用接口获取文件列表
            val json = withContext(Dispatchers.IO) { GetAllVideoDataResponse(param, token)() }
            // 将 JSON 字符串解析为 AliYunDriveList 对象
            val aliYunFileDetailResponse = GsonBuilder().create().fromJson(
                json,
                AliYunDriveList::class.java
            )
            // Each request asks for at most 50 entries, starting with an empty marker. The next
            // page is scanned by a recursive call before this page's items are handled, so a
            // folder of 120 entries is processed as page 3, then page 2, then page 1; the 700 ms
            // pause spaces out the requests.
            if(aliYunFileDetailResponse.next_marker.isNotEmpty()){
                delay(700)
                getAllVideoData(videoSource,parentFileId,token,aliYunFileDetailResponse.next_marker,context)
            };
            // 本目录下待作为剧集入库的文件
            val tvList = ArrayList<TvJudgeData>()
            // Only "folder" and "file" entries are acted on; any other type is skipped.
            for(item in aliYunFileDetailResponse.items){
                if(item.type == "folder"){
                    delay(700)
                    // A subfolder restarts paging with an empty marker and is fully scanned before
                    // the next item of this page.
                    getAllVideoData(videoSource,item.file_id,token,"",context)
                }else{
                    if(item.type == "file"){
                        val fullFileName = item.name;
                        // 查询数据库中已有的电影和剧集记录
                        val movie = withContext(Dispatchers.IO) { getMovieData(db, item) }
                        val show = withContext(Dispatchers.IO) { GetAllVideoDataShow(db, item)() }
                        // 文件名已变化的记录删除后重新获取信息
                        if (movie != null && fullFileName != movie.fileName) {
                            // A stored record under the same file id but with another name means
                            // the file was renamed: the old record goes through
                            // SyncALiyunMovieFile and the new name is looked up again. Shows do
                            // the same but pass a size of 0.
                            withContext(Dispatchers.IO) { SyncALiyunMovieFile(db, movie)() }
                            VideoInfoGetUtil.getInstance().getVideoInfo(fullFileName,context, videoSource.sourceType, videoSource.id,item.file_id,item.size)
                        }
                        if (show != null && fullFileName != show.fileName) {
                            withContext(Dispatchers.IO) { SyncALiyunTvFile(db, show)() }
                            VideoInfoGetUtil.getInstance().getVideoInfo(fullFileName,context, videoSource.sourceType, videoSource.id,item.file_id,0L)
                        }
                        // Files already known by id are not collected further, even after the
                        // rename handling above.
                        if (movie != null || show != null) {
                            continue
                        }
                        // Files without a season/episode marker are treated as standalone videos
                        // and go straight to VideoInfoGetUtil.
                        if (!NameTools.hasSeasonEpisodeMarker(fullFileName)) {
                            VideoInfoGetUtil.getInstance().getVideoInfo(fullFileName,context, videoSource.sourceType, videoSource.id,item.file_id,item.size)
                        } else if (tvList.isEmpty()) {
                            val extension = NameTools.getFileExtension(fullFileName)
                            VideoInfoGetUtil.getInstance().getVideoInfo(fullFileName,context, videoSource.sourceType, videoSource.id,item.file_id,item.size)
                            if (NameTools.isVideoExtension(extension)) {
                                tvList.add(TvJudgeData(fullFileName, item.file_id, item.size))
                            }
                        } else {
                            // TvCheckData is looked up once, from the first file of the same show
                            // as tvList that reaches this branch, and is then applied to every
                            // episode in tvList.
                            if (TvCheckData == null && NameTools.cleanTvTitle(tvList[0].fileName) == NameTools.cleanTvTitle(fullFileName)) {
                                // The query runs only while TvCheckData is still null and only for
                                // files whose cleaned title equals that of tvList[0].
                                TvCheckData = withContext(Dispatchers.IO) { getTvCheckData(context, item) }
                            }
                            val extension = NameTools.getFileExtension(fullFileName)
                            // 与已收集的文件属于同一剧集时直接归入
                            val sameShow = tvList.firstOrNull {
                                NameTools.cleanTvTitle(it.fileName) == NameTools.cleanTvTitle(fullFileName)
                            }
                            if (sameShow != null && NameTools.isVideoExtension(extension)) {
                                tvList.add(TvJudgeData(fullFileName, item.file_id, item.size))
                            } else {
                                // Marked files of another show, or with a non-video extension, get
                                // a single lookup instead of joining the batch.
                                VideoInfoGetUtil.getInstance().getVideoInfo(fullFileName,context, videoSource.sourceType, videoSource.id,item.file_id,item.size)
                            }
                        }
                    }
                }
            };
            // Example: if A.S01E01.mkv and A.S01E02.mkv both carry a marker and clean to the same
            // title, E01 is looked up alone and kept in tvList, E02 triggers the TvCheckData query
            // and joins tvList, and if the query finds the show both become TvData rows here, E01
            // included. If it finds nothing, tvList is dropped without a write.
            if(TvCheckData != null){
                val list = ArrayList<TvData>()
                for (tvJudgeData in tvList) {
                    // Season and episode come from the file name, while the show id, name, genres
                    // and images come from TvCheckData; the file id goes into the path field so
                    // later id lookups find these rows.
                    list.add(
                        TvData(
                            0,
                            tvJudgeData.fileName,
                            NameTools.cleanTvTitle(tvJudgeData.fileName),
                            videoSource.sourceType,
                            videoSource.id,
                            NameTools.extractYear(tvJudgeData.fileName),
                            TvCheckData.tvID,
                            TvCheckData.tvName,
                            NameTools.parseSeasonNumber(tvJudgeData.fileName),
                            NameTools.parseEpisodeNumber(tvJudgeData.fileName),
                            TvCheckData.genreIds,
                            TvCheckData.posterPath,
                            TvCheckData.backdropPath,
                            "",
                            "",
                            0.0,
                            "",
                            "",
                            tvJudgeData.videoPath,
                            MiscUtil.currentTimestamp(),
                            true,
                            false,
                            false,
                            "",
                            0L,
                            0L,
                            false,
                            "",
                            tvJudgeData.size
                        )
                    )
                }
                // All episodes collected on this page are written in one insertTv call.
                AppDatabase.getDatabase(context).getTvDataDao().insertTv(list);
            }
        }
        /**
         * 同步云端数据与Room数据库中的文件，删除云端已不存在或已放入回收站的记录
         *
         * ***/
        suspend fun syncALiyunFile(item: Any, videoSource: VideoSource, token : String, db: AppDatabase) {
            // A fixed 400 ms pause before every detail request spaces out calls when many records
            // are checked in a row.
            delay(400)
            // 驱动器id
            val driveId = videoSource.path
            // Both record types keep the cloud file id in path; any other object yields an empty
            // file id and matches neither type check below, so nothing is removed for it.
            val fileId  = when (item) {
                is TvData -> item.path
                is MovieData -> item.path
                else -> ""
            }
            // 组装参数
            val param = Gson().toJson(
                AliYunRequestDetailBean(
                    drive_id = driveId,
                    file_id = fileId
                )
            )
            // 调用接口获取详细信息
            val json = withContext(Dispatchers.IO) { SyncALiyunDetail(param, token)() }
                // 将 JSON 字符串解析为 AliYunFileDetail 对象
            val aliYunFileDetail = GsonBuilder().create().fromJson(
                json,
                AliYunFileDetail::class.java
            ) as AliYunFileDetail
            // Empty code and message mean the detail request succeeded; the file still exists and
            // its record is dropped only when it sits in the recycle bin or is marked trashed.
            if(aliYunFileDetail.code.isNullOrEmpty() && aliYunFileDetail.message.isNullOrEmpty()){
                if(aliYunFileDetail.parent_file_id == "recyclebin" || aliYunFileDetail.trashed){
                    if(item is TvData){
                        withContext(Dispatchers.IO) { SyncALiyunTvFile(db,item)() }
                    }
                    if(item is MovieData){
                        withContext(Dispatchers.IO) { SyncALiyunMovieFile(db,item)() }
                    }
                }
            }else{
                // Error replies remove the record only for this exact code and message pair; other
                // errors, such as a rejected token, leave it untouched.
                if(aliYunFileDetail.code == "NotFound.File" && aliYunFileDetail.message == "The resource file cannot be found. file not exist"){
                    if(item is TvData){
                        withContext(Dispatchers.IO) { SyncALiyunTvFile(db,item)() }
                    }
                    if(item is MovieData){
                        withContext(Dispatchers.IO) { SyncALiyunMovieFile(db,item)() }
                    }
                }
            }
        }
        /**
         * 刷新Token用于续期
         *
         * ***/
        suspend fun updateAliToken(videoSource: VideoSource,context: Context,download: Boolean): String {
            return try {
                // 第一步，获取refreshToken
                val refreshToken = videoSource.token
                // The stored refresh token is exchanged for a new access token through
                // UpDateAliTokenData.
                val param = mapOf(
                    "refresh_token" to refreshToken
                )
                val dataJson =
                    withContext(Dispatchers.IO) { UpDateAliTokenData(param)() }
                val tokenData = GsonBuilder().create().fromJson(
                    dataJson,
                    AliYunTokenBean::class.java
                )
                // Only status 200 counts as success; any other status, a parse failure or a
                // network error yields an empty string.
                return if (tokenData.status == 200) {
                    // With download true, the rotated refresh token replaces the old one on the
                    // VideoSource and in the database; with false, neither the object nor the
                    // stored row changes.
                    if(download){
                        val db = AppDatabase.getDatabase(context)
                        videoSource.token = tokenData.data.refresh_token
                        db.getVideoSourceDao().updateSource(videoSource)
                    }
                    tokenData.data.access_token
                } else {
                    ""
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed, so callers must treat an empty string as
                // failure.
                e.printStackTrace()
                ""
            }
        }
        /**
         * 获取阿里云文件的下载地址
         *
         * ***/
        suspend fun aliYunDownloadUrl(context: Context, videoSource : VideoSource, path :String) : String?{
            // 驱动器id
            val driveId = videoSource.path
            // 获取token
            val token = updateAliToken(videoSource,context,true)
            // Same token step as playAliYunFile, so the refresh token is rotated and saved here
            // too.
            try {
                // 组装参数
                val params = mapOf(
                    "drive_id" to driveId,
                    "file_id" to path
                )
                // 解析下载信息
                val json = withContext(Dispatchers.IO) { aliyunData(params, token) }
                // Returns null for an empty reply, a reply without url, or any exception, and
                // never an empty string.
                if (json?.isNotEmpty() == true) {
                    val currentPlay = GsonBuilder().create().fromJson(
                        json,
                        AliYunDownloadInfo::class.java
                    )
                    return if (!currentPlay.url.isNullOrEmpty()){
                        currentPlay.url
                    }else{
                        null
                    }
                }else{
                    return null
                }
            }catch (e : Exception){
                e.printStackTrace()
                return null
            }
        }
    }

}
