/*
 * Handles the confirm button of a delete dialog, and view and saveInstance are cast to the types
 * the mode needs. Mode 1 removes a download task and its file. Mode 0 launches deleteMovie in the
 * activity's lifecycleScope. Any other mode clears play history for a TvData's sourceFiles and
 * deletes the TvData through its DAO.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.DownloadTask
import com.pelnolor.afusekt.tools.SpUtil
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.launch
import unnamed.DownloadManager

class DeleteConfirmListener(private val view: Any,private val mode:Int,private val saveInstance: Any): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode){
            1->{
                val item = view as DownloadTask
                val item2 = saveInstance as DownloadTaskView
                DownloadManager.removeTask(item.id)
                val list = SpUtil.getInstance().loadDownloadTasks(item2.applicationContext).toMutableList()
                // Tasks are matched by id. With no match, the file and the stored list stay as
                // they are, but DownloadManager has already had the task removed.
                val foundElement = list.firstOrNull {
                    it.id == item.id
                }
                val item3 = foundElement
                if (item3 != null) {
                    // The downloaded file is removed from disk here.
                    File(item3.filePath).delete()
                    list.remove(item3)
                    val item4 = item2.applicationContext
                    val item5 = Gson().toJson(list)
                    // Gson serializes the whole remaining list, which replaces the
                    // "download_tasks" key in the "download_tasks" preferences file. apply writes
                    // it asynchronously.
                    item4.getSharedPreferences("download_tasks", Context.MODE_PRIVATE).edit()
                        .putString("download_tasks", item5).apply()
                }
            }
            0->{
                val item = view as VideoDetailView
                val saveInstance = saveInstance as MovieData
                item.lifecycleScope.launch {
                    item.deleteMovie(dialog,saveInstance)
                }
            }
            else->{
                val item = view as VideoDetailView
                val saveInstance =  saveInstance as TvData
                item.deletePlayHistory(saveInstance.sourceFiles)
                // Unlike mode 0, this DAO call runs directly on the thread that calls onClick, not
                // inside a coroutine.
                AppDatabase.getInstance(item.applicationContext).getTvDataDao().deleteTv(saveInstance)
            }
        }
    }
}
