/*
 * Gson type token for deserializing a list of VideoNfoCard.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.bean.VideoNfoCard
import com.google.gson.reflect.TypeToken

class VideoInfoTableToken : TypeToken<List<VideoNfoCard>>() {
}
