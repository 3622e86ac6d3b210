/*
 * Hosts the app's main screen: a ViewPager2 of three pages, switched by either a bottom navigation
 * bar or, on large landscape screens, a navigation rail, with the pager and both menus kept on the
 * same index. onCreate sets up the window, edge-to-edge drawing and the layout. It sends users
 * with neither a stored token nor an account to LoginView. Otherwise it builds the tabs and starts
 * background work: a version check, a role query, refreshAListTokens, widget updates and a
 * one-time movie collection pass. EventBus events received between onStart and onDestroy start
 * VideoDataService or rebuild the tabs, and showConfirmDialog runs a different action for each
 * known message when its positive button is pressed. The companion keeps a static reference to the
 * running activity and holds helpers that take the activity as an argument.
 */
package com.pelnolor.afusekt

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import androidx.core.content.FileProvider
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.pelnolor.afusekt.bean.MessageEvent
import com.pelnolor.afusekt.bean.MovieDetailBean
import com.pelnolor.afusekt.bean.ServiceBean
import com.pelnolor.afusekt.components.MyAppWidgetProvider
import com.pelnolor.afusekt.databinding.ActivityMainBinding
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.mainView.MyPageAdapter
import com.pelnolor.afusekt.mainView.activity.LoginView
import com.pelnolor.afusekt.mainView.fragments.HomeFragment
import com.pelnolor.afusekt.mainView.fragments.SettingFragment
import com.pelnolor.afusekt.mainView.fragments.VideoLibraryFragment
import com.pelnolor.afusekt.mainView.fragments.homeFragments.EmbyFragment
import com.pelnolor.afusekt.service.VideoDataService
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.WindowPreferencesManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate once the window setup is done; every method here that touches views depends
     * on onCreate having reached that point.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Created and shown only inside updateMovieDetail; reading it before that has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: AlertDialog
    // State of the start-up version check: 2 when it failed.
    var loadState = 0

    /**
     * Delivered on the main thread. Copies the source id, name and refresh type into extras under
     * the keys videoSourceId, videoSourceName and refreshType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ServiceBean) {
        val id = event.id
        val name = event.name
        val refreshType = event.refreshType
        val intent = Intent(
            applicationContext,
            VideoDataService::class.java
        )
        intent.putExtra("videoSourceId", id)
        intent.putExtra("videoSourceName", name)
        intent.putExtra("refreshType", refreshType)
        // Reads the foreground_service setting, false when unset, to choose between
        // startForegroundService and startService.
        val hwAcceleration = SpUtil.getSettingBoolean(
            applicationContext,
            resources.getString(R.string.foreground_service), false
        )
        if (hwAcceleration) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only the "initTab" type is acted on; any other MessageEvent type is ignored here.
        if (event.type == "initTab") {
            initTab()
        }
    }

    /**
     * Stores screen-class flags on MyApplication for other code to read. flagD is true for large
     * or xlarge layouts. flagY is true when width exceeds height, and flagX otherwise, so a square
     * display counts as flagX. Example: a large device at 2560x1600 gives flagD, flagY and
     * isWideLayout all true; the same device at 1600x2560 gives isWideLayout false.
     */
    fun updateScreenMode() {
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        MyApplication.instance.flagD = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        if (widthPixels > heightPixels) {
            MyApplication.instance.flagX= false
            MyApplication.instance.flagY = true
        } else {
            MyApplication.instance.flagY = false
            MyApplication.instance.flagX= true
        }
        MyApplication.instance.isLargeScreen = MyApplication.instance.flagD
        MyApplication.instance.isTablet = MyApplication.instance.flagD
        MyApplication.instance.isWideLayout = MyApplication.instance.flagD && MyApplication.instance.flagY
    }

    fun openLoginView() {
        val intent = Intent(this, LoginView::class.java)
        startActivity(intent)
    }

    /**
     * Builds an Intent from an intent: URI for the download link, adds the browsable category, and
     * clears any explicit component and selector so the intent can only be resolved through
     * activities that accept browsable intents. parseUri throws URISyntaxException for a malformed
     * string.
     */
    private fun parseBrowsableIntent(uri: String): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        // ANDing with the inverted mask removes the four URI-permission grant flags and keeps
        // every other flag bit, so a flag such as NEW_TASK survives while READ and WRITE grants
        // are cleared.
        intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * Builds the three pages in menu order: the chosen home page at index 0, the video library at
     * 1 and settings at 2. The bottom bar and rail menus must list their items in that same order,
     * because page position and menu index are used interchangeably.
     */
    @SuppressLint("WrongConstant")
    fun initTab() {
        val fragments = ArrayList<Fragment>()

        // A stored value equal to either literal empty marker is reset to server_home_fragment, so
        // after this block the setting holds a real choice.
        if (SpUtil.getSettingStringOrDefault(
                this,
                getString(R.string.home_fragment_choose),
                getString(R.string.server_home_fragment)
            ) == "空"
            || SpUtil.getSettingStringOrDefault(
                this,
                getString(R.string.home_fragment_choose),
                getString(R.string.server_home_fragment)
            ) == "Empty"
        ) {
            val key = getString(R.string.home_fragment_choose)
            val value = getString(R.string.server_home_fragment)
            SpUtil.putSettingString(this, key, value)
        }
        // Any stored value other than server_home_fragment selects EmbyFragment; only that value,
        // or an unset key through the default, selects HomeFragment.
        if (SpUtil.getSettingStringOrDefault(
                this,
                getString(R.string.home_fragment_choose),
                getString(R.string.server_home_fragment)
            ) != getString(R.string.server_home_fragment)
        ) {
            fragments.add(EmbyFragment.newInstance())
        } else {
            fragments.add(HomeFragment.newInstance())
        }
        fragments.add(VideoLibraryFragment.newInstance())
        fragments.add(SettingFragment.newInstance())

        // A new adapter is made on each call, so calling initTab again through the initTab event
        // swaps in new fragment instances.
        binding.viewPager.adapter = MyPageAdapter(
            supportFragmentManager,
            lifecycle
        ).apply {
            this.fragments = fragments
            notifyDataSetChanged()
        }

        // Both menus get their checked item set even when only one of them is visible, so the
        // right item already shows after rotation swaps the rail and the bottom bar.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigationView.menu.getItem(position).isChecked = true
                binding.navigationRail.menu.getItem(position).isChecked = true
            }
        })
    }

    /**
     * Position of the menu item with this id, which is also the index of its page.
     */
    private fun getMenuItemPosition(navigationBarView: NavigationBarView, itemId: Int): Int {
        val menu = navigationBarView.menu
        for (i in 0 until menu.size()) {
            if (menu.getItem(i).itemId == itemId) return i
        }
        // Returns 0 when no item has the id, which lands on the first page.
        return 0
    }

    /**
     * Clears the stored login and returns to the login screen.
     */
    fun advancedLogout() {
        // isLoggedIn is cleared and the four stored credential strings are emptied before
        // LoginView starts. The empty token and account are what onCreate checks, so the next
        // launch also goes to login.
        MyApplication.instance.isLoggedIn = false
        SpUtil.putSettingString(applicationContext, "account", "")
        SpUtil.putSettingString(applicationContext, "password", "")
        SpUtil.putSettingString(applicationContext, "token", "")
        SpUtil.putSettingString(applicationContext, "username", "")
        openLoginView()
        finish()
    }

    /**
     * Only hiding is animated, with a 500 ms bottom slide aimed at the bar alone; showing sets
     * VISIBLE at once because no transition is started on that path.
     */
    fun setBottomNavVisible(visible: Boolean){
        val transition = Slide(Gravity.BOTTOM)
        if(!visible){
            transition.duration = 500
            transition.addTarget(binding.bottomNavigationView)
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }
        binding.bottomNavigationView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Acts only on large screens in landscape, where the layout setup shows the rail; on any other
     * screen the call does nothing.
     */
    fun toggleNavigationRail() {
        val orientation = resources.configuration.orientation
        if (MyApplication.instance.flagD && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.navigationRail.visibility == View.VISIBLE) {
                binding.navigationRail.visibility = View.GONE
            } else {
                binding.navigationRail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows a Material dialog whose positive button text is the url argument; the click action is
     * chosen by matching message against fixed texts. Callers must pass one of those texts exactly
     * for anything beyond dismissal to happen. downloadUrl holds an intent: URI for the upgrade
     * messages and a local file path for the install message. force goes to setCancelable and to
     * UpdateService as an extra.
     */
    fun showConfirmDialog(message: String,url : String,title:String,downloadUrl: String,force: Boolean) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setCancelable(force)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(url) { dialog, _ ->
            run {
                // A message matching none of the branches only dismisses the dialog.
                when (message) {
                    "一切准备就绪，开始刷新？" -> {
                        // Progress on MyApplication is reset to 0 of 1, with the button text as
                        // its title, before UpdateService starts; the service receives force,
                        // downloadUrl, url and message as extras.
                        MyApplication.instance.setProgress(0)
                        MyApplication.instance.setProgressTitle(url)
                        MyApplication.instance.setProgressMax(1)
                        val intent = Intent(this, UpdateService::class.java).apply {
                            putExtra("force", force)
                            putExtra("downloadUrl", downloadUrl)
                            putExtra("url", url)
                            putExtra("message", message)
                        }
                        // Uses startForegroundService on Android O and later, and plain
                        // startService below it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent)
                        } else {
                            startService(intent)

                        }
                    }
                    "直接刷新？(这不会刷新详细信息，可能导致此版本失效)" -> {
                        // Same progress reset and UpdateService start as the branch above; the
                        // message extra is what tells the two requests apart.
                        MyApplication.instance.setProgress(0)
                        MyApplication.instance.setProgressTitle(url)
                        MyApplication.instance.setProgressMax(1)
                        val i = Intent(this@MainActivity, UpdateService::class.java).apply {
                            putExtra("force", force)
                            putExtra("downloadUrl", downloadUrl)
                            putExtra("url", url)
                            putExtra("message", message)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(i)
                        } else {
                            startService(i)
                        }
                    }

                    "请升级应用至最新版本" -> {
                        // Both upgrade messages open downloadUrl as a browsable intent;
                        // startActivity throws ActivityNotFoundException when no app can handle
                        // it.
                        val updateVersion = parseBrowsableIntent(downloadUrl)
                        startActivity(updateVersion)
                    }

                    "请更新应用以修复bug" -> {
                        val updateVersion = parseBrowsableIntent(downloadUrl)
                        startActivity(updateVersion)
                    }

                    "更新已完成，是否安装？" -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // 将downloadUrl路径转为FileProvider提供的content Uri
                            val file = File(downloadUrl)
                            val fileUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
                            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } else {
                            intent.setDataAndType(
                                Uri.parse("file://$downloadUrl"),
                                "application/vnd.android.package-archive"
                            )
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    // Matched against the reauthorized_webdav string resource, which is looked up
                    // at click time. This branch logs out, clearing credentials and finishing this
                    // activity.
                    resources.getString(R.string.reauthorized_webdav)->{
                        advancedLogout()
                    }
                }
                // Dismissal runs after every branch, including those that started another activity
                // or finished this one.
                dialog.dismiss()
            }
        }
        // A dismiss-only negative button is added when there is a download link and force is true.
        // For the reauthorization hint message a cancel button is added instead. If both
        // conditions hold, the later call replaces the earlier button.
        if (downloadUrl.isNotEmpty()&&force) {
            builder.setNegativeButton("下次一定") { dialog, _ ->
                dialog.dismiss()
            }
        }
        if(message==resources.getString(R.string.reauthorized_webdav_hint)){
            builder.setNegativeButton(resources.getString(R.string.cancel)){ dialog, _ ->
                dialog.dismiss()
            }
        }
        // Nothing is shown once the activity is finishing.
        if (!this@MainActivity.isFinishing) {
            val dialog = builder.create()
            dialog.show()
        }
    }

    fun showVersionCheckFailed(mode: Int) {
        // Shows the version-check-failed text with the replay string as button text. With an empty
        // downloadUrl and force false there is no negative button, and the button only dismisses
        // unless that text equals one of the handled messages.
        showConfirmDialog(getString(R.string.version_check_failed), getString(R.string.replay), getString(R.string.default_newest_version), "", false)
    }

    fun showServerError() {
        Toast.makeText(applicationContext, getString(R.string.connect_error), Toast.LENGTH_SHORT).show()
    }

    // Stops event delivery and drops the companion's reference before the activity finishes.
    fun releaseResources() {
        // The isRegistered check keeps unregister from running for a subscriber EventBus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Companion helpers reading instance get null from here until the next onCreate sets it
        // again.
        instance = null
    }

    fun checkVersion(type: Int) {
        // Reads this app's own PackageInfo, which the version-check callback receives together
        // with type and this activity; the request is sent with an empty token.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // The type is passed through to MainActivityVersionCheck1. onCreate passes 1.
        OkHttpUtilForUser.getInstance().getWithTokenAsync(Api.versionCheckUrl, "",MainActivityVersionCheck1(type,this,packageInfo))
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated, so
     * it repeats onCreate's layout choice for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The flags are refreshed before the "uiRefresh" String event is posted, so subscribers
        // that read them see the new values.
        updateScreenMode()
        EventBus.getDefault().post("uiRefresh")
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Navigation-bar flags change only without gesture navigation. Landscape hides the
            // bar; portrait sets only layout-stable, which clears the hide flag.
            if(!SystemTool.isGestureNavigation(applicationContext)){
                binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }

        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(!SystemTool.isGestureNavigation(applicationContext)){
                binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
        // Must stay identical to the block in onCreate. A large screen in landscape gets a
        // horizontal root, the rail and a vertical pager; anything else gets a vertical root, the
        // bottom bar and a horizontal pager.
        if (MyApplication.instance.flagD && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.main.orientation = LinearLayout.HORIZONTAL
            binding.bottomNavigationView.visibility = View.GONE
            binding.navigationRail.visibility = View.VISIBLE
            binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        } else {
            binding.main.orientation = LinearLayout.VERTICAL
            binding.bottomNavigationView.visibility = View.VISIBLE
            binding.navigationRail.visibility = View.GONE
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content transitions must be requested before super.onCreate and before any content is
        // set, or requestFeature throws. The exit callback and the overlay setting prepare the
        // container-transform shared-element animation into activities started from here.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)
        // The platform splashScreen exists only from Android S, so older versions skip the custom
        // exit animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = splashScreen
            splashScreen.setOnExitAnimationListener(SplashExitAnimator())
        }
        // Gesture navigation uses the AndroidX edge-to-edge setup; three-button navigation goes
        // through WindowPreferencesManager instead.
        if(SystemTool.isGestureNavigation(applicationContext)) {
           enableEdgeToEdge()
        }else{
           WindowPreferencesManager(this).applyEdgeToEdge(this.window)
        }
        // The value passed is true only when night mode is in effect. Forced night gives true and
        // forced day false. Following the system reads the current uiMode night bits, and any
        // other mode gives false.
        SystemTool.setNavigationBarAppearance(
            window, when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_YES -> {
                    true
                }

                AppCompatDelegate.MODE_NIGHT_NO -> {
                    false
                }

                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> {
                    applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                }

                else -> {
                    false
                }
            }
        )
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Before Android R, the root fits system windows and the legacy flags lay content out
        // under a light status bar colored with translucent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            binding.root.fitsSystemWindows = true
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            @Suppress("DEPRECATION")
            window.statusBarColor = getColor(R.color.translucent)
        }
        // Set before the login check, so instance is non-null even when this activity finishes at
        // once to show login.
        instance = this
        SystemTool.loadAppConfig(applicationContext)
        updateScreenMode()
        val orientation = resources.configuration.orientation
        // Swiping is off, so pages change only through the menus. An offscreenPageLimit of 2 keeps
        // two pages on each side of the current one alive, which with three pages keeps all of
        // them.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 2

        if (MyApplication.instance.flagD && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.main.orientation = LinearLayout.HORIZONTAL
            binding.bottomNavigationView.visibility = View.GONE
            binding.navigationRail.visibility = View.VISIBLE
            binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        } else {
            binding.main.orientation = LinearLayout.VERTICAL
            binding.bottomNavigationView.visibility = View.VISIBLE
            binding.navigationRail.visibility = View.GONE
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        // Login is required only when both the token and the account are empty; either one alone
        // lets the main screen load. Returning here skips the tabs, the listeners and every
        // background request.
        if (SpUtil.getSettingString(applicationContext, "token")
                .isEmpty()&&SpUtil.getSettingString(applicationContext, "account").isEmpty()
        ) {
            openLoginView()
            finish()
            return
        }
        MyApplication.instance.isLoggedIn = true
        initTab()

        // The rail header's button toggles the rail and takes focus; the ?. chain does nothing if
        // the header or the button is absent.
        binding.navigationRail.headerView?.findViewById<FloatingActionButton>(R.id.big_fab)?.apply {
            setOnClickListener {
                toggleNavigationRail()
            }
            this.requestFocus()
        }
        // Each menu maps the selected item to a page by its index; returning true shows the item
        // as selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            binding.viewPager.currentItem = getMenuItemPosition(binding.bottomNavigationView, item.itemId)
            true
        }
        binding.navigationRail.setOnItemSelectedListener { item ->
            binding.viewPager.currentItem = getMenuItemPosition(binding.navigationRail, item.itemId)
            true
        }
        // Background work starts only after the tabs exist.
        checkVersion(1)

        val account = SpUtil.getSettingString(applicationContext, "account")
        val token = SpUtil.getSettingString(applicationContext, "token")
        // The device model stands in when getOrCreateAndroidId returns an empty string.
        val deviceId = SystemTool.getOrCreateAndroidId(applicationContext).ifEmpty { SystemTool.getDeviceModel() }
        OkHttpUtilForUser.getInstance().getWithTokenAsync("${ Api.userRoleUrl }?account=$account&deviceId=$deviceId", token,RoleCallback(this))
        // Runs on the IO dispatcher and is cancelled along with the activity's lifecycle.
        lifecycleScope.launch (Dispatchers.IO){
            refreshAListTokens(this@MainActivity)
        }
        // Collects the ids of every placed MyAppWidgetProvider widget and hands them to
        // MainActivityUpdatedDeskTop1, which is invoked with the launched coroutine's scope.
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(this, MyAppWidgetProvider::class.java))
        lifecycleScope.launch {
            MainActivityUpdatedDeskTop1(this@MainActivity,appWidgetIds)(this)
        }
        // Runs on the main dispatcher, which the dialog in updateMovieDetail needs; its network
        // calls switch to IO on their own.
        lifecycleScope.launch{
            updateMovieDetail(this@MainActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens here rather than in onStop, so events keep arriving while the
        // activity is stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 is the only request code handled. An empty grantResults counts as denied. On grant,
        // the movie collection pass is retried, still guarded by its one-time flag.
        when (requestCode) {
            1001 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.permissions_denied),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    lifecycleScope.launch{
                        updateMovieDetail(this@MainActivity)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers on every start; the check avoids the exception EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    companion object {
        /**
         * Static reference to the current MainActivity, assigned in onCreate and set to null in
         * releaseResources; readers must handle null.
         */
        @JvmField
        var instance: MainActivity? = null
        /**
         * Posts the stored account and device id as JSON, e.g. {"account":"a1","deviceId":"x9"},
         * with the stored token, using empty strings for missing settings. DeviceCheckCallback
         * receives the response together with the activity.
         */
        fun deviceCheck(mainActivity: MainActivity) {
            val token = SpUtil.getSettingStringOrDefault(
                mainActivity.applicationContext,
                "token",
                ""
            )
            val account = SpUtil.getSettingStringOrDefault(
                mainActivity.applicationContext,
                "account",
                ""
            )
            val deviceId = SystemTool.getOrCreateAndroidId(mainActivity.applicationContext).ifEmpty { SystemTool.getDeviceModel() }
            val map = mapOf("account" to account,
                "deviceId" to deviceId
            )
            OkHttpUtilForUser.getInstance().postJsonWithTokenAsync(Api.deviceCheckUrl ,Gson().toJson(map), token,DeviceCheckCallback(mainActivity))
        }

        @SuppressLint("InflateParams")
        suspend fun updateMovieDetail(mainActivity: MainActivity) {
            val context = mainActivity.applicationContext
            val updateMovieDetail2 = SpUtil.getSettingBoolean(context, "updateMovieDetail2", true)
            if (!updateMovieDetail2) return
            val builder = MaterialAlertDialogBuilder(mainActivity)
            val layoutInflater = mainActivity.layoutInflater
            val view = layoutInflater.inflate(R.layout.progress_indicator2, null)
            builder.setTitle(mainActivity.getString(R.string.loading))
            builder.setMessage(mainActivity.getString(R.string.update_message))
            builder.setView(view)
            builder.setCancelable(false)
            mainActivity.progressDialog = builder.create()
            mainActivity.progressDialog.show()
            val appDatabase = AppDatabase.getDatabase(context)
            val videoDataDaoAll = appDatabase.getMovieDataDao()
            // movieCount sets the paging bound: with 1200 rows the loop asks getPage for 500
            // starting at 0, 500 and 1000, and the whole list is held in memory before any request
            // is made.
            val lastID = videoDataDaoAll.movieCount()
            val movieDataList = ArrayList<MovieData>()
            // 每次分页读取500条
            for (i in 0 until lastID step 500) {
                val deferred = withContext(Dispatchers.IO) {
                    appDatabase.getMovieDataDao().getPage(i, 500)
                }
                movieDataList.addAll(deferred)
            }
            // 逐个更新电影详细信息
            val total = movieDataList.size
            var completed = 0
            // Movies are handled one at a time on the calling dispatcher, with at most one network
            // request in flight.
            movieDataList.forEach { movie ->
                if (movie.collectionId.isEmpty()) {
                    movie.collectionId = movie.videoId
                    movie.collectionName = movie.videoName
                    movie.collectionPosterPath = movie.posterPath
                    movie.collectionBackdropPath = movie.backdropPath
                }
                if (movie.collectionId == movie.videoId) {
                    try{
                        // The body is read on IO; a null body makes !! throw, and the catch below
                        // treats that like any other failure.
                        val detailJson = withContext(Dispatchers.IO) {
                            val url = Api.tmdbMovieUrl(movie.videoId)
                            val request = Request.Builder()
                                .url(url)
                                .build()
                            OkHttpUtilForVideoDetail.getClient().newCall(request).execute().body!!.string()
                        }
                        val movieDetailBean = GsonBuilder().create().fromJson(detailJson, MovieDetailBean::class.java)
                        // When belongs_to_collection is present, the collection's id, name and
                        // images replace the self-collection values, with null images becoming
                        // empty strings. Without it, the self-collection values are saved as they
                        // are.
                        movieDetailBean?.belongs_to_collection?.let { collection ->
                            movie.collectionBackdropPath = collection.backdrop_path ?: ""
                            movie.collectionPosterPath = collection.poster_path ?: ""
                            movie.collectionId = collection.id
                            movie.collectionName = collection.name
                        }
                        appDatabase.getMovieDataDao().updateMovie(movie)
                        // 更新进度
                        completed++
                        val progressValue = (completed * 100) / total
                        mainActivity.progressDialog.findViewById<CircularProgressIndicator>(R.id.progress_indicator)
                            ?.setProgress(progressValue, true)
                        mainActivity.progressDialog.findViewById<TextView>(R.id.progress_text)
                            ?.text = "$progressValue%"
                    }catch (e:Exception){
                        // A failed movie is logged, is not counted in completed and is not saved
                        // in this pass; return@forEach moves on to the next movie.
                        e.printStackTrace()
                        return@forEach
                    }

                } else {
                    // 如果已更新，也要增加完成计数
                    completed++
                }
            }

            // The dialog is dismissed only while the activity is not finishing.
            if (!mainActivity.isFinishing) {
                mainActivity.progressDialog.dismiss()
            }

            SpUtil.putSettingBoolean(context, "updateMovieDetail2", false)
        }
        // Hands one widget its video through MyAppWidgetProvider's update broadcast.
        fun sendWidgetUpdateSnapshotBround(appContext: Context, imageUrl: String, overview: String, videoId: Int, videoName: String, videoType: String, widgetId: Int, sourceType: String) {
            // setClass makes the broadcast explicit, so only MyAppWidgetProvider receives it. The
            // extras carry videoId under "id" and sourceType under "source".
            val intent = Intent("com.pelnolor.afusekt.UPDATE_WIDGET").setClass(appContext, MyAppWidgetProvider::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            intent.putExtra("videoName", videoName)
            intent.putExtra("overview", overview)
            intent.putExtra("videoType", videoType)
            intent.putExtra("id", videoId)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("source", sourceType)
            appContext.sendBroadcast(intent)
        }

        @SuppressLint("LaunchActivityFromNotification")
        fun showMessage(mainActivity: MainActivity, message: String,title:String) {
            // Passes title as the positive button text and the review_cancel string as the dialog
            // title, with no download link and force false. The button does more than dismiss only
            // if message matches one of showConfirmDialog's handled texts.
            val cancelText = mainActivity.resources.getString(R.string.review_cancel)
            mainActivity.showConfirmDialog(message,title,cancelText,"",false)
        }
    }

}
