/*
 * Routes clicks on the account screen by the integer action given at construction, so one listener
 * class serves several buttons of AccountView. Actions 0, 1 and 5 first check a_2.z() and, when it
 * is false, show the vip_card_text message instead. Action 0 either uploads play records in the
 * background or, with no stored Trakt refresh token, runs a device-code login that polls until a
 * token is granted. Actions 2 and 3 show information dialogs and 4 opens DeviceManager. Action 6,
 * action 7 and every other value inflate input dialogs whose buttons are wired to
 * DismissDialogClickListener and a submit listener, with text watchers that clear field errors on
 * edit.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.datastore.preferences.protobuf.a_2
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.tools.CsvPlayRecord
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.TraktApi
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * action picks the when branch in onClick; values 0 to 7 each have their own branch, and every
 * other value, negatives included, falls into the final branch that asks for a URL.
 */
class AccountViewClickListener(val accountView: AccountView, val action: Int) :View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                if (a_2.z()) {
                    // A non-empty stored refresh token counts as already logged in, so the click
                    // goes straight to the upload; a missing key reads as the empty default and
                    // starts the login flow instead.
                    if (SpUtil.getInstance().getSettingStringOrDefault(accountView.applicationContext, "trakt_refresh_token", "").isNotEmpty()) {
                        Toast.makeText(accountView.applicationContext,accountView.getString(R.string.csv_text),Toast.LENGTH_SHORT).show()
                        // The toast is shown first on the main thread, and the upload then runs on
                        // the IO dispatcher in a new scope that is not tied to the activity, so it
                        // keeps running if the screen closes.
                        CoroutineScope(Dispatchers.IO).launch {
                            CsvPlayRecord().uploadData(accountView.applicationContext)
                        }
                    } else {
                        // lifecycleScope runs on the main thread and cancels this coroutine,
                        // including the polling loop below, when the activity is destroyed.
                        accountView.lifecycleScope.launch {
                            val authCodeCreateResponse =
                                TraktApi.getInstance().createCode()
                            // Polling starts only if buildLoginDialog returns true for the freshly
                            // created code.
                            if (TraktApi.getInstance().buildLoginDialog(
                                    accountView,
                                    authCodeCreateResponse
                                )
                            ) {
                                // Waits one second longer than the server-given interval before
                                // each token request, so interval 5 gives (5 + 1) * 1000 = 6000
                                // ms; the first request comes only after the first wait, and the
                                // loop ends only when getTokenWithCode returns true.
                                do {
                                    delay((authCodeCreateResponse.interval!! + 1) * 1000L)
                                } while (!TraktApi.getInstance()
                                        .getTokenWithCode(authCodeCreateResponse.device_code)
                                )
                                // Reached only after a successful token exchange.
                                TraktApi.getInstance().animateDialog()
                            }
                        }
                    }
                } else {
                    // The same text appears for action 1, and for action 5 as a toast.
                    accountView.showConfirmDialog(accountView.getString(R.string.vip_card_text),accountView.getString(R.string.text_qued))
                }
            }
            1 -> {
                if (a_2.z()) {
                    accountView.lifecycleScope.launch {
                        // Runs inside lifecycleScope, so clearing is cancelled together with the
                        // activity.
                        accountView.clearDatabaseCache()
                    }
                } else {
                    accountView.showConfirmDialog(accountView.getString(R.string.vip_card_text),accountView.getString(R.string.text_qued))
                }
            }
            2 -> {
                val message: String = accountView.resources.getString(R.string.server_agreement)
                val title: String = accountView.resources.getString(R.string.text_ting)
                // The button listener has an empty body and adds no behaviour of its own.
                accountView.showInfoDialog(message, title, DialogInterface.OnClickListener { dialog, which -> })
            }
            3 -> {
                // infoText only gates the dialog; the message itself comes from the about_text
                // resource, not from infoText.
                if (accountView.infoText.isNotEmpty()) {
                    val message: String = accountView.resources.getString(R.string.about_text)
                    val title: String = accountView.resources.getString(R.string.text_ting)
                    accountView.showInfoDialog(message, title, DialogInterface.OnClickListener { dialog, which -> })
                } else {
                    Toast.makeText(accountView.application,"error",Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                accountView.goTo(DeviceManager::class.java)
            }
            5 -> {
                if (a_2.z()) {
                    // The clicked view is the anchor, so it is forced non-null; the menu opens at
                    // the anchor's end edge.
                    val popupMenu = PopupMenu(
                        accountView,
                        view!!,
                        GravityCompat.END,
                        R.style.Base_Widget_AppCompat_ListPopupWindow,
                        R.style.Base_Widget_AppCompat_ListPopupWindow
                    )
                    val menu = popupMenu.menu
                    val voice: String = accountView.getString(R.string.voice)
                    // Both items are added by title alone, with no id or order, so
                    // MenuItemClickHandler receives items that share the default id.
                    menu.add(voice)
                    val ocr: String = accountView.getString(R.string.ocr)
                    menu.add(ocr)
                    popupMenu.setOnMenuItemClickListener(MenuItemClickHandler(accountView, 0))
                    popupMenu.show()
                } else {
                    Toast.makeText(accountView.applicationContext,accountView.getString(R.string.vip_card_text),Toast.LENGTH_SHORT).show()
                }
            }
            // Reuses the emby_input_dialog layout and relabels its embyUrl field through the hint
            // to collect a new user name.
            6 -> {
                // 创建View对象
                val dialogView: View = LayoutInflater.from(accountView).inflate(R.layout.emby_input_dialog, null)
                // 创建AlertDialog.Builder对象
                val builder = MaterialAlertDialogBuilder(accountView).setTitle(accountView.getString(R.string.username_help)).setView(dialogView)
                // 创建Dialog对象
                val dialog = builder.create()
                val textInputLayout: TextInputLayout = dialogView.findViewById(R.id.embyUrl)
                textInputLayout.hint = accountView.getString(R.string.username_help)
                val textViewLeft: MaterialButton = dialogView.findViewById(R.id.cancelEdit)
                val textViewRight: MaterialButton = dialogView.findViewById(R.id.confirmEdit)
                textViewLeft.setOnClickListener(DismissDialogClickListener(dialog, 0))
                // Argument order matches the casts in SubmitClickListener action 0: view as
                // TextInputLayout, context as AccountView, extra as AlertDialog, and that branch
                // dismisses the dialog only on success.
                textViewRight.setOnClickListener(SubmitClickListener(textInputLayout, accountView, dialog, 0))
                textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Clears an error set by a rejected submit as soon as the text changes; the
                    // other two TextWatcher callbacks are required but empty.
                    override fun afterTextChanged(s: Editable?) {
                        textInputLayout.isErrorEnabled = false
                    }

                })
                // 显示Dialog
                dialog.show()
            }
            7 -> {
                // 创建View对象
                val dialogView: View = LayoutInflater.from(accountView).inflate(R.layout.change_pass_word_dialog, null)
                // 创建AlertDialog.Builder对象
                val builder = MaterialAlertDialogBuilder(accountView).setTitle(accountView.getString(R.string.userInfoChangePass)).setView(dialogView)
                // 创建Dialog对象
                val dialog = builder.create()
                val oldPass: TextInputLayout = dialogView.findViewById(R.id.oldPass)
                val newPass: TextInputLayout = dialogView.findViewById(R.id.newPass)
                val reNewPass: TextInputLayout = dialogView.findViewById(R.id.reNewPass)
                val textViewLeft: MaterialButton = dialogView.findViewById(R.id.cancelEdit)
                val textViewRight: MaterialButton = dialogView.findViewById(R.id.confirmEdit)
                textViewLeft.setOnClickListener(DismissDialogClickListener(dialog, 2))
                // Receives all three fields and the dialog; only oldPass gets an error-clearing
                // watcher below.
                textViewRight.setOnClickListener(ChangePasswordClickListener(oldPass, newPass, reNewPass, accountView, dialog))
                oldPass.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        oldPass.isErrorEnabled = false
                    }
                })
                // 显示Dialog
                dialog.show()
            }
            else -> {
                // 创建View对象
                val dialogView: View = LayoutInflater.from(accountView).inflate(R.layout.emby_input_dialog, null)

                // 创建AlertDialog.Builder对象
                val builder = MaterialAlertDialogBuilder(accountView).setTitle(accountView.getString(R.string.embyUrlText)).setView(dialogView)

                // 创建Dialog对象
                val dialog = builder.create()
                val textInputLayout: TextInputLayout = dialogView.findViewById(R.id.embyUrl)
                val textViewLeft: MaterialButton = dialogView.findViewById(R.id.cancelEdit)
                val textViewRight: MaterialButton = dialogView.findViewById(R.id.confirmEdit)
                textViewLeft.setOnClickListener(DismissDialogClickListener(dialog, 1))
                // Unlike actions 6 and 7, the dialog itself is not passed to
                // InputConfirmClickListener.
                textViewRight.setOnClickListener(InputConfirmClickListener(textInputLayout, accountView, 0))
                textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        textInputLayout.isErrorEnabled = false
                    }

                })
                // 显示Dialog
                dialog.show()
            }
        }
    }
}
