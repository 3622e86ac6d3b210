/*
 * Handles each click on the login screen, with one listener instance per button chosen by action:
 * close, toggle between login and register mode, open password reset, open the privacy page, or
 * submit. The owner's isPending flag is the shared state: the toggle action flips it and reshapes
 * the form, and the submit action reads it to choose between a registration and a login request.
 * Submission validates the fields in order, serialises a LoginBean to JSON, AES-encrypts it and
 * posts it asynchronously while the owner's alertDialog is shown, handing the reply to
 * RegisterRequestCallback or LoginRequestCallback.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.LoginBean
import com.pelnolor.afusekt.databinding.ActivityLoginViewBinding
import com.pelnolor.afusekt.tools.AESCrypt
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool

/**
 * action values 0 to 3 pick fixed behaviours; any other value, including negatives, submits the
 * form.
 */
class LoginClickListener(val owner: LoginView,val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.apply {
            when (action) {
                0 -> {
                    finish()
                }

                1 -> {
                    (binding as ActivityLoginViewBinding).apply {
                        // Flipping first means the branch below lays out the new mode: true is
                        // register mode, showing the repeat-password and username fields and
                        // hiding forgot-password.
                        isPending = !isPending
                        if (isPending) {
                            rePassword.visibility = View.VISIBLE
                            username.visibility = View.VISIBLE
                            forgotPassword.visibility = View.GONE
                            change.text = getString(R.string.return_back)
                            login.text = getString(R.string.register_confirm)
                        } else {
                            rePassword.visibility = View.GONE
                            username.visibility = View.GONE
                            forgotPassword.visibility = View.VISIBLE
                            // Leaving register mode gives back the two labels, so the change button
                            // offers registration and login reads as login.
                            change.text = getString(R.string.register)
                            login.text = getString(R.string.to_login)
                        }
                    }
                }

                2 -> {
                    goTo(ResetPasswordView::class.java)
                }

                3 -> {
                    openInBrowser("https://app.example/AfuseKt/Privacy/")
                }

                else -> {
                    // Submission proceeds only when both account and password hold text; otherwise
                    // the final else asks for both.
                    if ((binding as ActivityLoginViewBinding).account.editText?.text?.isEmpty() != true && (binding as ActivityLoginViewBinding).password.editText?.text?.isEmpty() != true) {
                        val account = (binding as ActivityLoginViewBinding).account.editText?.text.toString()
                        // The regex covers the CJK Unified Ideographs range U+4E00 to U+9FA5, so
                        // an account with even one such character anywhere is refused before
                        // either mode is handled.
                        if (account.contains(Regex("[\\u4E00-\\u9FA5]+"))) {
                            Toast
                                .makeText(
                                    applicationContext,
                                    "账号不可包含中文",
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                            return
                        }
                        // isPending true means register mode, as set by action 1.
                        if (isPending) {
                            val accountPassword =
                                (binding as ActivityLoginViewBinding).password.editText?.text.toString()
                            val accountPasswordRepeat =
                                (binding as ActivityLoginViewBinding).rePassword.editText?.text.toString()
                            // Registration checks run in order: matching passwords, then a
                            // non-empty username, then the encryption key; the first failure shows
                            // its toast and returns without sending anything.
                            if (accountPassword != accountPasswordRepeat) {
                                Toast
                                    .makeText(
                                        applicationContext,
                                        getString(R.string.password_error),
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                                return
                            }
                            if ((binding as ActivityLoginViewBinding).username.editText?.text?.isEmpty() == true) {
                                Toast
                                    .makeText(
                                        applicationContext,
                                        "请设置用户名",
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                                return
                            }
                            // The key check comes before AESCrypt.encrypt, so no request body is
                            // built when aesKey is empty; the login branch repeats the same guard.
                            if (MyApplication.instance!!.aesKey.isEmpty()) {
                                Toast
                                    .makeText(
                                        applicationContext,
                                        getString(R.string.encryption_key_read_failed),
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                                return
                            }
                            // The register bean carries account, password and username only, with
                            // none of the device fields that the login bean adds.
                            val loginBean = LoginBean(
                                (binding as ActivityLoginViewBinding).account.editText?.text.toString(),
                                (binding as ActivityLoginViewBinding).password.editText?.text.toString(),
                                (binding as ActivityLoginViewBinding).username.editText?.text.toString()
                            )
                            alertDialog?.show()
                            // Registration goes through OkHttpUtilForVideoDetail while login uses
                            // OkHttpUtilForUser; in both, this is the LoginView owner from the
                            // outer apply, so the callback receives the screen.
                            OkHttpUtilForVideoDetail.getInstance().postJsonAsync(
                                Api.registerUrl,
                                AESCrypt.encrypt(loginBean.toJson()),
                                RegisterRequestCallback(this)
                            )
                        } else {
                            if (MyApplication.instance!!.aesKey.isEmpty()) {
                                Toast
                                    .makeText(
                                        applicationContext,
                                        getString(R.string.encryption_key_read_failed),
                                        Toast.LENGTH_SHORT
                                    )
                                    .show()
                                return
                            }
                            //生成设备标识码
                            val account =
                                (binding as ActivityLoginViewBinding).account.editText?.text.toString()
                            val password =
                                (binding as ActivityLoginViewBinding).password.editText?.text.toString()
                            val packageName = packageName
                            val packageManager = packageManager
                            // The hash of the app's signing certificate, looked up by this
                            // package's name, is sent as text with the login.
                            val certSHA1 =
                                SystemTool.getSigningCertificateHash(packageManager, packageName)
                                    .toString()
                            val androidId = SystemTool.getOrCreateAndroidId(applicationContext)
                            // name prefers the Android ID and falls back to the device model when
                            // it is empty; for example, with an empty ID both name and mbSerial
                            // hold the same model string.
                            val name = if (androidId.isEmpty()) {
                                SystemTool.getDeviceModel()
                            } else {
                                androidId
                            }
                            val mbSerial = SystemTool.getDeviceModel()
                            // Login passes null for the username and adds the certificate hash,
                            // name and model; the same bean is also given to LoginRequestCallback,
                            // so the callback sees exactly what was sent.
                            val loginBean = LoginBean(account, password, null, certSHA1, name, mbSerial)
                            alertDialog?.show()
                            OkHttpUtilForUser.getInstance().postJsonAsync(
                                Api.loginUrl,
                                AESCrypt.encrypt(loginBean.toJson()),
                                LoginRequestCallback(this, loginBean)
                            )
                        }
                    } else {
                        Toast
                            .makeText(
                                applicationContext,
                                "请输入账号和密码",
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }
            }
        }
    }
}
