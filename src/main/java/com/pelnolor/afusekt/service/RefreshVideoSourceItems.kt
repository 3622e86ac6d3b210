/*
 * Refreshes one video source by posting a "get" sync event, scanning the source with the tool that
 * matches its type, reconciling the previously stored entries with what the scan found, and then
 * posting "get_end". Most branches follow the same order. First they load the old entries on the
 * IO dispatcher, then the tool fills a path collection held on its own object. Next, syncNewFiles
 * compares those paths with the old entries to update videoItems and fileItems, and finally the
 * collection is cleared. Caught errors are printed and execution continues to the end event.
 */
package com.pelnolor.afusekt.service

import android.util.Log
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.AListServiceTools
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.LocalServiceTools
import com.pelnolor.afusekt.tools.OnedriveTools
import com.pelnolor.afusekt.tools.SmbServiceTools
import com.pelnolor.afusekt.tools.WebdavServiceTools
import java.net.MalformedURLException
import jcifs.CIFSException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller's videoItems and fileItems lists are handed unchanged to syncNewFiles, which is where
 * any changes to them happen; the receiver supplies applicationContext and allDataVideoData.
 */
internal suspend fun VideoDataService.refreshVideoSourceItems(
    source: VideoSource,
    videoItems: MutableList<MovieData>,
    fileItems: MutableList<TvData>
) {
    // Progress 0 and an empty message mark the start; the matching "get_end" event is posted after
    // the when block.
    VideoDataService.Companion.postSyncEvent(source, 0, "", "get")

    // 根据源类型添加新文件到临时列表
    when (source.sourceType) {
        "local" -> {
            try {
                // The old entries are read before the scan, so the comparison in syncNewFiles is
                // against the state from before this refresh.
                val oldFiles = withContext(Dispatchers.IO) { allDataVideoData(source) }
                LocalServiceTools.getAllVideoData(
                    applicationContext,
                    source,
                    source.id
                )
                VideoDataService.Companion.syncNewFiles(
                    this,
                    oldFiles,
                    LocalServiceTools.scannedPaths,
                    videoItems,
                    fileItems
                )
                // scannedPaths lives on the LocalServiceTools object rather than in this call, so
                // clearing it keeps this source's paths out of the next refresh's comparison.
                LocalServiceTools.scannedPaths.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
                // On failure execution falls through to the "get_end" event below; the service
                // stops once every refresh has ended.
            }
        }

        "alist" -> {
            try {
                val oldFiles = withContext(Dispatchers.IO) { allDataVideoData(source) }
                AListServiceTools.getAListFile(
                    source,
                    1,
                    source.path,
                    applicationContext
                )
                // AListServiceTools.paths has just been filled by getAListFile and is the only
                // scan result passed on.
                VideoDataService.Companion.syncNewFiles(
                    this,
                    oldFiles,
                    AListServiceTools.paths,
                    videoItems,
                    fileItems
                )
                AListServiceTools.paths.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            }
        }

        "webdav" -> {
            try {
                val oldFiles = withContext(Dispatchers.IO) { allDataVideoData(source) }
                WebdavServiceTools.getAllVideoData(
                    applicationContext,
                    source,
                    source.id
                )
                VideoDataService.Companion.syncNewFiles(
                    this,
                    oldFiles,
                    WebdavServiceTools.processedPaths,
                    videoItems,
                    fileItems
                )
                // WebdavServiceTools.processedPaths is shared across calls, so it is cleared here
                // just as in the other branches.
                WebdavServiceTools.processedPaths.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            }
        }

        "SMB" -> {
            try {
                val oldFiles = withContext(Dispatchers.IO) { allDataVideoData(source) }
                // Unlike the local and WebDAV scans, the SMB scan is started from source.path
                // rather than source.id.
                SmbServiceTools.getAllVideoDataSmb(
                    applicationContext,
                    source,
                    source.path
                )
                VideoDataService.Companion.syncNewFiles(
                    this,
                    oldFiles,
                    SmbServiceTools.pendingPaths,
                    videoItems,
                    fileItems
                )
                SmbServiceTools.pendingPaths.clear()
            } catch (e: CIFSException) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            }
        }

        "AliYun" -> {
            // The AliYun branch obtains a token and scans, but it loads no old entries and does
            // not call syncNewFiles, so videoItems and fileItems are not passed on here.
            try {
                val token =
                    AliYunServiceTool.updateAliToken(
                        source,
                        applicationContext,
                        false
                    )
                AliYunServiceTool.getAllVideoData(
                    source,
                    source.id,
                    token,
                    "",
                    applicationContext
                )
            } catch (e: Exception) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            }
        }

        "onedrive" -> {
            try {
                val oldFiles = withContext(Dispatchers.IO) { allDataVideoData(source) }
                // The value returned by OnedriveTools.updateAliToken is used as the drive id for
                // the scan that follows.
                val driveId =
                    OnedriveTools.updateAliToken(source)
                OnedriveTools.getAllVideoData(
                    source,
                    source.path,
                    driveId,
                    "",
                    applicationContext
                )
                VideoDataService.Companion.syncNewFiles(
                    this,
                    oldFiles,
                    OnedriveTools.visitedPaths,
                    videoItems,
                    fileItems
                )
                OnedriveTools.visitedPaths.clear()
            } catch (e: Exception) {
                e.printStackTrace()
                VideoDataService.Companion.DEFAULT_ZERO
            }
        }
    }
    Log.d("refresh_data", "get_end")
    // This event is also reached when sourceType matches no branch, because the when block has no
    // else case; such a source posts only "get" and "get_end".
    VideoDataService.Companion.postSyncEvent(source, 0, "", "get_end")
}
