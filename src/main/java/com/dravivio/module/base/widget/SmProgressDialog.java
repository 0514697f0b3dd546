/*
 * Shows a modal loading dialog with a message, a cancel view and an image that spins while the
 * dialog is up. The Builder holds the context and the last created dialog only through weak
 * references. create() inflates the layout and wires the cancel and dismiss handling; show()
 * creates a dialog, starts the rotation animator on it and shows it. Dismissing the dialog, by the
 * cancel view or otherwise, stops and drops that animator.
 */
package com.dravivio.module.base.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivio.module.base.R;

import java.lang.ref.WeakReference;

public class SmProgressDialog extends Dialog {

    /**
     * Set by the builder; once it is null, the animator's update listener cancels the animation.
     */
    protected ImageView loadingView;
    /**
     * Kept on the dialog so the dismiss listener can cancel the animator that show() attached.
     */
    private ValueAnimator valueAnimator;

    protected SmProgressDialog(Context context) {
        super(context);
    }

    protected SmProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Default text; an empty or null message leaves the layout's own text in place.
         */
        private String message = "请稍等...";                  // 进度条信息
        private boolean cancelable = true;              // 是否可以取消
        private boolean dimBehind = true;               // 背景是否变灰
        /**
         * Held weakly, so the builder does not keep the context alive; once it is collected,
         * create() returns null.
         */
        private WeakReference<Context> conTextWeak;
        /**
         * Points to the dialog from the latest create() call, which show() then animates and
         * shows.
         */
        private WeakReference<SmProgressDialog> dialogWeak;

        public Builder(Context context) {
            conTextWeak = new WeakReference<>(context);
        }

        /**
         * 设置显示进度信息，默认是显示的
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置对话框是否可以取消
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return this;
        }

        /**
         * 创建带进度条的Dialog
         *
         * @return
         */
        public SmProgressDialog create() {
            // Returns null when the context is no longer reachable.
            if (conTextWeak == null || conTextWeak.get() == null) {
                return null;
            }
            // 这里使用自定义的样式
            final SmProgressDialog dialog = new SmProgressDialog(conTextWeak.get(), R.style.dialog);
            // 设置Dialog的布局
            View view = LayoutInflater.from(conTextWeak.get()).inflate(R.layout.custom_progress_dialog_layout, null, false);
            // 设置Dialog的信息
            if (!TextUtils.isEmpty(message)) {
                TextView msgText = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
                msgText.setText(message);
            }
            dialog.setContentView(view);
            if (!dimBehind && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            dialog.loadingView = (ImageView) view.findViewById(R.id.loadingImageView);
            // With cancelable false, back presses no longer cancel, but the cancel view still
            // closes the dialog, because it calls dismiss() directly.
            dialog.setCancelable(cancelable);
            view.findViewById(R.id.id_tv_loading_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    release();
                }
            });

            // Runs on every dismissal, including one that follows a cancel, so the animator stops
            // however the dialog closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogInterface instanceof SmProgressDialog) {
                        SmProgressDialog instance = (SmProgressDialog) dialogInterface;
                        if (instance.valueAnimator != null) {
                            instance.valueAnimator.cancel();
                            instance.valueAnimator = null;
                        }
                    }
                    release();
                }
            });

            dialogWeak = new WeakReference<>(dialog);
            return dialog;
        }

        private void release() {
        }

        /**
         * Each call builds a new dialog through create(), starts its animator and then shows it;
         * returns null when no dialog can be reached.
         */
        public SmProgressDialog show() {
            create();
            final SmProgressDialog dialog;
            if (dialogWeak == null || dialogWeak.get() == null) {
                dialog = null;
            } else {
                dialog = dialogWeak.get();
                if (dialog.valueAnimator != null) {
                    dialog.valueAnimator.cancel();
                }
                // 0 to 360 degrees over 400 ms at constant speed is one full turn, about 2.5 turns
                // per second, repeated until the dismiss listener cancels it.
                dialog.valueAnimator = ValueAnimator.ofFloat(0, 360);
                dialog.valueAnimator.setDuration(400);
                dialog.valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                dialog.valueAnimator.setInterpolator(new LinearInterpolator());
                dialog.valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value runs from 0 to 360 and is used directly as the
                        // rotation in degrees.
                        float degree = (float) animation.getAnimatedValue();
                        if (dialog.loadingView != null) {
                            dialog.loadingView.setRotation(degree);
                        } else {
                            animation.cancel();
                        }
                    }
                });
                dialog.valueAnimator.start();
                dialog.show();
            }

            return dialog;
        }
    }
}
