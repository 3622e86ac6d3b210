/*
 * Collects an AList server address, port, account, password and optional OTP code in a bottom
 * sheet, logs in to that server, and passes the credentials and the returned token to the caller's
 * Handler. When a VideoSource is given, its id is parsed to fill the form before the user edits
 * it. The submit click checks the fields, builds the base address and posts a login request. The
 * asynchronous callback then either sends a Message to the Handler and closes the sheet, or shows
 * the server's error text.
 */
package com.pelnolor.afusekt.components

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AListLoginBackBean
import com.pelnolor.afusekt.bean.AListLoginBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * handler receives the login result; a null videoSource opens an empty form for a new entry.
 */
class ModalBottomSheetAList(
    private val handler: Handler,
    private val videoSource: VideoSource?
) : BottomSheetDialogFragment() {
    private lateinit var isHttp: MaterialSwitch
    private lateinit var ipAddress: TextInputLayout
    private lateinit var port: TextInputLayout
    lateinit var account: TextInputLayout
    lateinit var password: TextInputLayout
    lateinit var otpCode: TextInputLayout
    /**
     * Holds this fragment itself, set in onViewCreated, so the login callback can dismiss the
     * sheet.
     */
    private var mActivity: ModalBottomSheetAList? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_bottom_sheet_alist, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = this
        isHttp = view.findViewById(R.id.is_https)
        ipAddress = view.findViewById(R.id.ipAddress)
        port = view.findViewById(R.id.port)
        account = view.findViewById(R.id.admin_account)
        password = view.findViewById(R.id.admin_password)
        otpCode = view.findViewById(R.id.otp_code)
        if (videoSource != null) {
            val alistAddress = videoSource.id.split("*")[0]
            ipAddress.editText?.setText(
                alistAddress.substring(0, alistAddress.indexOf(":", 6))
            )
            // The switch state comes from the filled-in text, so a stored https address opens with
            // the switch on.
            if (ipAddress.editText?.text.toString().startsWith("https://")) {
                isHttp.isChecked = true
            }
            val alistPort = videoSource.id.split("*")[0]
            port.editText?.setText(
                alistPort.substring(alistPort.indexOf(":", 6) + 1, alistPort.length)
            )
            account.editText?.setText(videoSource.account)
            password.editText?.setText(videoSource.pass)
            otpCode.editText?.setText(videoSource.otpCode)
        }
        // After the first layout the listener removes itself, so it runs once and forces the sheet
        // fully expanded instead of its collapsed peek height.
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bottomSheetDialog = dialog as BottomSheetDialog?
                val bottomSheet = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // Tapping the drag handle closes the sheet, the same as the shutdown button.
        view.findViewById<BottomSheetDragHandleView>(R.id.drag_handle_expandable)
            .setOnClickListener { dismiss() }

        val shutDown = view.findViewById<MaterialButton>(R.id.button_shutdown_expandable)
        val submit = view.findViewById<MaterialButton>(R.id.add_alist)
        shutDown.setOnClickListener { dismiss() }
        //地址，端口，账号，密码
        submit.setOnClickListener addBtn@ {
            // Address, account and password are required; port and OTP code may be empty.
            // isFillSome becomes true as soon as any required field is empty, and the click then
            // ends after the snackbar.
            val isFillSome = if (ipAddress.editText?.text?.isEmpty() == true) {
                true
            } else if (
                account.editText?.text?.isEmpty() == true
            ) {
                true
            } else {
                password.editText?.text?.isEmpty() == true
            }
            if (isFillSome) {
                val snackbar = Snackbar.make(
                    view,
                    "请务必填写，地址，账户，密码",
                    Snackbar.LENGTH_LONG
                )
                // The empty action only gives the snackbar a button that closes it.
                snackbar.setAction("好的") {
                }
                snackbar.show()
                return@addBtn
            }
            //地址处理
            //3.判断端口是否为空，设置默认端口
            if (port.editText?.text?.isEmpty() == true) {
                // An empty port is replaced with 5244 in the field itself, so both the built
                // address and the form show it.
                port.editText?.setText("5244")
            }
            //补充完整地址
            var finalIp =
                "${ipAddress.editText!!.text}:${port.editText!!.text}"
            //去空格
            finalIp = finalIp.replace("\\s+$".toRegex(), "")
            // The address must already carry the scheme that matches the switch. The switch only
            // selects which prefix is demanded and never adds one. Before this point only trailing
            // whitespace was removed from "address:port", so leading spaces make the check fail.
            if (isHttp.isChecked) {
                if (!finalIp.startsWith("https://")) {
                    val snackbar = Snackbar.make(
                        view,
                        "地址务必以https://开头",
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction("好的") {
                    }
                    snackbar.show()
                    return@addBtn
                }
            } else {
                if (!finalIp.startsWith("http://")) {
                    val snackbar = Snackbar.make(
                        view,
                        "地址务必以http://开头",
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction("好的") {
                    }
                    snackbar.show()
                    return@addBtn
                }
            }
            //登录alist，获取token
            val otpCode = otpCode.editText?.text.toString()
            // These locals shadow the fields. Trailing whitespace is trimmed from password and
            // account, while the OTP code is sent as typed.
            val password: String =
                (password.editText)?.text.toString().replace("\\s+$".toRegex(), "")
            val account: String = (
                    account.editText)?.text.toString().replace("\\s+$".toRegex(), "")
            val bean = AListLoginBean(otpCode, password, account)
            val requestBody = bean.toJson()
            val currentUrl = Api.secretKeyUrl
            OkHttpUtil.getInstance()
                .postJsonAsync(
                    "${finalIp.removeSuffix("/")}/api/auth/login",
                    requestBody,
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            // activity is null once the fragment is detached, and then no toast
                            // appears.
                            activity?.runOnUiThread {
                                Toast.makeText(activity, "连接失败", Toast.LENGTH_LONG).show()
                            }
                        }

                        override fun onResponse(call: Call, response: Response) {
                            if (response.body != null) {
                                val gson = GsonBuilder().create()
                                try {
                                    // The response body can be read only once, and it is read
                                    // here. A malformed body throws inside the try and is only
                                    // printed, so the user sees no message.
                                    val loginBack = gson.fromJson(
                                        response.body!!.string(),
                                        AListLoginBackBean::class.java
                                    ) as AListLoginBackBean
                                    // Success is judged by the code field in the JSON reply, not
                                    // by the HTTP status.
                                    if (loginBack.code == 200) {
                                        // 准备传递给 Handler 的 map
                                        val tokenId = loginBack.data.token
                                        // Because the locals above shadow the fields,
                                        // this@ModalBottomSheetAList is needed to read the fields.
                                        // The map therefore holds the untrimmed field text
                                        // alongside the built address and the token.
                                        val paramsMap = mapOf(
                                            "account" to this@ModalBottomSheetAList.account.editText?.text.toString(),
                                            "password" to this@ModalBottomSheetAList.password.editText?.text.toString(),
                                            "address" to finalIp,
                                            "otpCode" to this@ModalBottomSheetAList.otpCode.editText?.text.toString(),
                                            "token" to tokenId
                                        )
                                        // 发送消息给 Handler

                                        val msg = Message().apply {
                                            obj = paramsMap // 传递 map
                                        }
                                        // A Message built with its constructor has what = 0, so
                                        // the receiver must recognise it by obj being this map.
                                        handler.sendMessage(msg)
                                        activity?.runOnUiThread {
                                            // The dismissal is posted to the UI thread, and it is
                                            // skipped if the fragment has no activity by then.
                                            mActivity!!.dismiss()
                                        }
                                    } else {
                                        activity?.runOnUiThread {
                                            Toast.makeText(activity, loginBack.message, Toast.LENGTH_LONG).show()
                                        }
    
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } else {
                                Toast.makeText(activity, "连接失败", Toast.LENGTH_LONG).show()
                            }
                        }

                    })
        }

    }

    companion object {
        /**
         * Compile-time constant that Java callers can also read through the companion object.
         */
        const val TAG = "ModalBottomSheet"
        // GlobalClickListener cases 0 to 2: clicks that are only consumed.
        @JvmStatic fun noOpClick2(view: View) {}
        @JvmStatic fun noOpClick3(view: View) {}
        @JvmStatic fun noOpClick4(view: View) {}
    }
}
