/*
 * Builds the about screen in initViews. The toolbar title comes from the intent's msg extra, and a
 * missing extra shows the text "null" because of toString. The version label shows the app's
 * versionName. Three link rows each get an AboutLinkClickListener, told apart by codes 0, 1 and 2.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.pm.PackageInfo
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityAboutViewBinding

class AboutView : BaseActivity<ActivityAboutViewBinding>(ActivityAboutViewBinding::inflate){
    override fun initData() {

    }

    override fun initViews() {
        // 获取Activity的intent代表的消息内容
        val msg = intent.getStringExtra("msg").toString()
        // 设置标题
        binding.toolBar.title = msg
        // 获取版本信息
        val info : PackageInfo? = packageManager.getPackageInfo(packageName,0)
        // The !! turns a null PackageInfo into a NullPointerException.
        binding.version.text = info!!.versionName
        // 设置超链接的点击事件
        binding.userPrivacyAgreement.setOnClickListener(AboutLinkClickListener(this, 0))
        binding.InstructionsForUse.setOnClickListener(AboutLinkClickListener(this, 1))
        binding.officialWebsite.setOnClickListener(AboutLinkClickListener(this, 2))
    }

    companion object {
        // 默认模式
        const val DEFAULT_MODE = 0
    }
}
