/*
 * Stand-in for DanmakuFlameMaster's DanmakuView, the danmaku (scrolling comment) renderer: no registry serves that
 * library. A plain empty View, so that the player layouts inflate; it draws no comments.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {
    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
