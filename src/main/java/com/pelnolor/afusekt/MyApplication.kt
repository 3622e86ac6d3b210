/*
 * Holds process-wide state for the app: a static handle to itself, a shared video cache, and many
 * mutable settings and flags that other screens read and write. onCreate must run before any of
 * them are used. It stores the singleton and creates the download notification channel. It then
 * applies the saved colour theme and starts Microsoft identity setup, which finishes later. After
 * that it registers the cloud-drive broadcast receiver and initialises Glide with a disk cache
 * sized from settings. applyColorTheme saves a new theme and recreates the calling activity, and
 * onTerminate undoes the receiver registration and releases the cache.
 */
package com.pelnolor.afusekt

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.widget.Toast
import androidx.media3.datasource.cache.SimpleCache
import com.mivano.databox.opensdk.AliyunpanBroadcastHelper
import com.pelnolor.afusekt.tools.AliyunpanApp
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.viewModle.DownloadViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.google.android.material.color.DynamicColors
import com.google.android.material.color.DynamicColorsOptions
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException

class MyApplication : Application() {

    companion object {
        /**
         * The application Android created, set in onCreate; reading it before then throws.
         */
        private lateinit var app: MyApplication
        /**
         * Both accessors return the same field, so calling either one before onCreate throws an
         * uninitialised-property error.
         */
        val instance: MyApplication
            @JvmName("instance") get() = app
        /**
         * lazyOf reads app at once when this getter is called, so it is not deferred and throws
         * before onCreate too.
         */
        val instanceLazy: Lazy<MyApplication>
            get() = lazyOf(app)
        /**
         * Set in onCreate to the application context; reading it earlier throws.
         */
        lateinit var appContext: Context
        fun getInstance(): MyApplication {
            return app
        }
        /**
         * Process-wide media3 cache, null until something assigns it and released in onTerminate.
         */
        @JvmField
        var videoCache: SimpleCache? = null
    }

    var token: String = ""
    var firstString: String = ""
    var secondString: String=""
    var flagC : Boolean = false
    var flagD : Boolean = false
    val list = ArrayList<Activity?>()
    var aesKey: String = ""
    var tmdbKey: String = ""
    var countK: Int = 0
    var countL: Int = 0
    var countM: Int = 0
    var flagR: Boolean = false
    var flagH : Boolean = false
    var flagS: Boolean = false
    var flagT: Boolean = false
    @JvmField
    var  msalApp: IMultipleAccountPublicClientApplication? = null
    var enabled : Boolean = true
    var userName : String = "user"
    var pageSize : Int = 4
    var flagW : Boolean = false
    /**
     * Registered with AliyunpanBroadcastHelper in onCreate and unregistered in onTerminate.
     */
    private val receiver = MyApplicationReceiver()
    val downloadViewModel : DownloadViewModel = DownloadViewModel()
    var flag: Boolean = false
    var flagX: Boolean = false
    var flagY: Boolean = false
    var deviceId: String = ""
    var userId: String = ""
    var unlocked: Boolean = false
    var isLoggedIn: Boolean = false
    var hasPermission: Boolean = false
    var isPrivilegedRole: Boolean = false
    var isTV: Boolean = false
    @JvmField
    var isLargeScreen: Boolean = false
    var isWideLayout: Boolean = false
    var isTablet: Boolean = false
    var isAppBarExpanded: Boolean = true
    var statusBarHeight: Int = 0
    var statusBarHeightDp: Int = 0
    var screenWidth: Int = 0
    var spanCount: Int = 3
    var blurEnabled: Boolean = false
    var autoSkipEnabled: Boolean = false
    var posterEnabled: Boolean = true
    var dynamicColorEnabled: Boolean = true
    var autoPlayEnabled: Boolean = true
    var posterRandom: Boolean = false
    var showRating: Boolean = true
    var showVoteAverage: Boolean = true
    var showPlayedMark: Boolean = true
    var showUnplayedCount: Boolean = true
    // The library entry being played; the media-server detail marks its video id before playing.
    var videoSources: com.pelnolor.afusekt.liveData.MovieData? = null
    var showFinishedMark: Boolean = true
    var showAllMovies: Boolean = false
    // Update-download progress, set before UpdateService starts.
    @JvmField
    var progress: Int = 0
    @JvmField
    var progressTitle: String = ""
    @JvmField
    var progressMax: Int = 0

    fun setProgress(value: Int) { progress = value }
    fun setProgressTitle(value: String) { progressTitle = value }
    fun setProgressMax(value: Int) { progressMax = value }

    /**
     * Does nothing at all, not even saving, when dynamic colour is unavailable on the device.
     */
    fun applyColorTheme(activity: Activity, color: Int) {
        if (DynamicColors.isDynamicColorAvailable()){
            Toast.makeText(activity,
                activity.getString(R.string.appColourHint),
                Toast.LENGTH_SHORT)
                .show()

            // -1 means follow the system dynamic colours; it is saved like an overlay, so it is
            // still applied after a restart.
            SpUtil.getInstance().putSettingInt(color, activity, "colorTheme")
            // -1 builds options with no overlay, so system colours apply. Any other value is used
            // as a theme overlay resource.
            if (color == -1){
                DynamicColors.applyToActivitiesIfAvailable(this, DynamicColorsOptions.Builder()
                    .build())
            } else {
                DynamicColors.applyToActivitiesIfAvailable(this, DynamicColorsOptions.Builder()
                    .setThemeOverlay(color)
                    .build())
            }
            // Unwrap the context to find the hosting activity
            var context: Context? = activity
            var hostActivity: Activity? = null
            // The walk stops at the first Activity found. If the chain ends with no Activity,
            // hostActivity stays null and nothing is recreated.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    hostActivity = context
                    break
                }
                context = context.baseContext
            }
            // Recreating is what makes the new theme show on the current screen; activities
            // created later pick it up from the registration above.
            hostActivity?.recreate()
        }

    }
    override fun onCreate() {
        super.onCreate()
        // app and appContext are assigned first so getInstance and appContext work for everything
        // that follows.
        app = this
        appContext = applicationContext
        // Android treats creating a channel that already exists with the same id as a no-op, so
        // this is repeated safely on every start.
        val channel = NotificationChannel(
            "download_channel",
            "Download Notifications",
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
        if (DynamicColors.isDynamicColorAvailable()){
            // The saved theme defaults to -1, so a fresh install follows system dynamic colours.
            if (SpUtil.getInstance().getSettingInt(-1, this, "colorTheme") == -1){
                DynamicColors.applyToActivitiesIfAvailable(this, DynamicColorsOptions.Builder().build())
            }else{
                DynamicColors.applyToActivitiesIfAvailable(this, DynamicColorsOptions.Builder()
                    .setThemeOverlay(SpUtil.getInstance().getSettingInt(-1, this, "colorTheme")).build())
            }
        }
        // Creation is asynchronous: msalApp stays null until onCreated runs, and remains null if
        // onError fires.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            this,
            R.raw.auth_config,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener{
                override fun onCreated(application: IMultipleAccountPublicClientApplication) {
                    Log.d("onedrive", "success")
                    getInstance().msalApp = application
                }

                override fun onError(exception: MsalException?) {
                    exception?.printStackTrace()
                    Log.d("onError", exception?.message.toString())
                }

            }
        )
        AliyunpanBroadcastHelper.registerReceiver(
            this,
            receiver
        )
        AliyunpanApp.initApp(this)
        val builder = GlideBuilder()
        // The setting is in megabytes and defaults to 256, giving 256 × 1024 × 1024 = 268,435,456
        // bytes. The 1024L makes the product a Long, so large settings do not overflow Int.
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                this,
                1024L * 1024 * SpUtil.getInstance().getSettingInt(
                    256, this, getString(R.string.cacheSetting))
            )
        )
        Glide.init(this, builder)
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices,
     * so this cleanup normally does not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        AliyunpanBroadcastHelper.unregisterReceiver(
            this,
            receiver
        )
        videoCache?.release()
    }
}
