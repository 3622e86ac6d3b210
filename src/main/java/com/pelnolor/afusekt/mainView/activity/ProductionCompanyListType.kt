package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ProductionCompany
import com.google.gson.reflect.TypeToken

/**
 * [List<ProductionCompany>] 的 Type 对象，用于 Gson 解析。
 */
class ProductionCompanyListType : TypeToken<List<ProductionCompany>>()
