/*
 * Handles a warning dialog's button click by comparing the option string it was built with against
 * string resources. The exit option clears the login state and opens the login screen. The history
 * option deletes every play history row. The third option deletes subtitle files from the cache
 * directory, clears the "Video" preferences and removes the app cache directory. The button index
 * is not consulted.
 */
package com.pelnolor.afusekt.base

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.LocalResourceBean
import com.pelnolor.afusekt.mainView.activity.LoginView
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SpUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * The option must equal one of the resource strings exactly, or the click does nothing.
 */
class WarningDialogClickListener(val activity: BaseActivity<*> ,val option: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val resources =  activity.resources
        val selected = option
        if (selected == resources.getString(R.string.ExitOption)) {
            // The saved credentials and token are overwritten with empty strings rather than
            // removed.
            MyApplication.getInstance().isLoggedIn = false
            SpUtil.getInstance().putSettingString(activity.applicationContext,"account","")
            SpUtil.getInstance().putSettingString(activity.applicationContext,"password","")
            SpUtil.getInstance().putSettingString(activity.applicationContext, "token","")
            SpUtil.getInstance().putSettingString(activity.applicationContext, "username","")
            activity.goTo(LoginView::class.java)
            // Finishing after navigation keeps back navigation from returning to the logged-out
            // screen.
            activity.finish()
        }
        if (selected == resources.getString(R.string.ClearHistory)){
            // The history rows are read and deleted on the IO dispatcher.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // All rows are loaded, null entries are dropped, and the rest are passed to a
                // single delete call.
                AppDatabase.getDatabase(activity.applicationContext).getPlayHistoryDao().deleteHistories(AppDatabase.getDatabase(activity.applicationContext).getPlayHistoryDao().getAll().filterNotNull())
            }
        }
        if (selected == activity.getString(R.string.hs))
        {
            // Collect the plain files of the local resource directory
            val dirPath = NameTools.getCacheDirectory(activity.applicationContext) + File.separator
            val list = ArrayList<LocalResourceBean>()
            val dir = File(dirPath)
            // listFiles can return null for an unreadable path, hence the check; subdirectories
            // are skipped.
            if (dir.exists()) {
                val files = dir.listFiles()
                if (files != null) {
                    for (child in files) {
                        if (child.isFile) {
                            val absolutePath = child.absolutePath
                            val name = child.name
                            list.add(LocalResourceBean(name, absolutePath))
                            Log.d("LOGCAT", "fileName:$name")
                            Log.d("LOGCAT", "filePath:$absolutePath")
                        }
                    }
                }
            }
            for (i in 0 until list.size) {
                try {
                    val bean = list[i]
                    // Only entries whose extension passes NameTools.isSubtitleExtension are
                    // deleted; the exists check covers files removed since the listing.
                    if (NameTools.isSubtitleExtension(NameTools.getFileExtension(bean.filename!!))) {
                        val target = File(bean.filePath!!)
                        if (target.exists() && !target.isDirectory) {
                            target.delete()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            val sharedPreferences = activity.applicationContext.getSharedPreferences("Video", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // commit writes the cleared preferences synchronously on the calling thread.
            editor.clear()
            editor.commit()
            // lifecycleScope cancels this deletion if the activity is destroyed before it
            // finishes.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.cacheDir.deleteRecursively()
            }
        }
    }

}
