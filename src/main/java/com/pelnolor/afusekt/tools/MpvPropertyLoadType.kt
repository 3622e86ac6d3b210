/*
 * Gson TypeToken that captures MutableList<MpvSettingView.Property> for deserializing property
 * lists.
 */
package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.mainView.activity.MpvSettingView
import com.google.gson.reflect.TypeToken

class MpvPropertyLoadType: TypeToken<MutableList<MpvSettingView.Property>>() {

}
