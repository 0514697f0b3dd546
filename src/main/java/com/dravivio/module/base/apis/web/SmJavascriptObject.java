/*
 * Exposes methods marked @JavascriptInterface to page JavaScript. Most of them post their work to
 * the main thread through mHandler before acting. Native actions go to the
 * OnWebViewJavascriptInterfaceCallback given to setCallback, or to ActivityRouter for screen
 * launches. toActivity and toPayActivity read the ISmWebView passed to setWebViewWarp, so it must
 * be set before the page calls them. share and getSource run directly on the bridge thread that
 * calls them.
 */
package com.dravivio.module.base.apis.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dravivio.module.base.apis.router.ActivityRouter;
import com.dravivio.module.base.apis.router.RouterUrl;
import com.dravivio.module.base.entity.SmShare;
import com.dravivio.module.base.util.ActivityManagerUtil;
import com.dravivio.module.base.util.AppUtil;
import com.dravivio.module.base.util.GsonSingleton;
import com.dravivio.module.base.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmJavascriptObject implements IJavaScript {

    /**
     * May stay null; every path that uses it checks for null first.
     */
    private OnWebViewJavascriptInterfaceCallback callback;

    public void setCallback(OnWebViewJavascriptInterfaceCallback mCallback){
        callback = mCallback;
    }

    @Override
    public void setWebViewWarp(ISmWebView webViewWarp){
        this.mWebViewWarp = webViewWarp;
    }

    private ISmWebView mWebViewWarp;

    public SmJavascriptObject(){

    }

    /**
     * Bound to the main looper because bridge methods arrive on a background thread, while views
     * and activities must be touched on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 微信支付结果回调
     * @param result 微信支付结果
     */
    @JavascriptInterface
    public void onWxPayResult(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the posted task executes, so a callback set after the
                // page call is still used.
                if (callback != null) {
                    callback.onWxPayResult(result);
                }
            }
        });
    }

    /**
     * 分享
     * @param params
     */
    @JavascriptInterface
    public void share(final String params) {
        // Not posted to the handler, so parsing and callback.share run on the bridge thread.
        SmShare shareInfo = new Gson().fromJson(params, SmShare.class);
        if (!TextUtils.isEmpty(shareInfo.getSharetype())){
            // The type list is split on #, and each piece becomes an integer with 0 as the
            // fallback, e.g. "1#3#x" gives [1, 3, 0].
            String[] share = shareInfo.getSharetype().split("#");
            List<Integer> listShare = new ArrayList<>();
            for (String s : share) {
                listShare.add(StringUtil.integerValueOf(s, 0));
            }
            // A string made only of separators, e.g. "##", splits into no pieces, and then the
            // share types are left unchanged.
            if (!listShare.isEmpty()){
                Integer[] shares=new Integer[listShare.size()];
                listShare.toArray(shares);
                shareInfo.setShareType(shares);
            }
        }
        if (callback != null) {
            callback.share(shareInfo);
        }
    }

    @JavascriptInterface
    public void getSource(String html){
        // Only logs the HTML the page sends under a debug tag.
        Log.d("html=",html);
    }


    /**
     * 跳转到原生中特定的activity；只有 app 自己的页面可以跳转（页面地址在主线程读取）
     * @param activityName activity名字
     * @param params 传递参数
     */
    @JavascriptInterface
    public void toActivity(final String activityName, final String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The page address is checked on the main thread, and the call is dropped silently
                // when no wrapper is set or isAppUrl rejects the current address.
                if (mWebViewWarp == null || !WebViewDelegate.isAppUrl(mWebViewWarp.getUrl())) {
                    return;
                }
                Activity currentActivity = ActivityManagerUtil.getScreenManager().currentActivity();
                // Skipped when the top activity is not running, so nothing launches over a
                // finishing screen.
                if (AppUtil.isActivityNotRun(currentActivity)) {
                    return;
                }

                // Params must be a JSON object of string values; the resulting map is copied into
                // string extras.
                Map<String, String> paramMap = GsonSingleton.getInstance().fromJson(params,
                        new TypeToken<Map<String, String>>() {
                }.getType());

                // Request code 0 with an Activity context means a start for a result.
                ActivityRouter.startActivity(currentActivity, activityName, paramMap, false, 0);
            }
        });
    }

    @JavascriptInterface
    public void toWeb(final String url){

        // Unlike onWxPayResult, the callback is checked on the bridge thread before posting, so a
        // callback set afterwards misses this call.
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.toWeb(url);
                }
            });
        }
    }

    @JavascriptInterface
    public void toLogin(final String redirectUrl){

        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.toLogin(redirectUrl);
                }
            });
        }
    }

    @JavascriptInterface
    public void onCancel(){
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
        }

    }

    /**
     * 跳转pay界面
     */
    @JavascriptInterface
    public void toPayActivity(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the wrapped web view's context; the route is started with request code 0
                // and no extras.
                ActivityRouter.startActivity(mWebViewWarp.getContext(), RouterUrl.ACTIVITY_RECHARGE);
            }
        });
    }

}
