/*
 * Keeps a fixed set of playback, library and account settings in step between the local SpUtil
 * store and a remote user-config endpoint. resetDefaults writes a fixed value to each setting.
 * uploadConfig reads the same settings, wraps them with the stored account as JSON and posts them
 * on a background coroutine. applyConfigs writes received key/value pairs back, and falls back to
 * uploading when it receives none. All three methods list the same keys, so adding a setting means
 * changing each of them.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import com.pelnolor.afusekt.R
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The class has no instance state; all behaviour lives in the companion object.
 */
class OrderUserTools {

    /**
     * Payload shape: uploadConfig serializes it and applyConfigs consumes it. Gson uses the
     * property names account and userConfigs as the JSON field names.
     */
    data class UserConfigs(val account: String, val userConfigs: ArrayList<UserConfig>)
    /**
     * value is Any so one list can carry booleans, ints, a float and strings; Gson writes each
     * value by its runtime type.
     */
    data class UserConfig(val key: String, val value: Any)

    companion object {

        /**
         * For every key except set_media_home, the value written here equals the fallback
         * uploadConfig reads with. set_media_home is written as no_home but read with no_position
         * as its fallback.
         */
        fun resetDefaults(context: Context) {
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.sync_library), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.video_control_mpv), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.quick_player_selection), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.aggregate_search), false)
            // The int setters take the value first and the context second, unlike the boolean and
            // string setters.
            SpUtil.getInstance().putSettingInt(64, context,
                context.getString(R.string.cacheMegs))
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.auto_download_subtitle), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.automatically_obtain_progress), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.start_end_time_title), false)
            SpUtil.getInstance().putSettingInt(30, context,
                context.getString(R.string.video_start_time))
            SpUtil.getInstance().putSettingInt(30, context,
                context.getString(R.string.video_end_time))
            // set_long_click is stored through the video float store rather than the settings
            // store; uploadConfig and applyConfigs use the same pair of calls.
            SpUtil.getInstance().putVideoFloat(context,
                context.getString(R.string.set_long_click), 2f)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.go_other_player), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.video_code_type), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.switch_code_title), false)
            SpUtil.getInstance().putSettingString(context,
                context.getString(R.string.set_media_home), context.getString(R.string.no_home))
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.automatic_scraping), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.quick_scan), false)
            SpUtil.getInstance().putSettingBoolean(context,
                context.getString(R.string.danmu), false)
            // colorTheme and the two token keys use literal key strings instead of string
            // resources; -1 is also the fallback uploadConfig reads.
            SpUtil.getInstance().putSettingInt(-1, context, "colorTheme")
            // Both tokens are cleared by writing an empty string.
            SpUtil.getInstance().putSettingString(context, "trakt_refresh_token", "")
            SpUtil.getInstance().putSettingString(context, "open_subtitle_token", "")
        }
        /**
         * Each pair is routed by its plain key name to the matching store key; a key with no
         * branch is ignored. Numbers are cast as Double, the type Gson gives a JSON number read
         * into Any. For example, cacheMegs 64 arrives as 64.0 and is stored as 64. A value of
         * another type, or null, makes its cast throw and ends the loop. Keys already written stay
         * written; later keys are skipped.
         */
        fun applyConfigs(context: Context, userConfigs: UserConfigs) {
            // Nothing stored remotely yet: upload the local settings instead
            if (userConfigs.userConfigs.isEmpty()) {
                uploadConfig(context)
                // Returning here means nothing is written locally in the empty case.
                return
            }
            // Destructuring uses UserConfig's component1 and component2, so key and value follow
            // the declared property order.
            userConfigs.userConfigs.forEach { (key, value) ->
                when (key) {
                    "sync_library" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.sync_library), value as Boolean)
                    "video_control_mpv" -> SpUtil.getInstance().putSettingBoolean(context,
                        context.getString(R.string.video_control_mpv), value as Boolean)
                    "quick_player_selection" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.quick_player_selection), value as Boolean)
                    "aggregate_search" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.aggregate_search), value as Boolean)
                    "cacheMegs" -> SpUtil.getInstance().putSettingInt((value as Double).toInt(), context, context.getString(R.string.cacheMegs))
                    "auto_download_subtitle" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.auto_download_subtitle), value as Boolean)
                    "automatically_obtain_progress" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.automatically_obtain_progress), value as Boolean)
                    "start_end_time_title" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.start_end_time_title), value as Boolean)
                    "video_start_time" -> SpUtil.getInstance().putSettingInt((value as Double).toInt(), context, context.getString(R.string.video_start_time))
                    "video_end_time" -> SpUtil.getInstance().putSettingInt((value as Double).toInt(), context, context.getString(R.string.video_end_time))
                    "set_long_click" -> SpUtil.getInstance().putVideoFloat(context, context.getString(R.string.set_long_click), (value as Double).toFloat())
                    "go_other_player" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.go_other_player), value as Boolean)
                    "video_code_type" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.video_code_type), value as Boolean)
                    "switch_code_title" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.switch_code_title), value as Boolean)
                    "set_media_home" -> SpUtil.getInstance().putSettingString(context, context.getString(R.string.set_media_home), value as String)
                    "automatic_scraping" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.automatic_scraping), value as Boolean)
                    "quick_scan" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.quick_scan), value as Boolean)
                    "danmu" -> SpUtil.getInstance().putSettingBoolean(context, context.getString(R.string.danmu), value as Boolean)
                    "colorTheme" -> SpUtil.getInstance().putSettingInt((value as Double).toInt(), context, "colorTheme")
                    // The stored refresh token is cleared, not restored
                    "trakt_refresh_token" -> SpUtil.getInstance().putSettingString(context, "trakt_refresh_token", "")
                    "open_subtitle_token" -> SpUtil.getInstance().putSettingString(context, "open_subtitle_token", value as String)
                }
            }
        }
        /**
         * Takes a snapshot of the local settings and posts it as JSON. The method returns as soon
         * as the request is launched, before it completes.
         */
        fun uploadConfig(context: Context){
            val userConfigs = ArrayList<UserConfig>()

            // Each name here needs a matching branch below; a name without one is sent with an
            // empty string as its value.
            val keys = listOf(
                "sync_library", "video_control_mpv", "quick_player_selection", "aggregate_search",
                "cacheMegs", "auto_download_subtitle", "automatically_obtain_progress",
                "start_end_time_title", "video_start_time", "video_end_time", "set_long_click",
                "go_other_player", "video_code_type", "switch_code_title", "set_media_home",
                "automatic_scraping", "quick_scan", "danmu", "colorTheme",  "trakt_refresh_token", "open_subtitle_token"
            )

            // Each value keeps the type of the getter that read it, so the JSON mixes booleans,
            // numbers and strings. Unset settings fall back to the same defaults resetDefaults
            // writes, apart from set_media_home.
            keys.forEach { key ->
                val value: Any = when (key) {
                    "sync_library" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.sync_library), false)
                    "video_control_mpv" -> SpUtil.getInstance().getSettingBoolean(context,
                        context.getString(R.string.video_control_mpv), false)
                    "quick_player_selection" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.quick_player_selection), false)
                    "aggregate_search" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.aggregate_search), false)
                    "cacheMegs" -> SpUtil.getInstance().getSettingInt(64, context, context.getString(R.string.cacheMegs))
                    "auto_download_subtitle" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.auto_download_subtitle), false)
                    "automatically_obtain_progress" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.automatically_obtain_progress), false)
                    "start_end_time_title" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.start_end_time_title), false)
                    "video_start_time" -> SpUtil.getInstance().getSettingInt(30, context, context.getString(R.string.video_start_time))
                    "video_end_time" -> SpUtil.getInstance().getSettingInt(30, context, context.getString(R.string.video_end_time))
                    "set_long_click" -> SpUtil.getInstance().getVideoFloat(context, context.getString(R.string.set_long_click), 2f)
                    "go_other_player" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.go_other_player), false)
                    "video_code_type" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.video_code_type), false)
                    "switch_code_title" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.switch_code_title), false)
                    "set_media_home" -> SpUtil.getInstance().getSettingStringOrDefault(context, context.getString(R.string.set_media_home), context.getString(R.string.no_position))
                    "automatic_scraping" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.automatic_scraping), false)
                    "quick_scan" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.quick_scan), false)
                    "danmu" -> SpUtil.getInstance().getSettingBoolean(context, context.getString(R.string.danmu), false)
                    "colorTheme" -> SpUtil.getInstance().getSettingInt(-1, context, "colorTheme")
                    "trakt_refresh_token" -> SpUtil.getInstance().getSettingStringOrDefault(context, "trakt_refresh_token", "")
                    "open_subtitle_token" -> SpUtil.getInstance().getSettingStringOrDefault(context, "open_subtitle_token", "")
                    else -> ""
                }
                // The list order follows keys, so the uploaded array always has one entry per
                // name, in that order.
                userConfigs.add(UserConfig(key, value))
            }
            // A missing account is sent as an empty string.
            val account = SpUtil.getInstance().getSettingStringOrDefault(context, "account", "")
            val userConfigsObject = UserConfigs(account, userConfigs)
            // The JSON takes the form
            // {"account":…,"userConfigs":[{"key":"cacheMegs","value":64},…]}. It is built on the
            // calling thread, so setting changes made after this point are not included.
            val userConfigsJson = Gson().toJson(userConfigsObject)
            // A new scope is created on each call and is not tied to any lifecycle, so the upload
            // may outlive the caller.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The token is read when the coroutine runs, not when the snapshot was taken.
                    val token = SpUtil.getInstance().getSettingStringOrDefault(context, "token", "")
                    // The result of the post is not used here.
                    OkHttpUtilForUser.getInstance().postJsonWithToken(Api.userConfigUrl,userConfigsJson,token)
                }catch (ex:Exception){
                    // Any failure is only printed; the caller is not told and nothing is retried.
                    ex.printStackTrace()
                }
            }
        }

    }
}
