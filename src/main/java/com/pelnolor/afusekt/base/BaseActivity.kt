/*
 * Provides a generic base activity that creates its view binding from a factory lambda and sets up
 * the window in onCreate. Setup picks edge-to-edge or inset margins based on the navigation mode,
 * and sets the navigation bar's look from the night mode. It then builds a loading dialog and
 * calls initViews and initData, in that order. It also offers helpers that open URLs or videos
 * through system intents, enter immersive mode, and maintain the movie, TV and play-history
 * tables. deleteVideoByVideoSourceNull switches to the IO dispatcher itself, while
 * deletePlayHistory and updateWatchStatus run their DAO calls on whatever thread calls them.
 */
package com.pelnolor.afusekt.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.CategoryDeal
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.pelnolor.afusekt.tools.WindowPreferencesManager
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("unchecked_cast")
open class BaseActivity<VB : ViewBinding>(private val block: (LayoutInflater) -> VB) :
    AppCompatActivity() {
    companion object {
        // Read by DialogButtonListener case 1.
        const val flag = 0
    }
    lateinit var windowAttributes: WindowManager.LayoutParams

    /**
     * The binding is inflated once, on first access, and onCreate hands this same instance to
     * setContentView. Subclasses therefore see the views that are on screen.
     */
    val binding: VB by lazy {
        block.invoke(layoutInflater)
    }
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED. The result callback is empty, so whatever the chosen
     * player returns is ignored.
     */
    private val chooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }


    var currentView: View? = null
    var alertDialog: AlertDialog? = null
    fun getViewBinding(): VB {
        return binding
    }


    open fun initViews() {

    }

    open fun initData() {

    }

    fun isPlaybackSettingOn(): Boolean {
        return SpUtil.getInstance()
            .getSettingBoolean(this, getString(R.string.show_original_video), false)
    }

    fun isPipEnabled(): Boolean {
        // The setting key depends on the locale's language: "en" reads one key and every other
        // language reads the other. The two keys are stored as separate preference entries.
        return if (CategoryDeal.getLocale(this).language == "en") SpUtil.getInstance()
            .getSettingBoolean(this@BaseActivity, "Picture within picture", false)
        else SpUtil.getInstance()
            .getSettingBoolean(this@BaseActivity, "自动小窗", false)
    }

    open fun focusGet(view: View) {
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }


    fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Checking resolveActivity first means startActivity is never called without a handler,
        // which would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            // Handle case where no application can handle the intent
            Toast.makeText(
                this,
                "No application can handle this request. Please install a web browser.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * The intent is wrapped in a chooser, so the user picks a player each time rather than a
     * default app opening directly.
     */
    fun openWithPlayer(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(uri), "video/*")
        }

        // 检查是否有应用可以处理这个 Intent
        if (intent.resolveActivity(packageManager) != null) {
            // 创建一个选择器让用户选择应用
            val chooser = Intent.createChooser(intent, "选择播放器")
            chooserLauncher.launch(chooser)
        } else {
            Toast.makeText(this, "没有应用可以处理该操作", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Three layers are applied. The cutout mode is set on P and newer, the legacy visibility flags
     * are set on every version, and on R and newer the insets controller also hides the bars, with
     * a swipe showing them briefly.
     */
    fun hideSystemUi() {
        val params = window.attributes
        // Allow the app to use the full screen boundaries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Reassigning the attributes is what makes the window apply the changed cutout mode;
        // editing the returned params alone does not.
        window.attributes = params

        // These flags ensure that the activity can use the entire screen's drawing area.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.decorView.windowInsetsController
            controller?.hide(WindowInsets.Type.systemBars())
            controller?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }


    fun goTo(classIs: Class<out Activity>) {
        val intent = Intent(this, classIs)
        startActivity(intent)
    }

    // 按视频源删除
    suspend fun deleteVideoByVideoSourceNull(source: String) {
        // The toast is shown before the switch to IO. The caller must therefore be on a thread
        // with a Looper, such as the main thread, because Toast needs one.
        Toast.makeText(
            applicationContext, resources.getString(R.string.model_db_del_ing), Toast.LENGTH_LONG
        ).show()
        withContext(Dispatchers.IO) {
            val deleteMovie = AppDatabase.getDatabase(applicationContext)
                .getMovieDataDao().getBySourceId(source)
            val deleteTv = AppDatabase.getDatabase(applicationContext)
                .getTvDataDao().getBySourceId(source)
            // Movie history rows are keyed by sourceFiles, while TV rows below use the name built
            // by NameTools.getTvDataName.
            deleteMovie.forEach {
                deletePlayHistory(
                    it.sourceFiles,
                )
            }
            deleteTv.forEach {
                deletePlayHistory(NameTools.getTvDataName(it))
            }
            // The source's movie and TV rows go too, after their play-history entries keyed by
            // sourceFiles or the TV name.
            AppDatabase.getDatabase(applicationContext)
                .getMovieDataDao().deleteMovie(deleteMovie)
            AppDatabase.getDatabase(applicationContext)
                .getTvDataDao().deleteTv(deleteTv)
        }
    }

    // 播放记录删除
    fun deletePlayHistory(id: String) {
        // A lookup that finds nothing makes this a no-op, so an unknown id is harmless. It runs
        // synchronously on the calling thread.
        val playHistory = AppDatabase.getDatabase(applicationContext)
            .getPlayHistoryDao().findHistoryByPath(id)
        if (playHistory != null) {
            AppDatabase.getDatabase(applicationContext)
                .getPlayHistoryDao().deleteHistory(playHistory)
        }
    }

    // 观看状态修改
    fun updateWatchStatus(
        movie: Any, type: String, historyId: String, isWatched: Boolean
    ) {
        // type chooses the cast: "movie" or "tv". Any other string skips both branches and only
        // touches the history table. A type that does not match the object throws
        // ClassCastException.
        if (type == "movie") {
            val item = movie as MovieData
            item.finish = isWatched
            item.see = isWatched
            item.subtitlePath = ""
            AppDatabase.getDatabase(applicationContext)
                .getMovieDataDao().updateMovie(item)
        }
        if (type == "tv") {
            val item = movie as TvData
            // 获取同季/类型的数据列表
            val dataList = if (item.tvID.isNotEmpty()) {
                AppDatabase.getDatabase(applicationContext)
                    .getTvDataDao().tvListByTvId(item.tvID)
            } else {
                AppDatabase.getDatabase(applicationContext)
                    .getTvDataDao().tvListByFileName(item.fileName)
            }
            // 第一步，更新当前点击的tv
            dataList.forEach {
                // Only the row whose id matches the clicked item is reset. The passed item object
                // itself is not saved; its matching copy in dataList is.
                if (it.id == item.id) {
                    it.see = isWatched
                    it.finish = isWatched
                    // 重置状态
                    it.progress = 0L
                    it.progressTotal = 0L
                    it.subtitlePath = ""

                }
            }
            // 第二步，处理同季的标记
            dataList.forEach {
                // Example: with isWatched false, say episode 2 has progress 120 and is unfinished,
                // and the clicked episode was just reset to 0. Every unfinished row then gets see
                // = true, because some row has progress above 0. Finished rows stay true either
                // way. If every progress were 0, the unfinished rows would get false. With
                // isWatched true, every row becomes true.
                it.see = isWatched
                // 标记为未看，且，如果不是点击的看过
                if (!isWatched) {
                    // 遍历同季的，如果有任一点开过（进度>0），则认为该剧已看
                    if (!it.finish) {
                        it.see = dataList.any { item -> item.progress > 0L }
                    } else {
                        it.see = true
                    }
                }
            }
            // 第三步，更新
            AppDatabase.getDatabase(applicationContext)
                .getTvDataDao().updateTv(dataList)
        }
        // 处理histroy表相关的记录
        if (!isWatched) {
            // Unwatching removes the history row completely; watching keeps it but sets progress
            // to progressTotal.
            deletePlayHistory(historyId)
        } else {
            // 标记为已看，则将播放历史记录的进度同步为总进度
            AppDatabase.getDatabase(applicationContext)
                .getPlayHistoryDao().findHistoryByPath(historyId)?.apply {
                    this.finish = true
                    this.progress = progressTotal
                    AppDatabase.getDatabase(applicationContext)
                        .getPlayHistoryDao().updateHistory(this)
                }
        }
    }


    /**
     * The positive button is labelled with the source text. Pressing it clears the app cache and
     * Glide's disk cache on the IO dispatcher, because Glide refuses to clear the disk cache on
     * the main thread.
     */
    fun showWaring(name: String, source: String) {
        MaterialAlertDialogBuilder(this).setTitle(resources.getString(R.string.model_db_rm_title))
            .setMessage(name)
            .setNegativeButton(getString(R.string.util_refresh_cancel_button)) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }.setPositiveButton(source) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                // 清理缓存及图片磁盘缓存（需在后台线程执行）
                this.lifecycleScope.launch(Dispatchers.IO) {
                    SystemTool.clearCache(applicationContext)
                    Glide.get(applicationContext).clearDiskCache()
                }
            }.create().show()
    }

    /**
     * This callback runs only for configuration changes the activity handles itself. Flags are
     * changed only under three-button navigation: landscape hides the navigation bar, and portrait
     * replaces that with LAYOUT_STABLE, which shows it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //监听并控制旋转
        val configuration: Configuration = this.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!SystemTool.isGestureNavigation(applicationContext)) {
                @Suppress("DEPRECATION")
                getViewBinding().root.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!SystemTool.isGestureNavigation(applicationContext)) {
                @Suppress("DEPRECATION")
                getViewBinding().root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0.通用准备
        if (SystemTool.isGestureNavigation(applicationContext)) {
            enableEdgeToEdge()
        } else {
            val windowManager = WindowPreferencesManager(this)
            windowManager.applyEdgeToEdge(window)
        }
        // 当前是否为深色模式
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        // For follow-system or unspecified, the current uiMode night bits decide. Otherwise only
        // MODE_NIGHT_YES counts as dark; for example, MODE_NIGHT_NO gives false.
        val isS = when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED ->
                (applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            else -> nightMode == AppCompatDelegate.MODE_NIGHT_YES
        }
        SystemTool.setNavigationBarAppearance(window, isS)
        // Below R, the status bar is made transparent and laid out behind content with legacy
        // flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = getColor(R.color.transparent)
        }
        // 1.加载布局
        setContentView(binding.root)
        // 2.设置边距
        if (!SystemTool.isGestureNavigation(applicationContext)) {
            // Only under three-button navigation is the root pushed inside the system bars with
            // margins. Returning CONSUMED stops child views from receiving the same insets again.
            ViewCompat.setOnApplyWindowInsetsListener(getViewBinding().root) { v, windowInsets ->
                val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
                // Apply the insets as a margin to the view. Here the view is assumed to be the
                // root view of the activity, so that all views contained with the activity
                // are indented by the system window insets thus avoiding overlapping with
                // system views.
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = insets.left
                    rightMargin = insets.right
                    topMargin = insets.top
                    bottomMargin = insets.bottom
                }
                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                WindowInsetsCompat.CONSUMED
            }
        }
        //  3. 初始化loading
        alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .let {
                // The progress indicator is found with a nullable lookup, so the show and dismiss
                // listeners use safe calls and do nothing if the layout lacks that id.
                val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null)
                val progressBar = dialogView.findViewById<CircularProgressIndicator>(R.id.progress_bar)
                it.setView(dialogView).create().apply {
                    setOnShowListener { progressBar?.show() }
                    setOnDismissListener { progressBar?.hide() }
                }
            }
        // 再开始后续特例操作
        initViews()
        // Captured only after initViews, so initData can rely on it. Reading it
        // earlier throws, because it is lateinit.
        windowAttributes = window.attributes
        initData()
    }

    /**
     * This runs for every view the factory creates, so currentView holds the parent from the most
     * recent call, which can be null for a root view. Marked final so subclasses cannot bypass
     * this recording.
     */
    final override fun onCreateView(
        parent: View?, name: String, context: Context, attrs: AttributeSet
    ): View? {
        currentView = parent
        return super.onCreateView(parent, name, context, attrs)
    }


}
