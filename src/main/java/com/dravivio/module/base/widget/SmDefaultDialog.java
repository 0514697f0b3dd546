/*
 * Builds and shows a confirmation dialog with two buttons or a single bottom button, from options
 * collected in a builder, and lets the queue manager show and dismiss it through ISmDialog. The
 * Builder fills an AlertParams; create() passes it to the private constructor and then calls
 * init(), which inflates the layout and wires the buttons from those params. show() installs a
 * dismiss listener that forwards to the listener set by the queue manager. dismiss() drops the
 * params, so later clicks run no listener. needShow() and needDismiss() just route to show() and
 * dismiss().
 */
package com.dravivio.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravivio.module.base.R;

public class SmDefaultDialog extends Dialog implements ISmDialog {

    /**
     * Holds the builder's own params object rather than a copy; dismiss() sets this to null, which
     * is why every click handler checks it before use.
     */
    private AlertParams P;
    /**
     * Set by the queue manager through setOnDialogDismissListener(); stays null when the dialog is
     * used on its own.
     */
    private SmDialogQueueManager.OnDialogDismissListener onDialogDismissListener;

    private SmDefaultDialog(AlertParams P) {
        super(P.mContext, R.style.custom_dialog_style);
        this.P = P;
    }

    /**
     * create() calls this once, right after construction and before any show(). Title and button
     * texts are replaced only when the given value is non-empty, so the layout's own texts act as
     * defaults, while the message is always set, even to null.
     */
    private void init() {
        if (P == null) {
            dismiss();
            return;
        }
        View view = LayoutInflater.from(P.mContext).inflate(R.layout.dialog_default_sm, null);
        setContentView(view);
        // Dimming stays on by default and is cleared only when the builder turned it off and a
        // window exists.
        if (!P.dimBehind && getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // On API 21 and up a themed round background is used; below that, a white round one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.dialog_sm_bg).setBackgroundResource(R.drawable.layout_round_theme_background_color);
        } else {
            findViewById(R.id.dialog_sm_bg).setBackgroundResource(R.drawable.button_round_white);
        }
        TextView tvTitle = (TextView) findViewById(R.id.dialog_sm_title);
        TextView tvContent = (TextView) findViewById(R.id.dialog_sm_content);
        TextView tvPositive = (TextView) findViewById(R.id.dialog_sm_positive);
        TextView tvNegative = (TextView) findViewById(R.id.dialog_sm_negative);
        TextView tv1Btn = (TextView) findViewById(R.id.dialog_sm_bottom_1btn);

        if (!TextUtils.isEmpty(P.title)) {
            tvTitle.setText(P.title);
        }
        tvContent.setText(P.message);

        if (!TextUtils.isEmpty(P.mPositiveButtonText)) {
            tvPositive.setText(P.mPositiveButtonText);
        }
        // The positive listener is called without dismissing the dialog, and with no listener the
        // click does nothing, so a listener has to dismiss the dialog itself if it should close.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click path checks P for null, because dismiss() clears it while the dialog
                // can still receive a click.
                if (P != null && P.mPositiveButtonListener != null) {
                    P.mPositiveButtonListener.onClick(SmDefaultDialog.this, R.id.dialog_sm_positive);
                }
            }
        });

        // With the positive button hidden, both side buttons are hidden and the single bottom
        // button acts as the negative one, reporting the bottom button's id to the listener rather
        // than the negative id.
        if (!P.showPositiveButton) {
            if (!TextUtils.isEmpty(P.mNegativeButtonText)) {
                tv1Btn.setText(P.mNegativeButtonText);
            }
            tvNegative.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
            tv1Btn.setVisibility(View.VISIBLE);
            tv1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P != null && P.mNegativeButtonListener != null) {
                        P.mNegativeButtonListener.onClick(SmDefaultDialog.this, R.id.dialog_sm_bottom_1btn);
                    } else {
                        SmDefaultDialog.this.dismiss();
                    }
                }
            });
        }

        // Unlike the positive button, the negative one falls back to dismissing the dialog when no
        // listener was given.
        if (!TextUtils.isEmpty(P.mNegativeButtonText)) {
            tvNegative.setText(P.mNegativeButtonText);
        }
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (P != null && P.mNegativeButtonListener != null) {
                    P.mNegativeButtonListener.onClick(SmDefaultDialog.this, R.id.dialog_sm_negative);
                } else {
                    SmDefaultDialog.this.dismiss();
                }
            }
        });
        // This block runs after the one above, so when both buttons are turned off its listener
        // replaces the one set there, and its text does too when the positive text is non-empty.
        if (!P.showNegativeButton) {
            if (!TextUtils.isEmpty(P.mPositiveButtonText)) {
                tv1Btn.setText(P.mPositiveButtonText);
            }
            tvNegative.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
            tv1Btn.setVisibility(View.VISIBLE);
            tv1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P != null && P.mPositiveButtonListener != null) {
                        P.mPositiveButtonListener.onClick(SmDefaultDialog.this, R.id.dialog_sm_bottom_1btn);
                    } else {
                        SmDefaultDialog.this.dismiss();
                    }
                }
            });
        }

        // canCancelOutside starts true, so outside touches dismiss the dialog unless the builder
        // turned that off.
        setCanceledOnTouchOutside(P.canCancelOutside);
    }

    @Override
    public void show() {
        // Installed on each show(), replacing any dismiss listener set from outside; it checks the
        // queue manager's listener for null, so the dialog also works outside the queue.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDialogDismissListener != null) {
                    onDialogDismissListener.onDismiss();
                }
            }
        });
        super.show();
    }

    /**
     * The params are cleared after the platform dismiss, so clicks handled after dismissal call no
     * listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        P = null;
    }

    @Override
    public void needDismiss() {
        dismiss();
    }

    @Override
    public void setOnDialogDismissListener(SmDialogQueueManager.OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void needShow() {
        show();
    }

    /**
     * Receives the dialog and the id of the clicked view: the positive, negative or single bottom
     * button id.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int id);
    }

    /**
     * All flags default to true, so with no builder calls both buttons show, the background dims
     * and outside touches cancel.
     */
    private static class AlertParams {
        private Context mContext;
        private CharSequence title;
        private CharSequence message;
        private boolean canCancelOutside = true;
        private boolean showPositiveButton = true;
        private boolean showNegativeButton = true;
        private boolean dimBehind = true;
        private CharSequence mPositiveButtonText;
        SmDefaultDialog.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        SmDefaultDialog.OnClickListener mNegativeButtonListener;

        AlertParams(Context context) {
            mContext = context;
        }
    }

    public static class Builder {
        AlertParams P;

        public Builder(Context context) {
            P = new AlertParams(context);
        }

        public Builder setPositiveButton(CharSequence text, SmDefaultDialog.OnClickListener listener) {
            P.mPositiveButtonListener = listener;
            P.mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, SmDefaultDialog.OnClickListener listener) {
            P.mNegativeButtonListener = listener;
            P.mNegativeButtonText = text;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.message = message;
            return this;
        }

        public Builder cancelOutside(boolean bool) {
            P.canCancelOutside = bool;
            return this;
        }

        public Builder setDimBehind(boolean dimBehind) {
            P.dimBehind = dimBehind;
            return this;
        }

        public Builder showPositiveButton(boolean show) {
            P.showPositiveButton = show;
            return this;
        }

        public Builder showNegativeButton(boolean show) {
            P.showNegativeButton = show;
            return this;
        }

        /**
         * Returns null, showing nothing, when the builder was given a null context.
         */
        public SmDefaultDialog show() {
            SmDefaultDialog dialog = create();
            if (dialog != null) {
                dialog.show();
            }
            return dialog;
        }

        /**
         * Each call builds a new dialog around the same params object, and listeners are read from
         * it at click time, so setters called later on the builder also change what earlier
         * dialogs do.
         */
        public SmDefaultDialog create() {
            SmDefaultDialog dialog = null;
            if (P.mContext != null) {
                dialog = new SmDefaultDialog(P);
                dialog.init();
            }
            return dialog;
        }
    }
}
