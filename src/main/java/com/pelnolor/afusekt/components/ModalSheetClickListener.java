/*
 * Click listener that passes the ModalBottomSheetAList it was built with, plus the clicked view,
 * to one of two static handlers on that sheet class, chosen by a fixed index.
 */
package com.pelnolor.afusekt.components;

import android.view.View;

public final class ModalSheetClickListener implements View.OnClickListener {

    public final int index;
    public final ModalBottomSheetAList list;

    public ModalSheetClickListener(ModalBottomSheetAList modalBottomSheetAList, int i) {
        this.index = i;
        this.list = modalBottomSheetAList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ModalBottomSheetAList.dismissFromDragHandle(this.list, view);
                return;
            // Every index except 0 uses the button handler.
            default:
                ModalBottomSheetAList.dismissFromButton(this.list, view);
                return;
        }
    }
}
