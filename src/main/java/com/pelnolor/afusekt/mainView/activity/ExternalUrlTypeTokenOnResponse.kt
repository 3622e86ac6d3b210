/*
 * Gson type token describing List<ExternalUrl>, used to parse external-link JSON.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ExternalUrl
import com.google.gson.reflect.TypeToken

class ExternalUrlTypeTokenOnResponse: TypeToken<List<ExternalUrl>>()
