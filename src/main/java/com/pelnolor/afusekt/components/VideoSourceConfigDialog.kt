/*
 * Builds the add and edit dialogs for each kind of video source, plus a QR-code viewer, all
 * inflated against the activity passed in. Each dialog attaches text watchers to its fields and
 * pre-fills them from an existing VideoSource when one is given. On confirm it validates the
 * fields, builds the address and takes one of three routes: save an edited source to the database
 * and pass it to uploadLibrary, post the raw values to the handler (smbDialog), or start a network
 * login. That login's callback or task object receives this instance, the fields and the
 * still-open dialog. uploadLibrary sends sources, encrypted, to the user's account only when the
 * user is signed in and the upload setting is on.
 */
package com.pelnolor.afusekt.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AListLoginBean
import com.pelnolor.afusekt.bean.VideoSourceBean
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.FileBrowserUploadLibraryCallback
import com.pelnolor.afusekt.tools.AESCrypt
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * handler is read only by smbDialog, to deliver the values of a new source. controlType "edit"
 * makes the dialogs that read it lock their address fields. smbDialog and webdavDialog then save
 * to the database instead of adding a source.
 */
class VideoSourceConfigDialog(
    internal val handler: Handler? = null,
    internal val activity: Activity,
    internal val controlType: String = "",
) {
    /**
     * When s is given, it pre-fills the fields. The backup field stays hidden unless s is given
     * and controlType is "edit".
     */
    fun smbDialog(s: VideoSource?) {
        val root = LayoutInflater.from(activity).inflate(R.layout.smb_login_dialog, null)
        val addressTil = root.findViewById<TextInputLayout>(R.id.ip_layout)
        val smbAccountTil = root.findViewById<TextInputLayout>(R.id.account_layout)
        val smbPassTil = root.findViewById<TextInputLayout>(R.id.password_layout)
        val backupTil = root.findViewById<TextInputLayout>(R.id.backup_layout)
        backupTil.visibility = View.GONE
        contentEmptyCheck(smbAccountTil)
        contentEmptyCheck(smbPassTil)
        if (s != null) {
            val text = addressTil.editText
            if (text != null) {
                text.setText(s.id.split("*")[0].split(":")[0])
            }
            smbAccountTil.editText?.setText(s.account)
            smbPassTil.editText?.setText(s.pass)
            backupTil.editText?.setText(s.backup)
            // Edit mode shows the backup field and locks the address, so only the credentials and
            // the backup can change.
            if (controlType == "edit") {
                backupTil.visibility = View.VISIBLE
                addressTil.setEnabled(false)
            }
        }
        val materialBuilder = MaterialAlertDialogBuilder(activity).setTitle("SMB")
        val smb = activity.getDrawable(R.drawable.ic_smb)
        materialBuilder.setIcon(smb)
        materialBuilder.setCancelable(false)
        materialBuilder.setView(root)
        // The confirm listener is null here and a real one is set through getButton after show(),
        // because getButton returns null before the dialog is shown. Setting the listener this way
        // replaces the default click behaviour, which would dismiss the dialog on every click, so
        // a failed check leaves the dialog open.
        materialBuilder.setPositiveButton(activity.getString(R.string.confirm), null)
        materialBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { di, i -> di.dismiss() })
        val materialAlertDialog = materialBuilder.create()
        materialAlertDialog.show()
        materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener { view ->
                val smbUser = smbAccountTil.editText?.text.toString()
                val smbPassWord = smbPassTil.editText?.text.toString()
                // Every field is checked before any return, so all empty fields get their error at
                // once.
                if (addressTil.editText?.text.toString().isEmpty()) {
                    addressTil.error = activity.getString(R.string.not_null)
                    addressTil.isErrorEnabled = true
                }
                if (smbUser.isEmpty()) {
                    smbAccountTil.error = activity.getString(R.string.not_null)
                    smbAccountTil.isErrorEnabled = true
                }
                if (smbPassWord.isEmpty()) {
                    smbPassTil.error = activity.getString(R.string.not_null)
                    smbPassTil.isErrorEnabled = true
                }
                // These returns read isErrorEnabled rather than the texts, so an error flag still
                // set on a field, from this click or an earlier one, blocks confirm until
                // something clears it.
                if (smbAccountTil.isErrorEnabled) return@setOnClickListener
                if (smbPassTil.isErrorEnabled) return@setOnClickListener
                val ip =
                    if (addressTil.editText!!.text.toString().contains("smb://")) addressTil.editText!!.text.toString()
                        .replace("smb://", "").replace(" ", "") else addressTil.editText!!.text.toString()
                        .replace(" ", "")
                val map = mapOf(
                    "account" to smbUser, //账号
                    "password" to smbPassWord, //密码
                    "address" to ip //SMB共享服务地址
                )
                // Edit mode updates s in place from the fields, saves it and then uploads it, in
                // that order. The local database therefore holds the change even when the upload
                // is skipped or fails. If s is null, nothing is saved and the dialog stays open.
                if (controlType == "edit") {
                    if (s != null) {
                        s.account = smbAccountTil.editText?.text.toString()
                        s.pass = smbPassTil.editText?.text.toString()
                        s.backup = backupTil.editText?.text.toString()
                        s.icon = s.icon
                        AppDatabase.getInstance(activity).getVideoSourceDao().updateSource(s)
                        materialAlertDialog.dismiss()
                        uploadLibrary(mutableListOf(s))
                    }
                    return@setOnClickListener
                }
                // A new Message carries the map as obj. When handler is null nothing is sent, but
                // the dialog is still dismissed.
                val message = Message()
                message.obj = map
                handler?.sendMessage(message)
                materialAlertDialog.dismiss()
            }
    }

    /**
     * Sends the given sources to the signed-in user's library. It does nothing unless the user is
     * logged in and the upload setting, which defaults to false, is on.
     */
    internal fun uploadLibrary(list: List<VideoSource>) {
        val isUpload = SpUtil.getInstance().getSettingBoolean(
            activity, activity.getString(R.string.is_upload_video_key), false
        )
        if (MyApplication.getInstance().isLoggedIn && isUpload) {
            val accounts = SpUtil.getInstance().getSettingStringOrDefault(activity, "account", "")
            // Each VideoSource becomes a VideoSourceBean with id 0, its own id as sourceId and the
            // stored "account" setting as userAccount. Two fields change name on the way: otpCode
            // goes to optCode and show goes to isShow.
            val l: MutableList<VideoSourceBean> = ArrayList()
            list.forEach { i ->
                l.add(
                    VideoSourceBean(
                        id = 0, sourceId = i.id,
                        name = i.name,
                        account = i.account,
                        pass = i.pass,
                        sourceType = i.sourceType,
                        token = i.token,
                        path = i.path,
                        optCode = i.otpCode,
                        refresh = i.refresh,
                        isScan = i.isScan,
                        isShow = i.show,
                        backup = i.backup,
                        userAccount = accounts,
                        sort = i.sort,
                        icon = i.icon
                    )
                )
            }
            // An empty input list leaves l empty, so nothing is sent.
            if (l.isEmpty()) return
            //发送数据给后端
            //构建json对象
            val map = mapOf("account" to accounts, "videoSources" to l)
            //转为json
            try {
                // The body is built in layers. First {account, videoSources} is turned into JSON
                // and encrypted by AESCrypt. The result is wrapped as {"library": ciphertext} and
                // posted with the stored token, and the response goes to
                // FileBrowserUploadLibraryCallback.
                val json = Gson().toJson(map)
                //加密json
                val encrypted = AESCrypt.encrypt(json)
                //构建json对象
                val jsonMap = mapOf("library" to encrypted)
                //post请求
                OkHttpUtilForUser.getInstance()
                    .postJsonWithTokenAsync(
                        Api.sourceAddUrl, Gson().toJson(jsonMap),
                        SpUtil.getInstance().getSettingStringOrDefault(activity, "token", ""),
                        FileBrowserUploadLibraryCallback()
                    )
            } catch (e: Exception) {
                // Any exception from serializing, encrypting or starting the request is only
                // printed. Callers have already saved to the database by then, so their change
                // stays.
                e.printStackTrace()
            }

        }
    }

    /**
     * On confirm it validates the fields and joins the protocol prefix, host, suffix and path into
     * one URL. It then either saves an edited source or asks OkHttpUtil to list the folder at that
     * URL, leaving the outcome to WebdavResponseCallback.
     */
    @SuppressLint("SetTextI18n")
    fun webdavDialog(video: VideoSource?) {
        val root = LayoutInflater.from(activity).inflate(R.layout.webdav_login_dialog, null)
        val protocolLayout = root.findViewById<TextInputLayout>(R.id.protocol_layout)
        val ipLayout = root.findViewById<TextInputLayout>(R.id.ip_layout)
        val portLayout = root.findViewById<TextInputLayout>(R.id.port_layout)
        val accountLayout = root.findViewById<TextInputLayout>(R.id.account_layout)
        val passwordLayout = root.findViewById<TextInputLayout>(R.id.password_layout)
        val pathLayout = root.findViewById<TextInputLayout>(R.id.path_layout)
        val backup = root.findViewById<TextInputLayout>(R.id.backup_layout)
        backup.visibility = View.GONE
        // The watchers are attached before pre-filling, so the text set from video below also
        // passes through them.
        ipAddressCheck(ipLayout, portLayout, protocolLayout)
        portCheck(portLayout, ipLayout)
        contentEmptyCheck(accountLayout)
        contentEmptyCheck(passwordLayout)
        protocolCheck(protocolLayout, ipLayout)
        pathLayout.editText?.addTextChangedListener(WebdavPathTextWatcher(pathLayout))
        if (video != null) {
            val origin = video.id.split("*")[0]
            Log.d("ip", origin)
            var count = 0
            for (i in 0 until origin.length) {
                if (origin[i] == ':') count++
            }
            if (count > 1) {
                ipLayout.editText?.setText(origin)
            }
            accountLayout.editText?.setText(video.account)
            passwordLayout.editText?.setText(video.pass)
            backup.editText?.setText(video.backup)
            // Edit mode locks address, protocol, port and path, so only the credentials and the
            // backup can change.
            if (controlType == "edit") {
                backup.visibility = View.VISIBLE
                ipLayout.setEnabled(false)
                protocolLayout.setEnabled(false)
                portLayout.setEnabled(false)
                pathLayout.setEnabled(false)
            }
        }
        val materialBuilder = MaterialAlertDialogBuilder(activity).setTitle("Webdav")
        materialBuilder.setMessage(activity.getString(R.string.account_pass))
        val r = activity.getDrawable(R.drawable.ic_w)
        materialBuilder.setIcon(r)
        materialBuilder.setCancelable(false)
        materialBuilder.setView(root)
        materialBuilder.setPositiveButton(activity.getString(R.string.confirm), null)
        materialBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { di, arg1 -> di.dismiss() })
        val materialAlertDialog = materialBuilder.create()
        materialAlertDialog.show()
        materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(
                View.OnClickListener {
                    if (ipLayout.editText?.text.toString().isEmpty()) {
                        ipLayout.error = activity.getString(R.string.not_null)
                        ipLayout.isErrorEnabled = true
                    }
                    // The protocol counts as chosen only when the ip field has a prefix, which
                    // protocolCheck sets when an item is picked.
                    if (ipLayout.prefixText.isNullOrEmpty()) {
                        protocolLayout.isErrorEnabled = true
                        protocolLayout.error = activity.getString(R.string.not_null)
                    }
                    val account1 = accountLayout.editText?.text.toString()
                    val password = passwordLayout.editText?.text.toString()
                    if (account1.isEmpty()) {
                        accountLayout.error = activity.getString(R.string.not_null)
                        accountLayout.isErrorEnabled = true
                    }
                    if (password.isEmpty()) {
                        passwordLayout.error = activity.getString(R.string.not_null)
                        passwordLayout.isErrorEnabled = true
                    }
                    // All four flags are read only after every check above has run.
                    if (ipLayout.isErrorEnabled) return@OnClickListener
                    if (protocolLayout.isErrorEnabled) return@OnClickListener
                    if (accountLayout.isErrorEnabled) return@OnClickListener
                    if (passwordLayout.isErrorEnabled) return@OnClickListener
                    //规范地址
                    var ipText = "${ipLayout.prefixText}${ipLayout.editText?.text}${ipLayout.suffixText}"
                    var path = ipText + pathLayout.editText!!.text
                    // Only trailing whitespace is removed, because the pattern is anchored with $.
                    // Spaces inside the address stay.
                    path = path.replace("\\s+$".toRegex(), "") //去除末尾空格
                    ipText = ipText.replace("\\s+$".toRegex(), "")
                    if (path.last() != '/') path += "/" //添加末尾斜杠
                    if (!NameTools.isValidUrl(path)) {
                        val snackbar = Snackbar.make(
                            root,
                            "地址不合法",
                            Snackbar.LENGTH_LONG
                        )
                        // The action does nothing of its own; tapping it only closes the snackbar.
                        snackbar.setAction("好的") {}
                        snackbar.show()
                        return@OnClickListener
                    }
                    // Only account, password and backup are taken from the fields. The address
                    // fields were locked, so video keeps its id and path.
                    if (controlType == "edit") {
                        if (video != null) {
                            video.account = account1
                            video.pass = password
                            video.icon = video.icon
                            video.backup = backup.editText?.text.toString()
                            AppDatabase
                                .getInstance(activity)
                                .getVideoSourceDao()
                                .updateSource(video)
                            activity.runOnUiThread { materialAlertDialog.dismiss() }
                            //上传到服务器
                            uploadLibrary(mutableListOf(video))
                        }
                        return@OnClickListener
                    }
                    // On the add path, listing the folder with these credentials serves as the
                    // connection test. The dialog is not dismissed here. It goes to
                    // WebdavResponseCallback with this instance, the credentials, the full path
                    // and the bare address, each string wrapped in its own Ref.ObjectRef holder.
                    OkHttpUtil.getInstance().getAllFolder(
                        path, account1, password, WebdavResponseCallback(
                            this, account1, password, Ref.ObjectRef<String>().apply { element = path }, Ref.ObjectRef<String>().apply { element = ipText }, materialAlertDialog
                        )
                    )
                })
    }

    /**
     * Shows a full-screen sign-in dialog. controlType is not read here. From video, only the host
     * part of the id is pre-filled, using the same split as smbDialog.
     */
    fun plexDialog(video: VideoSource?) {
        val root = LayoutInflater.from(activity).inflate(R.layout.plex_login_dialog, null)
        val isHttp = root.findViewById<MaterialSwitch>(R.id.is_http)
        val ipLayout = root.findViewById<TextInputLayout>(R.id.ip_layout)
        val portLayout = root.findViewById<TextInputLayout>(R.id.port_layout)
        val accountLayout = root.findViewById<TextInputLayout>(R.id.account_layout)
        val passwordLayout = root.findViewById<TextInputLayout>(R.id.password_layout)
        val backup = root.findViewById<TextInputLayout>(R.id.backup_layout)
        val backButton = root.findViewById<MaterialButton>(R.id.back_button)
        val loginButton = root.findViewById<MaterialButton>(R.id.login_button)
        if (video != null) {
            val text = ipLayout.editText
            if (text != null) {
                text.setText(video.id.split("*")[0].split(":")[0])
            }
        }
        // An AlertDialog in the FullScreenDialog style with no dialog buttons; the layout's own
        // back and login buttons drive it.
        val builder = AlertDialog.Builder(activity, R.style.FullScreenDialog)
        builder.setCancelable(false)
        val alertDialog = builder.setView(root).create()
        alertDialog.show()
        backButton.setOnClickListener { alertDialog.dismiss() }
        loginButton.setOnClickListener {
            //地址校验
            if (ipLayout.editText?.text?.isEmpty() == true) {
                val snackbar = Snackbar.make(root, "请务必填写地址", Snackbar.LENGTH_LONG)
                snackbar.setAction("好的") {}
                snackbar.show()
                return@setOnClickListener
            }
            //账号密码校验
            if (accountLayout.editText?.text?.isEmpty() == true ||
                passwordLayout.editText?.text?.isEmpty() == true
            ) {
                val snackbar = Snackbar.make(root, "请务必填写账号密码", Snackbar.LENGTH_LONG)
                snackbar.setAction("好的") {}
                snackbar.show()
                return@setOnClickListener
            }
            // With an empty port field the address is used as typed. Otherwise ":" and the port
            // are appended, so "nas" and "32400" give "nas:32400".
            var ref = if (portLayout.editText?.text?.isEmpty() == true)
                ipLayout.editText!!.text.toString()
            else "${ipLayout.editText!!.text}:${portLayout.editText!!.text}"
            ref = ref.replace("\\s+$".toRegex(), "") //去除末尾空格
            if (isHttp.isChecked) {
                if (!ref.startsWith("https://")) ref = "https://$ref"
            } else if (!ref.startsWith("http://")) {
                ref = "http://$ref"
            }
            //不允许存在两个以上端口号
            var count = 0
            for (i in ref.indices) {
                if (ref[i] == ':') count++
            }
            if (count > 2) {
                val snackbar = Snackbar.make(root, "地址禁止多端口", Snackbar.LENGTH_LONG)
                snackbar.setAction("好的") {}
                snackbar.show()
                return@setOnClickListener
            }

            //用户注册身份
            val s = UUID.randomUUID().toString().replace("-", "").substring(0, 10)
            val body = mapOf(
                "login" to accountLayout.editText?.text.toString(),
                "password" to passwordLayout.editText?.text.toString(),
                "rememberMe" to "true"
            )
            // firstString fills both the version and the platform-version query values, and s
            // fills the client identifier.
            val appVersion = MyApplication.getInstance().firstString
            // The result goes to PlexLoginCallback together with ref, the account, password and
            // backup fields and the dialog, which is not dismissed here.
            val api =
                "https://clients.plex.tv/api/v2/users/signin?X-Plex-Product=AfuseKt_ANDROID&X-Plex-Version=$appVersion&X-Plex-Client-Identifier=$s&X-Plex-Platform=ANDROID&X-Plex-Platform-Version=$appVersion&X-Plex-Device=ANDROID"
            //okhttp post请求
            OkHttpUtilForUser.getInstance().postMapAsync(
                body, "", api,
                PlexLoginCallback(
                    this,
                    ref,
                    accountLayout,
                    passwordLayout,
                    backup,
                    alertDialog
                )
            )
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog and loads the image at url into it, but does not
     * show it. The caller must call show() on the returned dialog, and only the close button
     * dismisses it.
     */
    fun aliYunQrcode(url: String): AlertDialog {
        val root = LayoutInflater.from(this.activity).inflate(R.layout.aliyun_qrcode_dialog, null)
        val close = root.findViewById<ImageView>(R.id.close_button)
        val iv = root.findViewById<ImageView>(R.id.qr_code_image)
        GlideUtils.loadImage(this.activity, url, iv)
        val builder = AlertDialog.Builder(this.activity, R.style.FullScreenDialog)
        builder.setCancelable(false)
        val alertDialog = builder.setView(root).create()
        close.setOnClickListener { alertDialog.dismiss() }
        return alertDialog
    }

    /**
     * Uses the same layout as embyDialog. Pre-fill reads the address from video.path, not from the
     * id. Only the account is required: an empty password passes and is sent as an empty "Pw".
     */
    fun jellyfinDialog(video: VideoSource?) {
        val root = LayoutInflater.from(activity).inflate(R.layout.media_server_login_dialog, null)
        val protocolLayout: TextInputLayout = root.findViewById(R.id.protocol_layout)
        val ipLayout: TextInputLayout = root.findViewById(R.id.ip_layout)
        val portLayout: TextInputLayout = root.findViewById(R.id.port_layout)
        val accountLayout: TextInputLayout = root.findViewById(R.id.account_layout)
        val passwordLayout: TextInputLayout = root.findViewById(R.id.password_layout)
        val backup: TextInputLayout = root.findViewById(R.id.backup_layout)
        val musicService = root.findViewById<MaterialSwitch>(R.id.music_service)
        ipAddressCheck(ipLayout, portLayout, protocolLayout)
        portCheck(portLayout, ipLayout)
        contentEmptyCheck(accountLayout)
        protocolCheck(protocolLayout, ipLayout)
        if (video != null) {
            ipLayout.editText?.setText(video.path)
            backup.editText?.setText(video.backup)
            accountLayout.editText?.setText(video.account)
            passwordLayout.editText?.setText(video.pass)
            // Edit mode locks the music switch, the address and the port; the protocol stays
            // selectable. This method only disables musicService and does not pass it on.
            if (controlType == "edit") {
                musicService.setEnabled(false)
                ipLayout.setEnabled(false)
                portLayout.setEnabled(false)
            }
        }
        val materialBuilder = MaterialAlertDialogBuilder(activity).setTitle("Jellyfin")
        val jf = activity.getDrawable(R.drawable.icon_jellyfin1)
        materialBuilder.setIcon(jf)
        materialBuilder.setCancelable(false)
        materialBuilder.setView(root)
        materialBuilder.setPositiveButton(activity.getString(R.string.confirm), null)
        materialBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { di, arg1 -> di.dismiss() })
        val materialAlertDialog = materialBuilder.create()
        materialAlertDialog.show()
        materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                if (ipLayout.editText?.text.toString().isEmpty()) {
                    ipLayout.error = activity.getString(R.string.not_null)
                    ipLayout.isErrorEnabled = true
                }
                if (ipLayout.prefixText.isNullOrEmpty()) {
                    protocolLayout.isErrorEnabled = true
                    protocolLayout.error = activity.getString(R.string.not_null)
                }
                val userStr = accountLayout.editText?.text.toString()
                val passStr = passwordLayout.editText?.text.toString()
                if (userStr.isEmpty()) {
                    accountLayout.error = activity.getString(R.string.not_null)
                    accountLayout.isErrorEnabled = true
                }
                if (ipLayout.isErrorEnabled) return@setOnClickListener
                if (protocolLayout.isErrorEnabled) return@setOnClickListener
                if (accountLayout.isErrorEnabled) return@setOnClickListener
                // Built the same way as in webdavDialog, but without a path or a trailing slash.
                var originPath = "${ipLayout.prefixText}${ipLayout.editText?.text}${ipLayout.suffixText}"
                originPath = originPath.replace("\\s+$".toRegex(), "") //去除末尾空格
                if (!NameTools.isValidUrl(originPath)) {
                    val snackbar = Snackbar.make(root, "地址不合法", Snackbar.LENGTH_LONG)
                    snackbar.setAction("好的") {}
                    snackbar.show()
                    return@setOnClickListener
                }
                val map = mapOf("Username" to userStr, "Pw" to passStr)
                // showLoad only creates the loading dialog. Both it and materialAlertDialog go to
                // JellyfinLoginTask, which runs in a coroutine on the main dispatcher. This
                // listener returns without waiting for the login to finish.
                val loading = showLoad()
                CoroutineScope(Dispatchers.Main).launch {
                    JellyfinLoginTask(
                        loading,
                        this@VideoSourceConfigDialog,
                        originPath,
                        userStr,
                        passStr,
                        backup,
                        video,
                        materialAlertDialog,
                        map
                    ).execute()
                }
            }
    }

    /**
     * Uses the same layout, pre-fill and checks as jellyfinDialog, plus the port-count rule.
     * version, client and androidId come from the caller and are passed unchanged to
     * EmbyLoginTask.
     */
    fun embyDialog(
        video: VideoSource?,
        version: String,
        client: String,
        androidId: String,
    ) {
        val root = LayoutInflater.from(activity).inflate(R.layout.media_server_login_dialog, null)
        val protocolLayout: TextInputLayout = root.findViewById(R.id.protocol_layout)
        val ipLayout: TextInputLayout = root.findViewById(R.id.ip_layout)
        val portLayout: TextInputLayout = root.findViewById(R.id.port_layout)
        val accountLayout: TextInputLayout = root.findViewById(R.id.account_layout)
        val passwordLayout: TextInputLayout = root.findViewById(R.id.password_layout)
        val backup: TextInputLayout = root.findViewById(R.id.backup_layout)
        val musicService = root.findViewById<MaterialSwitch>(R.id.music_service)
        ipAddressCheck(ipLayout, portLayout, protocolLayout)
        portCheck(portLayout, ipLayout)
        contentEmptyCheck(accountLayout)
        protocolCheck(protocolLayout, ipLayout)
        if (video != null) {
            ipLayout.editText?.setText(video.path)
            backup.editText?.setText(video.backup)
            accountLayout.editText?.setText(video.account)
            passwordLayout.editText?.setText(video.pass)
            if (controlType == "edit") {
                musicService.setEnabled(false)
                ipLayout.setEnabled(false)
                portLayout.setEnabled(false)
            }
        }
        val materialBuilder = MaterialAlertDialogBuilder(activity).setTitle("Emby")
        val emby = activity.getDrawable(R.drawable.icon_emby)
        materialBuilder.setIcon(emby)
        materialBuilder.setCancelable(false)
        materialBuilder.setView(root)
        materialBuilder.setPositiveButton(activity.getString(R.string.confirm), null)
        materialBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { di, arg1 -> di.dismiss() })
        val materialAlertDialog = materialBuilder.create()
        materialAlertDialog.show()
        materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener {
                if (ipLayout.editText?.text.toString().isEmpty()) {
                    ipLayout.error = activity.getString(R.string.not_null)
                    ipLayout.isErrorEnabled = true
                }
                if (ipLayout.prefixText.isNullOrEmpty()) {
                    protocolLayout.isErrorEnabled = true
                    protocolLayout.error = activity.getString(R.string.not_null)
                }
                val userStr = accountLayout.editText?.text.toString()
                val passStr = passwordLayout.editText?.text.toString()
                if (userStr.isEmpty()) {
                    accountLayout.error = activity.getString(R.string.not_null)
                    accountLayout.isErrorEnabled = true
                }
                if (ipLayout.isErrorEnabled) return@setOnClickListener
                if (protocolLayout.isErrorEnabled) return@setOnClickListener
                if (accountLayout.isErrorEnabled) return@setOnClickListener
                var originPath = "${ipLayout.prefixText}${ipLayout.editText?.text}${ipLayout.suffixText}"
                originPath = originPath.replace("\\s+$".toRegex(), "") //去除末尾空格
                //不允许存在两个以上端口号
                var count = 0
                for (i in originPath.indices) {
                    if (originPath[i] == ':') count++
                }
                if (count > 2) {
                    val snackbar = Snackbar.make(root, "地址禁止多端口", Snackbar.LENGTH_LONG)
                    snackbar.setAction("好的") {}
                    snackbar.show()
                    return@setOnClickListener
                }
                // The map is built before the URL check and adds "appName" to the two fields that
                // jellyfinDialog sends.
                val map = mapOf("Username" to userStr, "Pw" to passStr, "appName" to "AfuseKt")
                if (!NameTools.isValidUrl(originPath)) {
                    val snackbar = Snackbar.make(root, "地址不合法", Snackbar.LENGTH_LONG)
                    snackbar.setAction("好的") {}
                    snackbar.show()
                    return@setOnClickListener
                }
                val loading = showLoad()
                // Unlike jellyfinDialog, this task also gets the music switch, the address in a
                // Ref.ObjectRef holder, and the caller's version, client and androidId. It is
                // started with login().
                CoroutineScope(Dispatchers.Main).launch {
                    EmbyLoginTask(
                        loading,
                        this@VideoSourceConfigDialog,
                        musicService,
                        Ref.ObjectRef<String>().apply { element = originPath },
                        userStr,
                        passStr,
                        backup,
                        video,
                        materialAlertDialog,
                        map,
                        version,
                        client,
                        androidId
                    ).login()
                }
            }
    }

    @SuppressLint("SetTextI18n")
    fun aListDialog(videoSource: VideoSource?) {
        val root = LayoutInflater.from(activity).inflate(R.layout.alist_login_dialog, null)
        val protocolLayout: TextInputLayout = root.findViewById(R.id.protocol_layout)
        val ipLayout: TextInputLayout = root.findViewById(R.id.ip_layout)
        val portLayout: TextInputLayout = root.findViewById(R.id.port_layout)
        val accountLayout: TextInputLayout = root.findViewById(R.id.account_layout)
        val passwordLayout: TextInputLayout = root.findViewById(R.id.password_layout)
        val otpCodeLayout: TextInputLayout = root.findViewById(R.id.otp_code_layout)
        val backup: TextInputLayout = root.findViewById(R.id.backup_layout)
        backup.visibility = View.GONE
        // ip非法检测
        ipAddressCheck(ipLayout, portLayout, protocolLayout)
        // 端口号输入合法性检测
        portCheck(portLayout, ipLayout)
        //账号密码不能为空
        contentEmptyCheck(accountLayout)
        contentEmptyCheck(passwordLayout)
        //协议选择
        protocolCheck(protocolLayout, ipLayout)
        if (videoSource != null) {
            // The whole id before '*', colons included, goes into the ip field, unlike the
            // host-only split in smbDialog.
            val origin = videoSource.id.split("*")[0]
            ipLayout.editText?.setText(origin)
            accountLayout.editText?.setText(videoSource.account)
            passwordLayout.editText?.setText(videoSource.pass)
            otpCodeLayout.editText?.setText(videoSource.otpCode)
            backup.editText?.setText(videoSource.backup)
            if (controlType == "edit") {
                backup.visibility = View.VISIBLE
                ipLayout.isEnabled = false
                portLayout.isEnabled = false
                protocolLayout.isEnabled = false
                backup.visibility = View.VISIBLE
            }
        }
        val materialBuilder = MaterialAlertDialogBuilder(activity).setTitle("AList")
        val ic = activity.getDrawable(R.drawable.ic_alist_white_24dp)
        materialBuilder.setIcon(ic)
        materialBuilder.setCancelable(false)
        materialBuilder.setView(root)
        materialBuilder.setMessage(activity.getString(R.string.ali_hint))
        materialBuilder.setPositiveButton(activity.getString(R.string.confirm), null)
        materialBuilder.setNegativeButton(
            activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { di, arg1 -> di.dismiss() })
        val materialAlertDialog = materialBuilder.create()
        materialAlertDialog.show()
        materialAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (ipLayout.editText?.text.toString().isEmpty()) {
                ipLayout.error = activity.getString(R.string.not_null)
                ipLayout.isErrorEnabled = true
            }
            if (ipLayout.prefixText.isNullOrEmpty()) {
                protocolLayout.isErrorEnabled = true
                protocolLayout.error = activity.getString(R.string.not_null)
            }
            val account = accountLayout.editText?.text.toString()
            val password = passwordLayout.editText?.text.toString()
            if (account.isEmpty()) {
                accountLayout.error = activity.getString(R.string.not_null)
                accountLayout.isErrorEnabled = true
            }
            if (password.isEmpty()) {
                passwordLayout.error = activity.getString(R.string.not_null)
                passwordLayout.isErrorEnabled = true
            }
            if (ipLayout.isErrorEnabled) return@setOnClickListener
            if (protocolLayout.isErrorEnabled) return@setOnClickListener
            if (accountLayout.isErrorEnabled) return@setOnClickListener
            if (passwordLayout.isErrorEnabled) return@setOnClickListener
            // The same join as in the other dialogs. If the prefix is null, the prefix check above
            // has already returned.
            var address = "${ipLayout.prefixText}${ipLayout.editText?.text}${ipLayout.suffixText}"
            address = address.replace("\\s+$".toRegex(), "") //去除末尾空格
            // Trailing whitespace is trimmed from account and password before they go into the
            // login JSON; the OTP code is sent as typed. AListLoginBean takes them in the order
            // OTP, password, account.
            val loginJson = AListLoginBean(
                otpCodeLayout.editText?.text.toString(),
                password.replace("\\s+$".toRegex(), ""),
                account.replace("\\s+$".toRegex(), "")
            ).toJson()
            if (address.isEmpty()) return@setOnClickListener
            if (!NameTools.isValidUrl(address)) {
                val snackbar = Snackbar.make(root, "地址不合法：$address", Snackbar.LENGTH_LONG)
                snackbar.setAction("好的") {}
                snackbar.show()
                return@setOnClickListener
            }
            Log.d("finalIp", address)
            // The login endpoint is appended after the address without its trailing '/'.
            OkHttpUtil.getInstance().postJsonAsync(
                "${address.removeSuffix("/")}/api/auth/login",
                loginJson,
                AListLoginCallback(
                    this,
                    accountLayout,
                    passwordLayout,
                    Ref.ObjectRef<String>().apply { element = address },
                    otpCodeLayout,
                    videoSource,
                    backup,
                    materialAlertDialog
                )
            )
        }
    }

    /**
     * Attaches a ContentEmptyTextWatcher that gets the layout and this instance. If the layout has
     * no edit text, nothing is attached.
     */
    private fun contentEmptyCheck(btl: TextInputLayout) {
        val text = btl.editText
        text?.addTextChangedListener(ContentEmptyTextWatcher(btl, this))
    }

    /**
     * The watcher is given a false flag as its first argument, together with the ip, port and protocol
     * fields, so the address can be checked against the port and protocol.
     */
    private fun ipAddressCheck(
        ipLayout: TextInputLayout,
        portLayout: TextInputLayout,
        protocolLayout: TextInputLayout,
    ) {
        val text = ipLayout.editText
        text?.addTextChangedListener(
            IpAddressTextWatcher(
                Ref.BooleanRef(), ipLayout, portLayout, protocolLayout
            )
        )
    }

    /**
     * The watcher on the port text gets only ipLayout, so port edits act on the ip field rather
     * than on the port field itself.
     */
    private fun portCheck(portLayout: TextInputLayout, ipLayout: TextInputLayout) {
        val text = portLayout.editText
        text?.addTextChangedListener(PortCheckWatcher(ipLayout))
    }

    /**
     * This only works when the protocol field is an AutoCompleteTextView, as the safe cast checks;
     * otherwise no listener is set. Picking an item writes it as the ip field's prefixText, which
     * the confirm handlers read as the protocol and put at the start of the address. It also
     * clears any protocol error set by an earlier confirm. The cast to String requires the
     * dropdown's items to be Strings.
     */
    private fun protocolCheck(protocolLayout: TextInputLayout, ipLayout: TextInputLayout) {
        val textInputEditText = protocolLayout.editText as? AutoCompleteTextView
        textInputEditText?.setOnItemClickListener { parent, view, position, id ->
            val o = parent.getItemAtPosition(position)
            ipLayout.prefixText = o as String
            protocolLayout.error = ""
            protocolLayout.isErrorEnabled = false
        }
    }

    /*
     * activity show loading
     * */
    private fun showLoad(): AlertDialog {
        // The dialog is created but not shown; whoever receives it must show and dismiss it.
        val builder = AlertDialog.Builder(activity, R.style.CustomDialog)
        val v = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null) //加载布局

        val alertDialog = builder.setView(v).create()
        return alertDialog
    }

    /**
     * Returns true when c's code falls in either inclusive range: '中' (0x4E2D) is in the first,
     * while 'A' (0x41) is in neither. A Char is one UTF-16 unit, so characters outside the Basic
     * Multilingual Plane can never match.
     */
    private fun isChineseCharacter(c: Char): Boolean {
        return c.code in 0x4E00..0x9FA5 || // 检查是否是CJK统一表意文字
                c.code in 0x3400..0x4DBF // 检查是否是CJK统一表意文字扩展A区
    }

    companion object {
        // The cancel buttons of the source dialogs (DialogButtonListener cases 2 to 6).
        @JvmStatic fun dismissWebdavDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun dismissJellyfinDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun dismissEmbyDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun dismissSmbDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        @JvmStatic fun dismissAListDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
        // GlobalClickListener cases 3 to 10. The source dialogs give these views no action of
        // their own, so the click is only consumed.
        @JvmStatic fun onEmbyButtonClick(view: View) {}
        @JvmStatic fun onPlexHintClick(view: View) {}
        @JvmStatic fun onPlexTertiaryClick(view: View) {}
        @JvmStatic fun onEmbyHintClick(view: View) {}
        @JvmStatic fun onPlexSecondaryClick(view: View) {}
        @JvmStatic fun onEmbySecondaryClick(view: View) {}
        @JvmStatic fun onAListHintClick(view: View) {}
        @JvmStatic fun onWebdavHintClick(view: View) {}
    }
}
