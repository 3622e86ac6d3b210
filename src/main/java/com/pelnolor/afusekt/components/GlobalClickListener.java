/*
 * Routes a view click, by an index fixed at construction, to a static click handler or closes the
 * app's tracked activities. Indices 0 to 2 go to ModalBottomSheetAList and 3 to 10 go to
 * VideoSourceConfigDialog. Index 11 finishes the activities held by MyApplication, and anything
 * else reaches HomeFragment.
 */
package com.pelnolor.afusekt.components;

import android.app.Activity;
import android.view.View;

import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.mainView.activity.VideoBrowser;
import com.pelnolor.afusekt.mainView.fragments.HomeFragment;


public final class GlobalClickListener implements View.OnClickListener {

    /**
     * Branch selector. Values outside 0 to 11 all take the HomeFragment default.
     */
    public final int index;

    public GlobalClickListener(int i) {
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ModalBottomSheetAList.noOpClick2(view);
                return;
            case 1:
                ModalBottomSheetAList.noOpClick3(view);
                return;
            case 2:
                ModalBottomSheetAList.noOpClick4(view);
                return;
            case 3:
                VideoSourceConfigDialog.onEmbyButtonClick(view);
                return;
            case 4:
                VideoSourceConfigDialog.onPlexHintClick(view);
                return;
            case 5:
                VideoSourceConfigDialog.onPlexTertiaryClick(view);
                return;
            case 6:
                VideoSourceConfigDialog.onEmbyHintClick(view);
                return;
            case 7:
                VideoSourceConfigDialog.onPlexSecondaryClick(view);
                return;
            case 8:
                VideoSourceConfigDialog.onEmbySecondaryClick(view);
                return;
            case 9:
                VideoSourceConfigDialog.onAListHintClick(view);
                return;
            case 10:
                VideoSourceConfigDialog.onWebdavHintClick(view);
                return;
            case 11:
                Object browser = VideoBrowser.Companion.getInstance();
                Object shared = MyApplication.Companion.getInstanceLazy();
                // Finish every activity the application keeps track of
                for (Activity activity : MyApplication.Companion.getInstance().getList()) {
                    // Null entries are skipped so one empty slot does not stop the loop. finish
                    // only requests closure, so the activities close after this method returns.
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return;
            // For example, index 12 or -1 both reach HomeFragment.onNavigationClick.
            default:
                HomeFragment.onNavigationClick(view);
                return;
        }
    }
}
