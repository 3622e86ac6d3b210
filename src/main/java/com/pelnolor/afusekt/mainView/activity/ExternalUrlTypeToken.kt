/*
 * Gson type token that lets Gson parse JSON into a List of ExternalUrl.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ExternalUrl
import com.google.gson.reflect.TypeToken

class ExternalUrlTypeToken :  TypeToken<List<ExternalUrl>>()
