/*
 * Handles the role lookup reply, branching on its status field. On 200 it stores the role on the
 * application object and derives the privileged flag and page size. For non-paid roles it then
 * hides every source beyond the page-size count, together with its movie and TV rows. It also runs
 * the device check and applies the user config carried in the reply. On 401 it posts
 * ActionRunnable to the UI thread, and on 403 it toasts the server's message. Any other status
 * does nothing, and parse errors are only printed.
 */
package com.pelnolor.afusekt

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.pelnolor.afusekt.tools.OrderUserTools
import com.pelnolor.afusekt.tools.RoleValue
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class RoleCallback(private val activity: MainActivity): Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val string = response.body!!.string()
            val jsonObject = JSONObject(string)
            // A missing status field throws here and is caught by the outer handler.
            when (jsonObject.getInt("status")) {
                200 -> {
                    try {
                        val role = jsonObject.getJSONObject("data").getString("role")
                        val myApplication = MyApplication.getInstance()
                        myApplication.userName = role
                        // The comparison is exact and case-sensitive, so only the roles "Admin"
                        // and "ForeverPro" set the flag.
                        MyApplication.getInstance().isPrivilegedRole = (MyApplication.getInstance().userName == "Admin" || MyApplication.getInstance().userName == "ForeverPro")
                        if (RoleValue.getInstance().isPaidRole) {
                            MyApplication.getInstance().pageSize = 999999
                        } else {
                            // Non-paid roles get a page size of 4, which the hiding loop below
                            // compares against.
                            MyApplication.getInstance().pageSize = 4
                            OrderUserTools.resetDefaults(activity)
                        }
                        // launch returns at once, so deviceCheck and the config steps below can
                        // run before this coroutine has hidden any source.
                        activity.lifecycleScope.launch {
                            if (!RoleValue.getInstance().isPaidRole) {
                                val database = AppDatabase.getDatabase(activity.applicationContext)
                                val sources = withContext(Dispatchers.IO) {
                                    database.getVideoSourceDao().allSources()
                                }
                                // The counter is 1-based in DAO order. With a page size of 4 and
                                // six sources, the fifth and sixth are hidden and the first four
                                // are left unchanged.
                                var playLimitIndex = 0
                                for (source in sources) {
                                    playLimitIndex++
                                    if (source.sourceType == "emby" || source.sourceType == "jellyfin") {
                                        SpUtil.getInstance().putSettingBoolean(activity, "TabSet" + source.id, false)
                                    }
                                    if (playLimitIndex > MyApplication.getInstance().pageSize) {
                                        // Sources that are already hidden are skipped, so they
                                        // cause no extra reads or writes.
                                        if (source.show) {
                                            source.show = false
                                            val movieDataList = withContext(Dispatchers.IO) {
                                                database.getMovieDataDao().getBySourceId(source.id)
                                            }
                                            val tvDataList = withContext(Dispatchers.IO) {
                                                database.getTvDataDao().getBySourceId(source.id)
                                            }
                                            // Movie and TV rows copy the source's new show value
                                            // of false, so they are hidden along with it.
                                            for (movieData in movieDataList) {
                                                movieData.show = source.show
                                            }
                                            for (tvData in tvDataList) {
                                                tvData.show = source.show
                                            }
                                            // The source, movie and TV rows are written together
                                            // in one IO block, after every flag has been set.
                                            withContext(Dispatchers.IO) {
                                                database.getVideoSourceDao().updateSource(source)
                                                database.getMovieDataDao().updateMovie(movieDataList)
                                                database.getTvDataDao().updateTv(tvDataList)
                                                database
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        MainActivity.deviceCheck(activity)
                        // The config is a JSON string nested inside data and is parsed on its own.
                        // If it is missing, the exception is raised after the role and page size
                        // have already been stored.
                        val config = jsonObject.getJSONObject("data").getString("config")
                        val context = activity.applicationContext
                        val userConfigs = Gson().fromJson(config, OrderUserTools.UserConfigs::class.java)
                        OrderUserTools.applyConfigs(context, userConfigs)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                401 -> {
                    try {
                        // The runnable is posted with the argument 0; any exception here is only
                        // printed.
                        activity.runOnUiThread(
                            ActionRunnable(activity, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                403 -> {
                    try {
                        // The message is read before posting, so a missing field throws here and
                        // no toast appears.
                        val message = jsonObject.getString("message")
                        activity.runOnUiThread(
                            Runnable {
                                // 显示Toast
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                            }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
