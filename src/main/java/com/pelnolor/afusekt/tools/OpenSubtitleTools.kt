/*
 * Searches a remote subtitle service, downloads a chosen subtitle into the app cache and logs in
 * to that service, all as suspend functions on one companion object. search shows a picker dialog
 * and fills its list adapter through getSubtitleList. Tapping a list entry posts that entry's file
 * id to the download endpoint, streams the returned link into a file under the cache directory and
 * passes the saved path to the caller's rsp callback. The dropdown's item listener receives the
 * language codes, ids, adapter and progress dialog. loginOnServer writes the token that search
 * later reads from settings, so a download needs that setting to be non-empty.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.ConfirmClickListener
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.OpenSubBeanUserInfo
import com.pelnolor.afusekt.bean.OpenSubtitleDownload
import com.pelnolor.afusekt.bean.OpenSubtitleSearchResultBean
import com.pelnolor.afusekt.bean.OpenSubtitleSearchResultItemDiff
import com.pelnolor.afusekt.bean.SubtitleFile
import com.pelnolor.afusekt.databinding.DialogSubtitleBinding
import com.pelnolor.afusekt.recyclerviewAdapter.NetSubtitleAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class OpenSubtitleTools {
    companion object{
        /**
         * Builds and shows the dialog in the caller's context, and the initial list query also
         * updates the adapter there, so this must be called from the main thread. The optional
         * dialog is a progress dialog that is shown around network work and closed afterwards.
         */
        suspend fun search(token:String, id:String?,sid:Int?,eid:Int?, context: Context, dialog: AlertDialog?, rsp:(String)->Unit){
            val dialogBinding = DialogSubtitleBinding.inflate(LayoutInflater.from(context))
            val mDialog = MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.import_subtitle) + "(${Language.getLanguageTag()})")
                .setMessage(context.getString(R.string.match_subtitle_tips))
                .setView(dialogBinding.root)
                .setNegativeButton(context.getString(R.string.cancel), ConfirmClickListener(rsp))
                .create()
            mDialog.show()
            val diffCallback = OpenSubtitleSearchResultItemDiff()
            val adapter = NetSubtitleAdapter(SystemTool.createGenericDiffCallback(diffCallback)) {
                dialog?.show()
                val file_id = it.file_id
                // Wraps rsp so a non-empty path is also stored in video preferences under
                // '字幕-local' plus token before rsp runs. An empty result skips the save and passes
                // straight through.
                var callback: (String) -> Unit = { path ->
                    if (path.isNotEmpty()) {
                        Log.d("字幕-local" + token, path)
                        SpUtil.getInstance().putVideoString(context, "字幕-local" + token, path)
                    }
                    rsp(path)
                }
                // Reads the token saved by loginOnServer. When it is empty, no request is made:
                // both dialogs close and the callback gets an empty path.
                val apiKey = SpUtil.getInstance().getSettingStringOrDefault(
                    context,
                    "open_subtitle_token",
                    ""
                )
                if (apiKey.isNotEmpty()) {
                    // Each tap creates a new scope on the main dispatcher. Any exception thrown
                    // inside it, such as a network or JSON failure, closes both dialogs and
                    // reports an empty path.
                    val scope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                        e.printStackTrace()
                        mDialog.dismiss()
                        dialog?.dismiss()
                        callback("")
                    })
                    scope.launch {
                        val request = mapOf<String, Int>(
                            "file_id" to file_id.toInt()
                        )
                        val doanloadInfo = withContext(Dispatchers.IO) {
                            val okHttpClient = OkHttpUtilForUser.getInstance()
                            val requestWithLogin = Request.Builder()
                                .method("POST", Gson().toJson(request).toRequestBody("application/json".toMediaType()))
                                .header("User-Agent", "AfuseKt v1.3.6")
                                .addHeader("Authorization", "Bearer $apiKey")
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Accept", "application/json")
                                .addHeader("Api-Key", "YOUR_OPENSUBTITLES_API_KEY")
                                .url(Api.openSubtitlesDownloadUrl)
                                .build()

                            // A non-2xx response yields an empty string, and the flow then goes
                            // straight to closing both dialogs.
                            val responseWithLogin =
                                OkHttpUtilForUser.getHttpClient().newCall(requestWithLogin).execute()
                            Log.d("doanloadInfostatus", responseWithLogin.code.toString())
                            if (responseWithLogin.isSuccessful) {
                                responseWithLogin.body!!.string()
                            } else {
                                ""
                            }
                        }
                        if (doanloadInfo.isNotEmpty()) {
                            val downloadInfoBean = Gson().fromJson(doanloadInfo, OpenSubtitleDownload::class.java)
                            // Download quota exhausted; remaining is what is left after this
                            // download, so 0 still delivers this one
                            if (downloadInfoBean.remaining < 0) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, "下载次数已用完", Toast.LENGTH_SHORT).show()
                                }
                                callback("")
                            } else {
                                // The target path is the cache folder joined with the
                                // server-supplied file name.
                                var folder = NameTools.getCacheDirectory(context)
                                var fileName = downloadInfoBean.file_name
                                var key = folder + File.separator + fileName
                                // URL-decode each non-empty path segment
                                try {
                                    // Splitting on '/' leaves an empty first segment for an
                                    // absolute path, and that segment is kept unchanged. For
                                    // example, a file name of 'My%20Show.srt' becomes 'My
                                    // Show.srt'. Folder segments are decoded too.
                                    key = key.split("/").joinToString("/") {
                                        if (it.isNotEmpty()) {
                                            URLDecoder.decode(it, "UTF-8")
                                        } else {
                                            it
                                        }
                                    }
                                } catch (e: UnsupportedEncodingException) {
                                    e.printStackTrace()
                                }
                                // Both sides are canonicalised so that '..' segments and symlinks
                                // are resolved before the comparison, and the file must lie
                                // strictly inside the cache folder. For example, a name of
                                // '../x.srt' resolves to the folder's parent and is rejected with
                                // an empty result. A name that resolves to the folder itself also
                                // fails, because the check needs a trailing separator.
                                val baseDir = File(folder).canonicalFile
                                val file = File(key).canonicalFile
                                if (!file.path.startsWith(baseDir.path + File.separator)) {
                                    callback("")
                                } else {
                                    // Only the response body stream leaves this block; the next IO
                                    // block reads it and closes it.
                                    val doanload = withContext(Dispatchers.IO) {
                                        val okHttpClient = OkHttpUtilForUser.getInstance()
                                        val requestWithLogin = Request.Builder()
                                            .get()
                                            .header("User-Agent", "AfuseKt v1.3.6")
                                            .addHeader("Authorization", "Bearer $apiKey")
                                            .addHeader("Api-Key", "YOUR_OPENSUBTITLES_API_KEY")
                                            .url(downloadInfoBean.link)
                                            .build()

                                        val responseWithLogin =
                                            OkHttpUtilForUser.getHttpClient().newCall(requestWithLogin).execute()
                                        responseWithLogin.body!!.byteStream()
                                    }


                                    // Copies in 1024-byte chunks until read returns -1.
                                    // FileOutputStream truncates an existing file, so downloading
                                    // the same name again overwrites it.
                                    withContext(Dispatchers.IO) {
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    val inputStream = doanload
                                    val outputStream = FileOutputStream(file)

                                    val buffer = ByteArray(1024)
                                    var length = -1
                                    while (inputStream.read(buffer).also { length = it } != -1) {
                                        outputStream.write(buffer, 0, length)
                                    }
                                    inputStream.close()
                                    outputStream.close()
                                    }
                                    // The caller and the preferences receive key, the decoded but
                                    // non-canonical path, rather than file.path.
                                    callback(key)
                                    withContext(Dispatchers.Main) {
                                        Toast.makeText(
                                            context,
                                            context.getString(R.string.import_subtitle_success),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                        }
                        // Runs after every branch that did not throw, so both dialogs close after
                        // a success, an exhausted quota, a rejected path or an empty download
                        // reply.
                        withContext(Dispatchers.Main) {
                            mDialog.dismiss()
                            dialog?.dismiss()
                        }
                    }

                } else {
                    mDialog.dismiss()
                    dialog?.dismiss()
                    callback("")
                }
            }
            dialogBinding.trackList.layoutManager =
                LinearLayoutManager(context)
            dialogBinding.trackList.adapter = adapter

            // Preselect the entry matching the current language tag
            val defaultLang = Language.getLanguageTag()
            // items and values are used as parallel arrays, and the tag is lowercased before the
            // lookup. For example, a tag 'EN' matches a code 'en' at the same position in items.
            // An unknown tag shows the first item.
            val items = context.resources.getStringArray(R.array.language_tag_items)
            val values = context.resources.getStringArray(R.array.language_tag_code)
            val index = values.indexOf(defaultLang.lowercase())
            (dialogBinding.videoType.editText as? AutoCompleteTextView)?.setText(
                items[if (index == -1) 0 else index],
                false
            )

            (dialogBinding.videoType.editText as? AutoCompleteTextView)?.setOnItemClickListener(
                SubtitleItemClickListener(
                    values,
                    id,
                    sid,
                    eid,
                    adapter,
                    dialog
                )
            )
            // The first query uses the tag as returned, not lowercased. The dialog is already
            // visible, so the results fill in when this returns.
            OpenSubtitleTools.getSubtitleList(
                id.toString(),
                sid,
                eid,
                defaultLang,
                adapter,
                dialog
            )
        }

        /**
         * Maps dropdown position ti to its code in values and reruns the list query. ti must be a
         * valid index into values, or the lookup throws.
         */
        suspend fun searchLanguageAt(
            values: Array<String>,
            ti: Int,
            id:String?,
            sid:Int?,
            eid:Int?,
            adapter: NetSubtitleAdapter,
            dialog: AlertDialog?
        ){
            getSubtitleList(
                id.toString(),
                sid,
                eid,
                values[ti],
                adapter,
                dialog
            )
        }

        /**
         * Runs on the caller's dispatcher apart from the HTTP call, so submitList and the dialog
         * calls need the main thread.
         */
        suspend fun getSubtitleList(
            id:String?,seasonNumber:Int?,episodeNumber:Int?,lang:String,
            adapter:NetSubtitleAdapter,dialog: AlertDialog?){
            val listFrom = ArrayList<SubtitleFile>()
            // With seasonNumber present this builds an episode query, otherwise a title query. For
            // example, id 'tt123', season 2, episode 5 and lang 'en' give
            // '?parent_imdb_id=tt123&season_number=2&episode_number=5&languages=en'.
            var searchUrl = if(seasonNumber != null){
                Api.openSubtitlesUrl+"?parent_imdb_id=$id&season_number=$seasonNumber&episode_number=$episodeNumber&languages=$lang"
            }else{
                Api.openSubtitlesUrl+"?imdb_id=$id&languages=$lang"
            }
            dialog?.show()
            // Any failure, including a non-JSON body, is only printed, and the adapter keeps its
            // previous list.
            try {
                val jsonString = withContext(Dispatchers.IO) {
                    val okHttpClient = OkHttpUtilForUser.getInstance()
                    val request = Request.Builder()
                        .get()
                        .url(searchUrl)
                        .header("User-Agent", "AfuseKt v1.3.6")
                        .header("Api-Key", "YOUR_OPENSUBTITLES_API_KEY")
                        .build()
                    OkHttpUtilForUser.getHttpClient().newCall(request).execute().body!!.string()
                }
                val subtitleSearchResultBean =
                    Gson().fromJson(jsonString, OpenSubtitleSearchResultBean::class.java)
                // Flattens every file of every result entry into one list, in response order.
                // submitList then replaces whatever the adapter showed before.
                subtitleSearchResultBean.data.forEach { subtitle ->
                    subtitle.attributes.files.forEach { file ->
                        listFrom.add(file)
                    }
                }
                adapter.submitList(listFrom)
                dialog?.dismiss()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        /**
         * Only the HTTP call runs on IO. The toasts and dialog dismissals afterwards run on the
         * caller's dispatcher, so this must be called from the main thread.
         */
        suspend fun loginOnServer(username: String, password: String, dialog:AlertDialog?,context: Context, rdialog: AlertDialog) {
            try {
                // 构造请求参数
                val requestParams = mapOf(
                    "username" to username,
                    "password" to password
                )

                // 执行登录请求
                val loginResponse = withContext(Dispatchers.IO) {
                    val okHttpClient = OkHttpUtilForUser.getInstance()
                    val loginRequest = Request.Builder()
                        .method("POST", Gson().toJson(requestParams).toRequestBody("application/json".toMediaType()))
                        .header("User-Agent", "AfuseKt v1.3.6")
                        .header("Api-Key", "YOUR_OPENSUBTITLES_API_KEY")
                        .url(Api.openSubtitlesLoginUrl)
                        .build()

                    OkHttpUtilForUser.getHttpClient().newCall(loginRequest).execute().body!!.string()
                }
                // 解析登录响应
                dialog?.dismiss()
                // A null status never equals 200, so that case skips storing the token.
                val loginResult = Gson().fromJson(loginResponse, OpenSubBeanUserInfo::class.java)
                if (loginResult.status?.toInt() == 200) {
                    // Stores the token under the same key that search reads before any download.
                    // The login dialog rdialog closes only on this success path.
                    SpUtil.getInstance().putSettingString(context, "open_subtitle_token", loginResult.token)
                    OrderUserTools.uploadConfig(context)
                    Toast.makeText(context, context.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
                    //关闭登录弹窗
                    rdialog.dismiss()
                }
                // Any server message is shown as well, whether the login succeeded or failed.
                if(loginResult.message != null){
                    Toast.makeText(context, loginResult.message, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Network and parse errors are only printed, so after the progress dialog closes
                // the user gets no toast.
                e.printStackTrace()
            }
        }
    }
}
