package androidx.media3.exoplayer.analytics

import androidx.appcompat.widget.PopupMenu

/**
 * The app's own dismiss listener for its setting popups (kind 27: MediaSettingView's line choice).
 * A pick is stored by the menu's item listener, so closing the menu leaves nothing to undo.
 */
class m(private val kind: Int) : PopupMenu.OnDismissListener {
    /**
     * This runs on a pick and on a cancel alike, so it must not undo anything.
     */
    override fun onDismiss(menu: PopupMenu?) {
    }
}
