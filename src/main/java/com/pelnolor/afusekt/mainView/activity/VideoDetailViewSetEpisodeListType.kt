/*
 * Gson type token that keeps the element type when parsing a List<ExternalUrl>.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.ExternalUrl
import com.google.gson.reflect.TypeToken

internal class VideoDetailViewSetEpisodeListType : TypeToken<List<ExternalUrl>>()
