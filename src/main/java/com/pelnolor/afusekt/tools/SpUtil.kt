/*
 * Wraps Android SharedPreferences in static helpers over three private files: "Set" for settings,
 * "Video" for video values, and "download_tasks", whose single key holds a JSON list that Gson
 * reads back. Each getter opens its file by name and returns the stored value or a default; each
 * putter writes one key with apply(), so the in-memory value changes at once and the disk write
 * happens in the background. The function called decides the file, so a key written with a
 * putSetting function is not seen by a getVideo function of the same key.
 */
package com.pelnolor.afusekt.tools

import android.content.Context
import android.content.Context.MODE_PRIVATE
import com.pelnolor.afusekt.bean.DownloadLocalBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SpUtil {
    companion object {
        /**
         * The instance forms (SpUtil.getInstance().x, SpUtil.instance.x) reach the same functions
         * below.
         */
        @JvmField
        val instance = this

        fun getInstance() = this

        fun getSettingBoolean(context: Context, key: String, default: Boolean): Boolean {
            return context.getSharedPreferences("Set", MODE_PRIVATE).getBoolean(key, default)
        }

        fun getVideoFloat(context: Context, key: String, default: Float): Float {
            return context.getSharedPreferences("Video", MODE_PRIVATE).getFloat(key, default)
        }

        /**
         * The default comes first here, unlike getSettingBoolean; the order matches putSettingInt.
         */
        fun getSettingInt(default: Int, context: Context, key: String): Int {
            return context.getSharedPreferences("Set", MODE_PRIVATE).getInt(key, default)
        }

        /**
         * Gives -1 when the key is absent.
         */
        fun getVideoInt(context: Context, key: String): Int {
            return context.getSharedPreferences("Video", MODE_PRIVATE).getInt(key, -1)
        }

        /**
         * Gives an empty string when the key is absent.
         */
        fun getSettingString(context: Context, key: String): String {
            return context.getSharedPreferences("Set", MODE_PRIVATE).getString(key, "")!!
        }

        fun getSettingStringOrDefault(context: Context, key: String, default: String): String {
            return context.getSharedPreferences("Set", MODE_PRIVATE).getString(key, default)!!
        }

        fun getVideoString(context: Context, key: String): String {
            return context.getSharedPreferences("Video", MODE_PRIVATE).getString(key, "")!!
        }



        /**
         * A missing entry falls back to "[]", which yields an empty list.
         */
        fun loadDownloadTasks(context: Context): List<DownloadLocalBean> {
            val sharedPreferences = context.getSharedPreferences("download_tasks", MODE_PRIVATE)
            val jsonString = sharedPreferences.getString("download_tasks", "[]")

            val gson = Gson()
            // TypeToken keeps the generic element type so Gson builds DownloadLocalBean objects
            // rather than maps.
            val type = object : TypeToken<List<DownloadLocalBean>>() {}.type
            return gson.fromJson(jsonString, type)
        }

        fun putSettingBoolean(context: Context, key: String, value: Boolean) {
            context.getSharedPreferences("Set", MODE_PRIVATE).edit().putBoolean(key, value).apply()
        }

        fun putVideoFloat(context: Context, key: String, value: Float) {
            context.getSharedPreferences("Video", MODE_PRIVATE).edit().putFloat(key, value).apply()
        }

        fun putSettingInt(value: Int, context: Context, key: String) {
            context.getSharedPreferences("Set", MODE_PRIVATE).edit().putInt(key, value).apply()
        }

        fun putVideoInt(value: Int, context: Context, key: String) {
            context.getSharedPreferences("Video", MODE_PRIVATE).edit().putInt(key, value).apply()
        }

        fun putSettingString(context: Context, key: String, value: String) {
            context.getSharedPreferences("Set", MODE_PRIVATE).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun putVideoString(context: Context, key: String, value: String) {
            context.getSharedPreferences("Video", MODE_PRIVATE).edit().putString(key, value).apply()
        }

        // Other forms callers use for the functions above.
        fun setSettingBoolean(value: Boolean, context: Context, key: String) = putSettingBoolean(context, key, value)
        fun setSettingInt(value: Int, context: Context, key: String) = putSettingInt(value, context, key)
        fun getString(context: Context, key: String, default: String) = getSettingStringOrDefault(context, key, default)
        fun getDownloadList(context: Context) = loadDownloadTasks(context)
    }
}
