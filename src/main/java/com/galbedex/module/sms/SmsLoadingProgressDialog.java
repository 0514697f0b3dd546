/*
 * Builds and shows a titleless loading dialog whose lifetime is tied to an RxJava2 Disposable. The
 * Builder collects the message, cancelability, dimming choice and subscription. Then create()
 * inflates the layout into a dialog using a weakly held context. show() runs create() and shows
 * the dialog it reads back through a weak reference. Cancelling or dismissing the dialog calls
 * release(), which disposes the subscription so the pending work stops with the dialog.
 */
package com.galbedex.module.sms;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class SmsLoadingProgressDialog extends Dialog {



    protected SmsLoadingProgressDialog(Context context) {
        super(context);
    }

    protected SmsLoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 自定义全局loadingdialog
     */
    public static class Builder {
        /**
         * The context is held weakly so the builder does not keep it alive; once it is collected,
         * create() and show() both return null.
         */
        private WeakReference<Context> conTextWeak;

        /**
         * A null or empty message leaves the text that the layout itself defines.
         */
        private String message ="请稍等";

        private boolean cancelable = true;
        private boolean dimBehind=false;

        /**
         * Weak handle to the last dialog built; show() reads the dialog back through it, so show()
         * can return null.
         */
        private WeakReference<SmsLoadingProgressDialog> dialogWeak;
        private Disposable subscription;//rxjava2 订阅消息



        public Builder(Context context) {
            conTextWeak = new WeakReference<>(context);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return this;
        }

        /**
         * The listeners read this field only when they fire, so it may be set before or after the
         * dialog is created.
         */
        public Builder setSubscription(Disposable subscription) {

            this.subscription = subscription;
            return this;
        }

        public  SmsLoadingProgressDialog create() {

            if (conTextWeak == null || conTextWeak.get() == null) {
                return null;
            }

            final SmsLoadingProgressDialog dialog = new SmsLoadingProgressDialog(conTextWeak.get(), R.style.sms_loading_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View dialogView = LayoutInflater.from(conTextWeak.get()).inflate(R.layout.sm_sms_progress_dialog_layout, null, false);
            if(!TextUtils.isEmpty(message)){
                TextView tvMsg = dialogView.findViewById(R.id.id_tv_loadingmsg);
                tvMsg.setText(message);
            }
            dialog.setContentView(dialogView);

            // 不需要背景变暗时清除变暗标志
            if (!dimBehind){
                // getWindow() can be null, so the flag is cleared only when a window exists.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            dialog.setCancelable(cancelable);


            // Cancelling also dismisses, so release() can run twice; its checks make the second
            // run do nothing.
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    release();
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    release();
                }
            });


            dialogWeak = new WeakReference<SmsLoadingProgressDialog>(dialog);

            return dialog;
        }


        private void release() {

            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
            // Dropping the reference means another dialog from this builder has no subscription
            // unless one is set again.
            subscription = null;
        }

        public SmsLoadingProgressDialog show(){

            create();
            SmsLoadingProgressDialog dialog = getDialog();
            if (dialog!=null){

                dialog.show();
            }

            return dialog;
        }

        private SmsLoadingProgressDialog getDialog() {

            if (dialogWeak != null && dialogWeak.get() != null) {
                return dialogWeak.get();
            } else {
                return null;
            }
        }
    }
}
