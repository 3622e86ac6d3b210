/*
 * Acts as the dialog button handler for two screens and picks its behaviour from the kind set by
 * whichever public constructor was used. The account constructor stores the path string in target,
 * the AccountView in data and a callback in extra. Its branch compares the dialog message with
 * string resources to decide whether to clear favourites, log out, re-insert play history or
 * request account deletion. The movie constructor stores the edit view, the movie data and the
 * database, and its branch passes them to saveDiyTv in a coroutine.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SpUtil
import kotlinx.coroutines.launch

/**
 * The untyped fields are cast back in onClick, so kind must match how they were filled; only the
 * two secondary constructors set them.
 */
class DialogClickHandler private constructor(
    private val kind: Int,
    private val target: Any?,
    private val data:Any?,
    private val message: String,
    private val extra: Any?):DialogInterface.OnClickListener{

    constructor(
        message: String, view: AccountView, string: String, function: () -> Unit):
            this(0,string, view, message,function)

    constructor(
        view: MovieInfoEditView, movieData: MovieData, message: String,
        appDatabase: AppDatabase):this(1,view, movieData, message,appDatabase)


    override fun onClick(dialogInterface: DialogInterface?, ints: Int) {
        when(kind){
            0 -> {
                val context = data as AccountView
                val path = target as String
                val function = extra as () -> Unit
                // Messages are matched by text against resolved resources, so the caller must pass
                // exactly the string shown in the dialog; favourites are cleared only when the
                // path also equals the videoStar resource.
                if (message == context.getString(R.string.areYouSureClearFavorite)) {
                    //清空收藏
                    if (path == context.getString(R.string.videoStar)) {
                        function()
                    }
                }
                if (message == context.resources.getString(R.string.requestQuit)) {
                    context.alertDialog?.show()
                    val token = SpUtil.getInstance().getSettingStringOrDefault(
                        context.applicationContext,
                        "token",
                        ""
                    )
                    // Running the logout in lifecycleScope ties it to the AccountView's lifecycle,
                    // so it is cancelled if the activity is destroyed.
                    context.lifecycleScope.launch {
                        AccountLogOut(context, token)
                    }
                }
                if (message == context.resources.getString(R.string.requestImport)) {
                    // Reads every row from the play-history DAO, drops the null entries and passes
                    // the resulting list back to the same DAO's insertHistories.
                    val mDb = AppDatabase.getInstance(context.applicationContext)
                    val mDao = mDb.getPlayHistoryDao()
                    mDao.insertHistories(
                        AppDatabase.getInstance(context.applicationContext).getPlayHistoryDao().getAll().filterNotNull()
                    )
                }
                if (message == context.resources.getString(R.string.areYouSureDeleteAccount)) {
                    context.alertDialog?.show()
                    val token = SpUtil.getInstance().getSettingString(
                        context.applicationContext,
                        "token"
                    )
                    OkHttpUtilForUser.getInstance().getWithTokenAsync(
                        "https://api.example/afuse/userDelete?account=${context.account}",
                        token,
                        AccountWarningCallback(context)
                    )
                }
            }
            else -> {
                val context = target as MovieInfoEditView
                val movieData = data as MovieData
                val appDatabase = extra as AppDatabase
                context.lifecycleScope.launch {
                    context.saveDiyTv(movieData, message, appDatabase)
                }
            }
        }
    }

}
