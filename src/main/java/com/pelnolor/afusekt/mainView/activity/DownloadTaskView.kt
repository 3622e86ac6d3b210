/*
 * Lists the app's download tasks and asks for confirmation before deleting one. The list comes
 * from the application-wide downloadViewModel, whose downloads LiveData is observed with this
 * activity as owner, so updates stop once it is destroyed. A tapped task opens a dialog whose
 * confirm button hands the task to DeleteConfirmListener.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityDownloadTaskViewBinding
import com.pelnolor.afusekt.recyclerviewAdapter.DownloadAdapter
import com.pelnolor.afusekt.tools.PixelUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DownloadTaskView : BaseActivity<ActivityDownloadTaskViewBinding>(ActivityDownloadTaskViewBinding::inflate) {
    companion object { const val requestCode = 0 }
    lateinit var adapter: DownloadAdapter
    override fun initViews() {
        adapter = DownloadAdapter(applicationContext) {
            MaterialAlertDialogBuilder(this).apply {
                setTitle(getString(R.string.file_delete))
                setMessage(getString(R.string.confirm_delete_download))
                setPositiveButton(getString(R.string.confirm), DeleteConfirmListener(it!!, 1, this@DownloadTaskView))
                setNegativeButton(getString(R.string.cancel), DialogButtonListener(12))
                create().show()
            }
        }
        binding.downloadList.layoutManager = PixelUtils.createGridLayoutManager(this,binding.downloadList)
        binding.downloadList.adapter = adapter
        binding.toolBar.setNavigationOnClickListener { finish() }
        val instance = MyApplication.instance
        // Each update copies the tasks into a fresh ArrayList and redraws every row with
        // notifyDataSetChanged, as no diffing is done.
        instance.downloadViewModel.downloads.observe(this) { newTasks ->
            adapter.tasks=ArrayList(newTasks)
            adapter.notifyDataSetChanged()
        }
    }
}
