/*
 * Lets the user turn the "category_check" and "year_check" settings and per-source tab settings on
 * or off, storing each change through SpUtil and posting a "refreshTab" event on the default
 * EventBus. initViews loads both checkboxes from stored values, attaches listeners that write
 * changes back, then fills the source list from the app database. Source toggles are saved only
 * when a_2.z() returns true; otherwise showConfirmDialog explains why.
 */
package com.pelnolor.afusekt.mainView.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityTabSettingViewBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.MediaSourceTabSettingAdapter
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.checkbox.MaterialCheckBox
import org.greenrobot.eventbus.EventBus

class TabSettingView : BaseActivity<ActivityTabSettingViewBinding>(ActivityTabSettingViewBinding::inflate) {
    companion object{
        const val DEFAULT_TAB = 0
    }
    /**
     * Shows a message with one positive button that only dismisses the dialog; no other action
     * follows.
     */
    fun showConfirmDialog(title: String, message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun initViews() {
        // Both flags default to true when nothing has been stored yet.
        binding.categoryCheck.isChecked = SpUtil.getInstance()
            .getSettingBoolean(applicationContext, "category_check", true)
        binding.yearCheck.isChecked = SpUtil.getInstance().getSettingBoolean(applicationContext, "year_check", true)
        binding.categoryCheck.addOnCheckedStateChangedListener(object: MaterialCheckBox.OnCheckedStateChangedListener{
            override fun onCheckedStateChangedListener(
                checkBox: MaterialCheckBox,
                state: Int
            ) {
                if(state == MaterialCheckBox.STATE_CHECKED){
                    SpUtil.getInstance().putSettingBoolean(
                        applicationContext,
                        "category_check",
                        true
                    )
                }else{
                    // If year is already unchecked, year_check is stored as true before
                    // category_check becomes false, so this handler never stores both flags as
                    // false.
                    if(!binding.yearCheck.isChecked){
                        SpUtil.getInstance().putSettingBoolean(
                            applicationContext,
                            "year_check",
                            true
                        )
                    }
                    SpUtil.getInstance().putSettingBoolean(
                        applicationContext,
                        "category_check",
                        false
                    )
                }
                // Posted on every change, checked or unchecked, as a plain String event.
                EventBus.getDefault().post("refreshTab")
            }
        })
        binding.yearCheck.addOnCheckedStateChangedListener(object: MaterialCheckBox.OnCheckedStateChangedListener{
            override fun onCheckedStateChangedListener(
                checkBox: MaterialCheckBox,
                state: Int
            ) {
                if(state == MaterialCheckBox.STATE_CHECKED){
                    SpUtil.getInstance().putSettingBoolean(
                        applicationContext,
                        "year_check",
                        true
                    )
                }else{
                    // Mirror of the category rule: unchecking year while category is unchecked
                    // stores category_check as true first.
                    if(!binding.categoryCheck.isChecked){
                        SpUtil.getInstance().putSettingBoolean(
                            applicationContext,
                            "category_check",
                            true
                        )
                    }
                    SpUtil.getInstance().putSettingBoolean(
                        applicationContext,
                        "year_check",
                        false
                    )
                }
                EventBus.getDefault().post("refreshTab")
            }
        })
        // The DAO returns the list directly, so the query runs on the thread calling initViews.
        val mediaSourceList: List<VideoSource> =
            AppDatabase.getInstance(applicationContext).getVideoSourceDao().sourceList()
        binding.mediaSourceList.layoutManager = LinearLayoutManager(this)
        val sourceAdapter =
            MediaSourceTabSettingAdapter(mediaSourceList) { source: VideoSource, isChecked: Boolean ->
                // Changing a source's tab visibility requires the unlocked state
                if (androidx.datastore.preferences.protobuf.a_2.z()) {
                    // Each source gets its own key, e.g. a source with id 3 is stored under
                    // "TabSet3".
                    SpUtil.getInstance()
                        .putSettingBoolean(applicationContext, "TabSet" + source.id, isChecked)
                    // Rebinds every row after the stored value changes.
                    binding.mediaSourceList.adapter?.notifyDataSetChanged()
                    EventBus.getDefault().post("refreshTab")
                } else {
                  // When locked, nothing is stored and no refresh is posted; only the dialog
                  // appears.
                  showConfirmDialog(getString(R.string.unlock_all_function), getString(R.string.unlocked_necessary))
                }
            }
        binding.mediaSourceList.adapter = sourceAdapter

    }
}
