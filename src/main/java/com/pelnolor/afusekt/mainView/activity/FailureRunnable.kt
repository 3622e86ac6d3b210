/*
 * Applies a result to one of several screens, chosen by mode. Each branch casts the activity and
 * the untyped data to the types it expects, then shows a toast or dialog or fills a list. Because
 * the casts are statements, Kotlin smart-casts both values for the rest of the branch, and a
 * mismatched activity or data throws ClassCastException. Modes 0–2 serve AccountView, 3
 * DeviceFindView, 4 DeviceManager, 5–6 FileBrowser, 7 ResetPasswordView, 8–9 VideoBrowser and 10
 * VideoDetailView. Every other value replaces VideoDetailView's cast list.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.AListFileBean
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.Devices
import com.pelnolor.afusekt.bean.StatusBean
import com.pelnolor.afusekt.bean.VideoNfoCard
import com.pelnolor.afusekt.recyclerviewAdapter.VideoNfoAdapter
import com.pelnolor.afusekt.tools.HorizontalSpaceItemDecoration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONObject

class FailureRunnable(
    private val activity: BaseActivity<*>,
    private val data: Any,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> {
                activity as AccountView
                data as String
                // Asks for the secret key, and SecretAuthListener gets both the activity and the
                // string passed as data.
                activity.showDialog(
                    activity.getString(R.string.set_secret_key),
                    activity.getString(R.string.set_secret_key_tip),
                    SecretAuthListener(activity, data)
                )
            }
            1 -> {
                activity as AccountView
                data as AlertDialog
                Toast.makeText(activity.applicationContext, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show()
                // The dialog passed as data is closed before control goes to
                // AccountView.onClickSecret, so the failed dialog does not stay on screen.
                data.dismiss()
                AccountView.onClickSecret(activity)
            }
            2 -> {
                activity as AccountView
                data as JSONObject
                // JSONObject.getString throws JSONException if the object has no "message" key, so
                // data must carry one.
                Toast.makeText(
                    activity.applicationContext, data.getString("message"), Toast.LENGTH_SHORT
                ).show()
            }
            3 -> {
                activity as DeviceFindView
                data as Exception
                Toast.makeText(
                    activity.applicationContext,
                    "Error: ${data.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
            4 -> {
                activity as DeviceManager
                data as Devices
                // Replaces the list held by the activity's adapter with the devices' data.
                activity.adapter.submitList(data.data)
            }
            5 -> {
                activity as FileBrowser
                data as AListFileBean
                Toast.makeText(activity.applicationContext, data.message, Toast.LENGTH_LONG).show()
            }
            6 -> {
                activity as FileBrowser
                data as Exception
                Toast.makeText(activity.applicationContext, "${data.printStackTrace()}", Toast.LENGTH_LONG).show()
            }
            7 -> {
                activity as ResetPasswordView
                // The safe call does nothing when alertDialog is null, and the dialog is only
                // dismissed while the activity is not finishing.
                if (!activity.isFinishing) {
                    activity.alertDialog?.dismiss()
                }
                data as StatusBean
                // Only status 200 leads to the confirm dialog, whose positive button goes to
                // MediaSettingDialogListener in mode 2. Any other status just shows the bean's
                // message as a toast.
                if (data.status == 200) {
                    val build = MaterialAlertDialogBuilder(activity).setTitle(R.string.reset_password).setMessage(R.string.reset_password_tip_2)
                        .setPositiveButton(R.string.jellyfin_sure, MediaSettingDialogListener(activity, 2))

                    build.create().show()
                } else {
                    Toast.makeText(activity.applicationContext, data.message, Toast.LENGTH_SHORT).show()
                }
            }
            8 -> {
                activity as VideoBrowser
                data as AListFileBean
                Toast.makeText(activity.applicationContext, data.message, Toast.LENGTH_LONG).show()
            }
            9 -> {
                activity as VideoBrowser
                data as Exception
                Toast.makeText(activity.applicationContext, "${data.printStackTrace()}", Toast.LENGTH_LONG).show()
            }
            10 -> {
                activity as VideoDetailView
                @Suppress("UNCHECKED_CAST")
                data as List<VideoNfoCard>
                // The info cards are laid out in a single horizontal row, in list order.
                activity.binding.videoNfoList.layoutManager = LinearLayoutManager(
                    activity.applicationContext,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                activity.binding.videoNfoList.adapter = VideoNfoAdapter(
                    data
                )
                // The same spacing as VideoDetailView's own addHorizontalSpacing.
                if (activity.binding.videoNfoList.itemDecorationCount > 0) {
                    activity.binding.videoNfoList.removeItemDecorationAt(0)
                }
                activity.binding.videoNfoList.addItemDecoration(HorizontalSpaceItemDecoration(14.0f))
            }
            else -> {
                activity as VideoDetailView
                @Suppress("UNCHECKED_CAST")
                data as ArrayList<Cast>
                // The list is assigned whole, so notifyDataSetChanged redraws every row; no single
                // changed item is known.
                activity.actorAdapter.apply {
                    castList = data
                    notifyDataSetChanged()
                }
            }
        }
    }
}
