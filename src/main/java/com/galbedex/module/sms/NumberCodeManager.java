/*
 * Sends form posts to an SMS service and keeps one on-screen code view in step across screens. A
 * single shared instance holds the registered view, the callback, the countdown timer and its
 * seconds. register and unRegister swap the view and callback, while getVerificationCode and
 * submitVerificationCode both go through request, which shows a loading dialog, parses the JSON
 * reply and calls back. A successful send starts a 60-second countdown that keeps the view
 * disabled and relabelled each second until it ends. Results go to whichever callback is
 * registered when the reply arrives, not when the call was made.
 */
package com.galbedex.module.sms;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dravivio.module.base.error.SmError;
import com.dravivio.module.base.error.SmErrorException;
import com.dravivio.module.base.net.RetrofitManager;
import com.dravivio.module.base.util.GsonSingleton;
import com.galbedex.module.sms.entity.ReturnSMSCodeException;
import com.galbedex.module.sms.entity.ReturnSMSJson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Phone verification through the SMS-code service: asks it to send a code, then to check the code
 * the user typed. While a sent code is pending, the registered code view is disabled and counts
 * down.
 */
public class NumberCodeManager {
    private static final String SMS_BASE_URL = "http://sms-api.example/";
    /**
     * 60,000 ms, shown as 60 seconds when the countdown starts.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;
    /**
     * Created eagerly; every screen shares the fields below, including a running timer.
     */
    private static final NumberCodeManager INSTANCE = new NumberCodeManager();

    private TextView codeView;
    private OnSubmitCallback callback;
    private CountDownTimer countDownTimer;
    /**
     * 0 means the view may be tapped; above 0 the view is disabled and shows the number.
     */
    private long secondsLeft;
    /**
     * Stays false until the first successful send, so the view keeps its own text until then;
     * nothing sets it back to false.
     */
    private boolean sent;

    public static NumberCodeManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, TextView codeView, OnSubmitCallback callback) {
        // Replaces any earlier view and callback; the old view keeps whatever state it was last
        // given.
        this.codeView = codeView;
        this.callback = callback;
        // Brings the new view in line with a countdown still running from an earlier screen; for
        // example, secondsLeft 42 disables it and labels it with 42.
        showCodeViewState();
    }

    public void unRegister(Activity activity, TextView codeView) {
        // Clears only when the same view is passed, so a screen leaving after another one
        // registered does not remove the newer registration. The timer keeps running, and its
        // updates are dropped while no view is set.
        if (this.codeView == codeView) {
            this.codeView = null;
            this.callback = null;
        }
    }

    public void getVerificationCode(Activity activity, String country, String phone) {
        // On a code-1 reply the countdown starts before the callback hears of the send.
        request(activity, "正在发送验证码", getService().send(country, phone), new Runnable() {
            @Override
            public void run() {
                startCountDown();
                if (callback != null) {
                    callback.onSendComplete();
                }
            }
        });
    }

    public void submitVerificationCode(Activity activity, String country, String phone, String code) {
        // A passed verification neither stops nor resets a running countdown.
        request(activity, "正在验证", getService().verify(country, phone, code), new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSubmitPass();
                }
            }
        });
    }

    /**
     * Runs one request behind a loading dialog; onPass runs when the service answers code 1, the
     * callback's onError gets anything else.
     */
    private void request(Activity activity, String message, Observable<String> call, final Runnable onPass) {
        // The dialog is shown before subscribing, so it stays visible for the whole request.
        final SmsLoadingProgressDialog.Builder builder = new SmsLoadingProgressDialog.Builder(activity).setMessage(message);
        final Dialog dialog = builder.show();
        Disposable disposable = call
                .map(new Function<String, ReturnSMSJson<Object>>() {
                    @Override
                    public ReturnSMSJson<Object> apply(String body) throws Exception {
                        // Parsed against the raw ReturnSMSJson class, so the payload stays
                        // untyped; only code and msg are read.
                        ReturnSMSJson<Object> json = GsonSingleton.getInstance().fromJson(body, ReturnSMSJson.class);
                        // Gson returns null for an empty body, which is turned into an error here
                        // instead of reaching onPass.
                        if (json == null) {
                            throw new ReturnSMSCodeException("短信服务返回数据异常");
                        }
                        // Any code other than 1, such as 0, becomes an SmErrorException, so the
                        // subscriber's error branch handles it.
                        if (json.getCode() != 1) {
                            // the service's own message is what the user is shown
                            throw new SmErrorException(new SmError(json.getCode(), 0, json.getMsg()));
                        }
                        return json;
                    }
                })
                .compose(RetrofitManager.<ReturnSMSJson<Object>>rxTransformer())
                .subscribe(new Consumer<ReturnSMSJson<Object>>() {
                    @Override
                    public void accept(ReturnSMSJson<Object> json) {
                        // Both branches dismiss the dialog first, so it closes whether the call
                        // passes or fails.
                        dismiss(dialog);
                        onPass.run();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismiss(dialog);
                        // The callback is read when the result arrives, so after unRegister the
                        // error is dropped.
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                    }
                });
        // The builder gets the Disposable only after subscribe returns, since that is when it
        // exists.
        builder.setSubscription(disposable);
    }

    private void dismiss(Dialog dialog) {
        // Skips a dialog that is missing or no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void startCountDown() {
        // Cancels any earlier timer so that two timers never update the view at once after a
        // repeated send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sent = true;
        secondsLeft = COUNT_DOWN_MILLIS / 1000;
        // Updates the view at once, disabling it at 60, without waiting for the first tick.
        showCodeViewState();
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms gives (59,001 + 999) / 1000 = 60, 58,999
                // gives 59, and 1 ms gives 1, so the label never reads 0 while time remains.
                secondsLeft = (millisUntilFinished + 999) / 1000;
                showCodeViewState();
            }

            @Override
            public void onFinish() {
                // Zero re-enables the view and, since sent is now true, swaps in the retry label.
                secondsLeft = 0;
                showCodeViewState();
            }
        };
        countDownTimer.start();
    }

    private void showCodeViewState() {
        if (codeView == null) {
            return;
        }
        // Enabled only at 0, which holds before any send and after the countdown ends.
        codeView.setEnabled(secondsLeft == 0);
        if (secondsLeft > 0) {
            // The label is the seconds count followed by the retry suffix, for example 60 and then
            // the text.
            codeView.setText(secondsLeft + "s后重新获取");
        } else if (sent) {
            codeView.setText("重新获取");
        }
    }

    private SmsService getService() {
        // Asks RetrofitManager for the SmsService again on each call, using the fixed SMS base
        // URL.
        return RetrofitManager.createApi(SMS_BASE_URL, SmsService.class);
    }

    /**
     * Both endpoints return the raw body as a String, which request parses itself.
     */
    interface SmsService {
        @FormUrlEncoded
        @POST("sms/send")
        Observable<String> send(@Field("country") String country, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("sms/verify")
        Observable<String> verify(@Field("country") String country, @Field("phone") String phone, @Field("code") String code);
    }

    public interface OnSubmitCallback {
        /**
         * The service accepted the code.
         */
        void onSubmitPass();

        /**
         * The service sent a code.
         */
        void onSendComplete();

        /**
         * Receives call failures, an empty or unparsable reply, and any code other than 1 wrapped
         * in SmErrorException.
         */
        void onError(Throwable throwable);
    }
}
