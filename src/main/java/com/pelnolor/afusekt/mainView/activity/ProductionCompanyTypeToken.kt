/*
 * Gson type token describing List<ProductionCompany>, used to parse company JSON.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ProductionCompany
import com.google.gson.reflect.TypeToken

class ProductionCompanyTypeToken : TypeToken<List<ProductionCompany>>()
