/*
 * Gives Gson a type token that keeps the TrackSelectionOverride element type, for deserializing a
 * JSON list of overrides.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import androidx.annotation.OptIn
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import com.google.gson.reflect.TypeToken

@OptIn(UnstableApi::class)
class TrackSelectionOverrideListType : TypeToken<List<@JvmWildcard TrackSelectionOverride>>() {
}
