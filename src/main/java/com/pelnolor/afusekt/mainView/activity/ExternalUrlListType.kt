package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ExternalUrl
import com.google.gson.reflect.TypeToken

/**
 * [List<ExternalUrl>] 的 Type 对象，用于 Gson 解析。
 */
class ExternalUrlListType : TypeToken<List<ExternalUrl>>()
