package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.mainView.activity.MpvSettingView
import com.google.gson.reflect.TypeToken

/**
 * For cached [MpvSettingView.Property] list.
 */
class MpvPropertySaveType: TypeToken<MutableList<MpvSettingView.Property>>() {

}
