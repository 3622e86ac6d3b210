/*
 * Applies loaded data to one of several screens, chosen by mode. Mode 4 fills VideoDetailView's
 * text fields and lists, mode 0 saves a new username on AccountView, and mode 1 fills
 * AllVideoView's library list. Mode 2 stores login results and opens MainActivity, mode 3 shows a
 * logo drawable on MediaVideoDetail, and any other value shows a scaled logo on VideoDetailView.
 * bean and jsonObject mean different things in each mode, so each branch casts them. A wrong
 * pairing throws, and so does a null cast to a non-null type.
 */
package com.pelnolor.afusekt.mainView.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap
import com.pelnolor.afusekt.MainActivity
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.bean.EmbyFolderBean
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.LoginBean
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.recyclerviewAdapter.MediaServiceLibrary
import com.pelnolor.afusekt.tools.AnimationTools
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class LogoUpdateRunnable(
    private val activity: BaseActivity<*>,
    private val bean: Any?,
    private val jsonObject: Any?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            4 -> {
                activity as VideoDetailView
                bean as MovieDetailBean
                val movieData = jsonObject as MovieData
                if (!activity.isFinishing) {
                    activity.alertDialog?.dismiss()
                }
                activity.binding.overview.text = bean.overview
                // Both the literal "HAVENO" and an empty string hide the label with GONE, so it
                // takes no layout space. For example, "PG-13" is shown, while "HAVENO" or ""
                // collapse it.
                if (movieData.certification != "HAVENO" && movieData.certification.isNotEmpty()) {
                    activity.binding.certification.text = movieData.certification
                    activity.binding.certification.visibility = View.VISIBLE
                } else {
                    activity.binding.certification.visibility = View.GONE
                }
                activity.binding.runtime.text = activity.formatRuntime(bean.runtime)
                // The anonymous TypeToken subclass keeps the generic List<ExternalUrl> type at run
                // time, so Gson builds ExternalUrl objects rather than plain maps.
                val externalUrlListType = object : TypeToken<List<ExternalUrl>>() {}.type
                val list = Gson().fromJson<List<ExternalUrl>>(movieData.externalUrls, externalUrlListType)
                // Gson yields null when externalUrls is null or empty, and in that case the !!
                // throws NullPointerException.
                activity.setupExternalUrlsList(list!!)
                // When the bean has no production companies, the studio list is not touched.
                if (bean.production_companies != null) {
                    activity.setupStudioList(bean.production_companies)
                }
            }
            0 -> {
                activity as AccountView
                jsonObject as AlertDialog
                Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.completed),
                    Toast.LENGTH_SHORT
                ).show()
                // The name comes from the TextInputLayout passed as bean. If the layout has no
                // EditText, the safe call gives null, and toString then stores the text "null".
                SpUtil.getInstance().putSettingString(
                    activity.applicationContext,
                    "username",
                    ((bean as TextInputLayout).editText?.text).toString()
                )
                // The label is read back from SpUtil rather than from the input, so it shows
                // exactly what was stored.
                activity.binding.username.text =
                    SpUtil.getInstance()
                        .getSettingStringOrDefault(activity.applicationContext, "username", "")
                jsonObject.dismiss()
            }
            1 -> {
                activity as AllVideoView
                bean as MediaServiceLibrary
                activity.alertDialog?.dismiss()  // 关闭加载中 Dialog
                // The folder's Items go to the same adapter, together with a MusicViewTask built
                // in mode 2 around that adapter.
                bean.submitList(
                    (jsonObject as EmbyFolderBean).Items,
                    MusicViewTask(
                        2,
                        bean
                    )
                )
            }
            2 -> {
                activity as LoginView
                bean as JSONObject
                jsonObject as LoginBean
                // The token and username come from the server JSON, and the account and password
                // come from the LoginBean. A missing JSON key throws JSONException and a null
                // account or password throws at the !!. Either way this happens before
                // MainActivity opens, though the values saved up to that point remain saved.
                SpUtil.getInstance().putSettingString(
                    activity.applicationContext,
                    "token",
                    bean.getString("token")
                )
                SpUtil.getInstance().putSettingString(
                    activity.applicationContext, "username", bean.getString(
                        "username"
                    )
                )
                SpUtil.getInstance().putSettingString(
                    activity.applicationContext,
                    "account",
                    jsonObject.account!!
                )
                SpUtil.getInstance().putSettingString(
                    activity.applicationContext,
                    "password",
                    jsonObject.password!!
                )
                MyApplication.getInstance().hasPermission =
                    bean.getBoolean("permission")  // 判断是否拥有某些特别的权限，false为没有
                // Calling finish after goTo removes the login screen from the back stack, so Back
                // from MainActivity does not return to it.
                activity.goTo(MainActivity::class.java)
                activity.finish()
            }
            3 -> {
                activity as MediaVideoDetail
                bean as Drawable
                jsonObject as String
                activity.binding.videoNameImage.setImageDrawable(bean)
                MyApplication.getInstance().token = jsonObject
                AnimationTools.getInstance().scaleIn(activity.binding.videoNameImage, 600)
                AnimationTools.getInstance().scaleOut(activity.binding.videoName)
            }
            else -> {
                activity as VideoDetailView
                bean as Drawable
                jsonObject as String
                // toBitmap uses the drawable's intrinsic size, so the drawable needs a positive
                // width and height. Drawables that report -1, such as plain colours, make bitmap
                // creation throw.
                activity.binding.videoNameImage.setImageBitmap(
                    SystemTool.scaleBitmap(
                        bean.toBitmap(bean.intrinsicWidth, bean.intrinsicHeight)
                    )
                )
                MyApplication.getInstance().token =
                    Api.tmdbImageUrl(activity.applicationContext, jsonObject, "w300")
                AnimationTools.getInstance().scaleIn(activity.binding.videoNameImage, 600)
                AnimationTools.getInstance().scaleOut(activity.binding.videoName)
            }
        }
    }
}
