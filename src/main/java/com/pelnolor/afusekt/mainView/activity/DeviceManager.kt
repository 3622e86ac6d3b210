/*
 * Shows the devices signed in to the stored account and lets the user log out any of them except
 * the one running the app. Account and token are read once from SpUtil in initViews and passed to
 * loadDevices, which fetches the list and hands the parsed Devices to a FailureRunnable on the UI
 * thread. Tapping a device sends a logout request in a lifecycle coroutine, and a status of 200
 * calls loadDevices again so the list is fetched afresh.
 */
package com.pelnolor.afusekt.mainView.activity

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.DeviceItemDiff
import com.pelnolor.afusekt.bean.Devices
import com.pelnolor.afusekt.databinding.ActivityDeviceManagerBinding
import com.pelnolor.afusekt.recyclerviewAdapter.DevicesAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class DeviceManager : BaseActivity<ActivityDeviceManagerBinding>(ActivityDeviceManagerBinding::inflate) {
    companion object {
        const val requestCode = 0
    }

    lateinit var adapter: DevicesAdapter
    override fun initViews() {

        binding.toolBar.setNavigationOnClickListener {
            finish()
        }
        // Both default to an empty string, and loadDevices sends no request when either is empty.
        val account = SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "account", "")
        val token = SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "token", "")
        binding.devices.layoutManager = LinearLayoutManager(this)
        // The diff callback built from DeviceItemDiff lets the adapter compare old and new lists;
        // the lambda receives the tapped device item.
        adapter = DevicesAdapter(SystemTool.createGenericDiffCallback(DeviceItemDiff())) {
            // The current device cannot be logged out from here
            if (it.deviceId == SystemTool.getOrCreateAndroidId(applicationContext)) {
                Toast.makeText(applicationContext, getString(R.string.not_current), Toast.LENGTH_SHORT).show()
            } else {
                // Code after withContext resumes on the main thread, so the dialog and toasts
                // below can be touched directly; lifecycleScope ends the work if the activity is
                // destroyed.
                lifecycleScope.launch {
                    try {
                        val result: String = withContext(Dispatchers.IO) {
                            // The device to log out travels as the deviceID query parameter,
                            // alongside the account.
                            val response = OkHttpUtilForUser.getInstance().getWithToken(
                                "${Api.loginOutUrl}?account=${account}&deviceID=${it.deviceId}",
                                token
                            )
                            response.body.string()
                        }
                        // The dialog is dismissed before the reply is checked, so it closes on
                        // success and on error replies alike.
                        alertDialog?.dismiss()
                        // Malformed JSON or a missing status or message field is only printed
                        // here, with no toast; only failures inside the request block reach the
                        // outer catch.
                        try {
                            val json = JSONObject(result)
                            if (json.getInt("status") == 200) {
                                // The whole list is fetched again from the server rather than
                                // dropping the row locally.
                                loadDevices(account, token)

                                Toast.makeText(applicationContext, json.getString("message"), Toast.LENGTH_SHORT).show()
                            } else Toast.makeText(applicationContext, "service error", Toast.LENGTH_SHORT).show()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(applicationContext, "unKnow error", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        binding.devices.adapter = adapter
        loadDevices(account, token)
    }

    fun loadDevices(account: String, token: String) {
        if (account.isNotEmpty() && token.isNotEmpty()) {
            OkHttpUtilForUser.getInstance().getWithTokenAsync("${Api.devicesUrl}?account=${account}",
                token,
                object : Callback {
                    // Network failures are ignored: nothing is shown and nothing is retried.
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val resultText = response.body.string()
                            Log.d("devices", resultText)
                            // Parse errors fall to the catch below and are only printed.
                            val devices = Gson().fromJson(resultText, Devices::class.java)
                            // Only status 200 updates the screen; the Devices object and the type
                            // 4 go to FailureRunnable through runOnUiThread so its view work
                            // happens on the main thread.
                            if (devices.status == 200) runOnUiThread(
                                FailureRunnable(
                                    this@DeviceManager,
                                    devices,
                                    4
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

}
