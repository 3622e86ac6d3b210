/*
 * Configuration screen for an app widget that reads the widget id from the launching intent. It
 * closes immediately in both branches and shows a short developer toast only when a valid id was
 * supplied.
 */
package com.pelnolor.afusekt.mainView.activity

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.widget.Toast

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityWidgetConfigBinding

class WidgetConfigActivity : BaseActivity<ActivityWidgetConfigBinding>(ActivityWidgetConfigBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_config)
        // Get the appWidgetId from the Intent that started this activity.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // No result is set before either finish(), so the caller receives the default
        // RESULT_CANCELED.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
            finish()
        }else{
            Toast.makeText(applicationContext,"developer",Toast.LENGTH_SHORT).show()
            // Finish the activity.
            finish()
        }
    }
}
