/*
 * Runnable holding a ModalBottomSheetAList that, when run, passes it to one of two static methods
 * on a helper class. Index 0 picks the first, and any other value picks the second.
 */
package com.pelnolor.afusekt.components;

public final class ModalSheetRunnable implements Runnable {

    public final int index;
    public final ModalBottomSheetAList list;

    public ModalSheetRunnable(ModalBottomSheetAList modalBottomSheetAList, int i) {
        this.index = i;
        this.list = modalBottomSheetAList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                ModalBottomSheetAList$onViewCreated$4$4.showConnectError(this.list);
                return;
            default:
                ModalBottomSheetAList$onViewCreated$4$4.dismissSheet(this.list);
                return;
        }
    }
}
