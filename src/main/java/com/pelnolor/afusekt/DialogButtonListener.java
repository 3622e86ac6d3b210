/*
 * Handles a dialog-button click by a fixed index chosen at construction, so one class can serve as
 * the click listener for many dialogs. Each index maps to one branch in onClick. Cases 2 to 6, 21
 * and 22 forward the dialog and the clicked-button id to static handlers in
 * VideoSourceConfigDialog or VideoLibraryFragment. Every other case dismisses the dialog directly.
 * The index is final, so a listener's behaviour cannot change after creation, and any unlisted
 * index falls through to plain dismissal.
 */
package com.pelnolor.afusekt;

import android.content.DialogInterface;

import com.pelnolor.afusekt.base.BaseActivity;
import com.pelnolor.afusekt.components.VideoSourceConfigDialog;
import com.pelnolor.afusekt.mainView.activity.AccountView;
import com.pelnolor.afusekt.mainView.activity.AllVideoView;
import com.pelnolor.afusekt.mainView.activity.LoginView;
import com.pelnolor.afusekt.mainView.activity.MediaSettingView;
import com.pelnolor.afusekt.mainView.activity.MovieInfoEditView;
import com.pelnolor.afusekt.mainView.activity.MpvSettingView;
import com.pelnolor.afusekt.mainView.activity.VideoDetailView;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;
import com.pelnolor.afusekt.mainView.fragments.VideoLibraryFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch taken in onClick. Values 0 to 28 have their own case, and every other int
     * goes to default.
     */
    public final int index;

    /**
     * Each call site picks its own index, so two listeners built with the same number behave the
     * same whichever dialog they are attached to.
     */
    public DialogButtonListener(int i) {
        this.index = i;
    }

    /**
     * Android calls this with the dialog and the clicked button's identifier: a negative BUTTON_*
     * constant, or an item position for list dialogs. Only the delegating cases pass that
     * identifier on.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: {
                MainActivity instance = MainActivity.instance;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                int flag = BaseActivity.flag;
                dialogInterface.dismiss();
                return;
            }
            // Cases 2 to 6 each hand the dialog and the button identifier to a differently named
            // static handler in VideoSourceConfigDialog, instead of dismissing here.
            case 2:
                VideoSourceConfigDialog.dismissWebdavDialog(dialogInterface, i);
                return;
            case 3:
                VideoSourceConfigDialog.dismissJellyfinDialog(dialogInterface, i);
                return;
            case 4:
                VideoSourceConfigDialog.dismissEmbyDialog(dialogInterface, i);
                return;
            case 5:
                VideoSourceConfigDialog.dismissSmbDialog(dialogInterface, i);
                return;
            case 6:
                VideoSourceConfigDialog.dismissAListDialog(dialogInterface, i);
                return;
            case 7: {
                int flag = AccountView.flag;
                dialogInterface.dismiss();
                return;
            }
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10: {
                int startIndex = AllVideoView.startIndex;
                dialogInterface.dismiss();
                return;
            }
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                dialogInterface.dismiss();
                return;
            case 13: {
                int flag = LoginView.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                int defaultIndex = MediaSettingView.defaultIndex;
                dialogInterface.dismiss();
                return;
            }
            case 15: {
                int flag = MovieInfoEditView.flag;
                dialogInterface.dismiss();
                return;
            }
            case 16: {
                int flag = MovieInfoEditView.flag;
                dialogInterface.dismiss();
                return;
            }
            case 17: {
                int defaultOption = MpvSettingView.defaultOption;
                dialogInterface.dismiss();
                return;
            }
            case 18: {
                int defaultMode = VideoDetailView.defaultMode;
                dialogInterface.dismiss();
                return;
            }
            case 19: {
                int defaultMode = VideoDetailView.defaultMode;
                dialogInterface.dismiss();
                return;
            }
            case 20: {
                int seekStep = PlayViewMpv.seekStep;
                dialogInterface.dismiss();
                return;
            }
            // Cases 21 and 22 delegate to VideoLibraryFragment, so whether the dialog closes
            // depends on those handlers.
            case 21:
                VideoLibraryFragment.cancelDialog(dialogInterface, i);
                return;
            case 22:
                VideoLibraryFragment.dismissDialog(dialogInterface, i);
                return;
            case 23:
                dialogInterface.dismiss();
                return;
            case 24:
                dialogInterface.dismiss();
                return;
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            // Any index without a case, including negatives, still dismisses, so an unknown index
            // never leaves the dialog open. Example: index 40 reaches here and behaves like index
            // 8.
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
