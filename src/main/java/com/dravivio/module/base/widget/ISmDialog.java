package com.dravivio.module.base.widget;

/**
 * A dialog that SmDialogQueueManager can show, dismiss and follow to its dismissal.
 */
public interface ISmDialog {

    void needShow();

    void needDismiss();

    boolean isShowing();

    /**
     * Every dismissal is reported through this listener, which is how the queue follows the
     * dialog.
     */
    void setOnDialogDismissListener(SmDialogQueueManager.OnDialogDismissListener onDialogDismissListener);
}
