package com.pelnolor.afusekt.bean

/**
 * Token, optCode, refresh and the flags are var, so they change in place; isScan and isShow
 * default to true, backup to empty.
 */
data class VideoSourceBean(
    val id: Int,
    val sourceId: String,
    val name: String,             // 显示名称
    val account: String,         // 登录账号
    val pass: String,            // 登录密码
    val sourceType: String,       // 资源类型
    var token: String,           // 认证令牌
    val path: String,               // 资源路径
    var optCode: String,         // 操作码
    var refresh: Boolean,         // 是否刷新
    var isScan: Boolean  = true,       // 是否扫描
    var isShow : Boolean  = true,       // 是否显示
    var backup: String  = "",          // 备份信息
    var userAccount: String,      // 用户账号
    var sort: Int,
    var icon: String
)
