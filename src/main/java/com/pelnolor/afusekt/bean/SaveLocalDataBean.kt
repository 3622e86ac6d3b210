/*
 * Mutable holder of three nullable parts, all null by default, so an empty instance is valid.
 */
package com.pelnolor.afusekt.bean

data class SaveLocalDataBean(
    /**
     * 首页 历史视频,下一集等 内容 本地缓存
     */

    var embyFolder:EmbyFolderBean?=null,
    var history:EmbyHistoryBean?=null,
    var nextUp:EmbyHistoryBean?=null
)
