/*
 * Login screen activity that checks for app updates, fetches an AES key into MyApplication and
 * wires its buttons to LoginClickListener modes 0 to 4. Network calls run on Dispatchers.IO inside
 * lifecycleScope, so they stop with the activity, and their results are handled back on the main
 * thread. versionCheck turns the server's version data into a dialog built by showAlertDialog.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.pm.PackageInfo
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.DialogButtonListener
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityLoginViewBinding
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoginView : BaseActivity<ActivityLoginViewBinding>(ActivityLoginViewBinding::inflate) {

    companion object {
        // Read by DialogButtonListener case 13.
        const val DEFAULT_FLAG = 0
    }
    /**
     * RegisterRequestCallback sets this to false from the OkHttp thread when registration returns
     * status 200.
     */
    var isPending=false
    fun versionCheck(){
        val packageInfo:PackageInfo= packageManager.getPackageInfo(packageName,0)
        lifecycleScope.launch {
            try {
                val data =
                    withContext(Dispatchers.IO) { OkHttpUtilForUser.getInstance().getWithToken(Api.versionCheckUrl,"").body?.string()}
                val jsonObject:JSONObject?= data?.let {
                    JSONObject(it)
                }
                jsonObject?.also {
                    if(it.getInt("status")== 200){
                        val data:JSONObject=it.getJSONObject("data")
                        var curVersion:Long
                        // longVersionCode exists from API 28, and older devices fall back to the
                        // int versionCode.
                        if(Build.VERSION.SDK_INT>=28){
                            curVersion= packageInfo.longVersionCode
                        }else{
                            curVersion=packageInfo.versionCode.toLong()
                        }
                        // An update is offered only when the installed code is below the server's:
                        // installed 41 with server 42 shows the dialog, while server 41 or 40
                        // shows nothing.
                        if(curVersion<data.getInt("version")){
                            val versionName=data.getString("versionName")
                            val isForce=data.getBoolean("update")
                            val versionContent=data.getString("versionContent")
                            val url=data.getString("versionUrl")
                            if(!isFinishing){
                                var message:String=versionContent
                                // Empty server texts fall back to string resources, so the dialog
                                // never shows a blank message or title.
                                if(message.isEmpty()){
                                    message=resources.getString(R.string.newest_version)
                                }
                                val positive:String=resources.getString(R.string.version_update)
                                var title=versionName
                                if(title.isEmpty()){
                                    title=resources.getString(R.string.default_newest_version)
                                }
                                // A forced update makes the dialog non-cancelable
                                showAlertDialog(message,positive,title,url,!isForce)
                            }
                        }
                    }
                }
            }catch (e:Exception) {
                // Any failure, from the request or from a missing JSON key, lands here and shows a
                // non-cancelable retry dialog with no URL.
                e.printStackTrace()
                if(!isFinishing){
                    val message =resources.getString(R.string.version_check_failed)
                    val positive =resources.getString(R.string.replay)
                    val title=resources.getString(R.string.default_newest_version)
                    showAlertDialog(message,positive,title,"",false)
                }
            }
        }
    }
    override fun initData(){
        lifecycleScope.launch {
            try {
                val aes=withContext(Dispatchers.IO){
                    OkHttpUtilForUser.getInstance().getWithToken(Api.secretKeyUrl,"").body!!.string()
                }
                val jsonObject=JSONObject(aes)
                // A status other than 200, or any exception, leaves aesKey as it was, and the
                // error is only printed.
                if(jsonObject.getInt("status")== 200){
                    MyApplication.getInstance().aesKey = jsonObject.getString("data")
                }
            }  catch (e:Exception){
                e.printStackTrace()
            }
        }
        // launch returns at its first suspension, so the login listener is attached before the key
        // request completes.
        binding.login.setOnClickListener(LoginClickListener(this, 4))
    }

    override fun initViews(){
        versionCheck()
        binding.toolBar.setNavigationOnClickListener(LoginClickListener(this, 0))
        binding.change.setOnClickListener(LoginClickListener(this, 1))
        binding.forgotPassword.setOnClickListener(LoginClickListener(this, 2))
        binding.userPrivacyAgreement.setOnClickListener(LoginClickListener(this, 3))
    }

    /**
     * cancel sets cancelability and also decides the negative button, which appears only with a
     * non-empty url and a cancelable dialog, so the failure dialog gets only the positive button.
     */
    fun showAlertDialog(message:String, positive:String, title:String, url:String,cancel:Boolean) {
        val materialAlertDialogBuilder=MaterialAlertDialogBuilder(this).apply {
            setCancelable(cancel)
            setTitle(title)
            setMessage(message)
            setPositiveButton(positive, LoginMessageClickListener(message, this@LoginView,url,cancel))
            if(url.isNotEmpty()&&cancel){
                setNegativeButton("下次一定", DialogButtonListener(13))
            }
        }
        materialAlertDialogBuilder.create().show()
    }
}
