package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.Toast
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityAccountViewBinding
import com.pelnolor.afusekt.databinding.DialogOpensubLoginBinding
import com.pelnolor.afusekt.databinding.DialogSecretBinding
import com.pelnolor.afusekt.tools.OpenSubLoginClickListener
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Account screen, opened with its title in the "msg" extra. The rows hand their clicks to
 * AccountViewClickListener by action number; the paid checks live in that listener.
 */
class AccountView : BaseActivity<ActivityAccountViewBinding>(ActivityAccountViewBinding::inflate) {
    /**
     * These are static so that FailureRunnable can reopen the secret dialog after a failed
     * attempt.
     */
    companion object {
        // Read by DialogButtonListener case 7.
        const val flag = 0

        /**
         * Opens the secret-key dialog. Submit sends the key through ClickActionHandler action 0;
         * FailureRunnable calls this again after a failed attempt.
         */
        fun onClickSecret(accountView: AccountView) {
            val secretBinding = DialogSecretBinding.inflate(LayoutInflater.from(accountView))
            val dialog = MaterialAlertDialogBuilder(accountView)
                .setTitle(accountView.getString(R.string.set_secret_key))
                .setView(secretBinding.root)
                .create()
            // Cancel only closes the dialog. Mode 0 of DismissDialogClickListener is what the
            // cancel buttons use.
            secretBinding.cancelAction.setOnClickListener(DismissDialogClickListener(dialog, 0))
            // The input itself is handed over, so the handler reads the code when submit is
            // tapped, not when the dialog is built.
            secretBinding.submitAction.setOnClickListener(
                ClickActionHandler(secretBinding.secret, accountView, 0)
            )
            dialog.show()
        }
    }

    // The stored account; DialogClickHandler puts it in the account-delete request.
    var account: String = ""

    // The role text shown as the order status; AccountViewClickListener action 3 shows the about
    // dialog only when it is not empty.
    var infoText: String = ""

    override fun initViews() {
        // A missing "msg" extra gives the title text "null", because toString is called on the
        // nullable extra.
        binding.toolBar.title = intent.getStringExtra("msg").toString()
        binding.toolBar.setNavigationOnClickListener {
            finish()
        }
        // These numbers must match the cases in AccountViewClickListener. No row here uses action
        // 1.
        binding.trakt.setOnClickListener(AccountViewClickListener(this, 0))
        binding.accountPay.setOnClickListener(AccountViewClickListener(this, 2))
        binding.accountInfo.setOnClickListener(AccountViewClickListener(this, 3))
        binding.device.setOnClickListener(AccountViewClickListener(this, 4))
        binding.wiFiDirect.setOnClickListener(AccountViewClickListener(this, 5))
        binding.usernameBox.setOnClickListener(AccountViewClickListener(this, 6))
        binding.passwordBox.setOnClickListener(AccountViewClickListener(this, 7))
        binding.secretBox.setOnClickListener {
            onClickSecret(this)
        }
        // A fresh dialog and binding are built on every tap, so no state is kept from an earlier
        // login attempt.
        binding.opensubtitle.setOnClickListener {
            val loginBinding = DialogOpensubLoginBinding.inflate(layoutInflater)
            val loginDialog = MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.openSubToken))
                .setView(loginBinding.root)
                .create()
            loginBinding.login.setOnClickListener(
                OpenSubLoginClickListener(alertDialog, loginBinding, this, loginDialog)
            )
            loginDialog.show()
        }
        // DialogClickHandler picks the action by the dialog message: log out or delete the account.
        binding.accountBox.setOnClickListener {
            showWarning(getString(R.string.requestQuit))
        }
        binding.cancellationBox.setOnClickListener {
            showWarning(getString(R.string.areYouSureDeleteAccount))
        }
    }

    override fun initData() {
        // The empty default leaves the account row blank when nothing is stored.
        account = SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "account", "")
        // The role is the one the userRole check stored in MyApplication.
        infoText = MyApplication.getInstance().userName
        binding.account.text = account
        binding.username.text =
            SpUtil.getInstance().getSettingStringOrDefault(applicationContext, "username", "")
        // An empty role leaves the status blank, and action 3 then skips the about dialog.
        binding.orderStatus.text = infoText
    }

    /**
     * The shown message is also handed to DialogClickHandler, which picks its action by that exact
     * text.
     */
    private fun showWarning(message: String) {
        MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued), DialogClickHandler(message, this, "") {})
            .setNegativeButton(getString(R.string.text_quxiao)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * This only informs: the single button closes the dialog and runs nothing else.
     */
    fun showConfirmDialog(title: String, message: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * This matches showDialog apart from parameter order. The listener on the only button decides
     * what confirming does.
     */
    fun showInfoDialog(message: String, title: String, listener: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued), listener)
            .create().show()
    }

    fun showDialog(title: String, message: String, listener: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.text_qued), listener)
            .create().show()
    }

    /**
     * Clears the cache directory, where server data is cached, and Glide's disk cache.
     */
    suspend fun clearDatabaseCache() {
        // The cache directory is cleared on the caller's thread first. Glide's disk cache is
        // cleared after it.
        SystemTool.clearCache(applicationContext)
        // Glide requires clearDiskCache to run off the main thread.
        withContext(Dispatchers.IO) {
            Glide.get(applicationContext).clearDiskCache()
        }
        // This shows only after both clears have finished, back on the caller's context.
        Toast.makeText(applicationContext, getString(R.string.completed), Toast.LENGTH_SHORT).show()
    }
}
