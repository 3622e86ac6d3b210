package androidx.media3.exoplayer.analytics

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelnolor.afusekt.bean.MediaServiceRefresh
import com.pelnolor.afusekt.mainView.activity.EJActivity
import org.greenrobot.eventbus.EventBus

/**
 * The app's own menu listener for EJActivity's search bar (kind 4): a tap reloads the pages of the
 * current source, as EmbyFragment rebuilds its tabs; the category page only when it was added.
 */
class i(private val kind: Int, private val activity: EJActivity, private val mediaCategoryFlag: Boolean) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Without a current source there is nothing to reload; returning false leaves the click
        // unhandled.
        val id = activity.videoSourceId ?: return false
        // Types 1 and 2 are posted on every tap; type 3 only when mediaCategoryFlag is set.
        EventBus.getDefault().post(MediaServiceRefresh(1, id))
        EventBus.getDefault().post(MediaServiceRefresh(2, id))
        if (mediaCategoryFlag) EventBus.getDefault().post(MediaServiceRefresh(3, id))
        return true
    }
}
