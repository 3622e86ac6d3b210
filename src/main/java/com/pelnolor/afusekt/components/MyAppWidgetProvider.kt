/*
 * Fills a home-screen widget with one video's title, overview, source label, picture and a tap
 * action that opens VideoDetailView. onUpdate draws each requested widget with the default
 * parameter values, while onReceive takes a custom UPDATE_WIDGET broadcast whose extras carry the
 * video data. Both go through updateAppWidget, which pushes the texts at once. When an image URL
 * is given, it also hands the same RemoteViews to loadImageAndUpdateWidget, which pushes them a
 * second time once Glide has the bitmap.
 */
package com.pelnolor.afusekt.components

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.mainView.activity.VideoDetailView
import com.pelnolor.afusekt.tools.SystemTool
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class MyAppWidgetProvider : AppWidgetProvider() {

    companion object {

        //核心函数，根据传入的参数来更新App小部件中的UI元素和内容。参数直接影响App小部件的展示内容
        private fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            videoId: Int? = -1,
            videoTitle: String? = "请添加资源",
            videoOverview: String? = "请添加资源",
            videoType: String? = "movie",
            imageUrl: String? = "",
            videoSource: String? = ""
        ) {
            // 构造RemoteViews
            val views = RemoteViews(context.packageName, R.layout.widget_video)

            // 设置视频标题
            views.setTextViewText(R.id.movie_name, videoTitle)

            // 设置视频概述
            views.setTextViewText(R.id.movie_info_overview, videoOverview)

            // 设置视频来源信息
            views.setTextViewText(R.id.movie_last_check_time, context.getString(R.string.from) + ":" + videoSource)

            // Default parameter values only apply when an argument is omitted, so an explicit null
            // from onReceive reaches here; null and empty both keep the bundled icon.
            if (imageUrl.isNullOrEmpty()) {
                views.setImageViewResource(R.id.movie_pic, R.drawable.ic_play1)
            } else {
                // The load is asynchronous, so the push at the end of this method goes out with
                // movie_pic unchanged and the picture arrives in a later push.
                loadImageAndUpdateWidget(context, appWidgetId, views, imageUrl)
            }


            // -1 is the default and is also what onReceive reads when the id extra is missing, so
            // in those cases no tap target is set.
            if (videoId != -1) {
                // 设置点击事件，打开视频详情页
                val intent = Intent(context, VideoDetailView::class.java).apply {
                    putExtra("videoId", videoId)
                    putExtra("type", videoType)
                }
                // The widget id is the request code, so each widget instance keeps its own
                // PendingIntent and FLAG_UPDATE_CURRENT only replaces that widget's extras.
                val pendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The overview text and the tab area share one PendingIntent.
                views.setOnClickPendingIntent(R.id.movie_info_overview, pendingIntent)
                views.setOnClickPendingIntent(R.id.movie_info_tab, pendingIntent)
            }


            // 更新小部件
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }


        //图片加载工具
        private fun loadImageAndUpdateWidget(context: Context, appWidgetId: Int, views: RemoteViews, imageUrl: String) {
            val glideRequest = Glide.with(context)
                .asBitmap()
                .load(imageUrl)

            // Captures this call's views and appWidgetId, so the callback re-sends exactly the
            // RemoteViews built above, texts and click intents included.
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 获取 AppWidgetManager 实例
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // The bitmap is scaled before being set, and the whole RemoteViews then
                    // replaces the earlier text-only push.
                    val bitmap = SystemTool.scaleBitmap(resource)
                    views.setImageViewBitmap(R.id.movie_pic, bitmap)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
                // Nothing is removed from the widget here, so the last bitmap stays shown.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 清除资源时的处理
                }
            }

            // A CustomTarget built without a size asks Glide for the image at its original size.
            glideRequest.into(target)
        }
    }

    @SuppressLint("RemoteViewLayout")
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // 更新所有小部件
        for (appWidgetId in appWidgetIds) {
            // Only appWidgetId is passed, so every widget gets the default texts, the bundled icon
            // and no tap action.
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super first lets AppWidgetProvider route the standard widget broadcasts, such as
        // the one that reaches onUpdate; this custom action falls through to the check below.
        super.onReceive(context, intent)

        if (intent?.action == "com.pelnolor.afusekt.UPDATE_WIDGET") {
            // 获取传递过来的数据
            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            // Absent string extras come back null and override the defaults; for example, a
            // missing source ends the label with the text null.
            val videoTitle = intent.getStringExtra("videoName")
            val videoOverview = intent.getStringExtra("overview")
            val videoType = intent.getStringExtra("videoType")
            val videoId = intent.getIntExtra("id", -1)
            val imageUrl = intent.getStringExtra("imageUrl")
            val videoSource = intent.getStringExtra("source")

            // 获取 AppWidgetManager 实例
            val appWidgetManager = AppWidgetManager.getInstance(context)

            // 调用之前的 updateAppWidget 函数来更新小部件
            context?.let {
                // Runs only when the broadcast supplied a non-null context.
                updateAppWidget(
                    it,
                    appWidgetManager!!,
                    appWidgetId,
                    videoId,
                    videoTitle,
                    videoOverview,
                    videoType,
                    imageUrl,
                    videoSource
                )
            }
        }
    }
}
