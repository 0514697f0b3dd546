/*
 * Chooses how web views are created. A listener registered with init builds them, and without one
 * a SystemWebView is made, or null when the context is null. A listener may also return null, so
 * callers check the result.
 */
package com.dravivio.module.base.apis.web;

import android.content.Context;

public class WebViewManager {

    private static ISmWebViewCreateListener mISmWebViewCreateListener;

    public static void init(ISmWebViewCreateListener listener) {
        // Each call replaces the previous listener, and passing null brings back the default
        // SystemWebView creation.
        mISmWebViewCreateListener = listener;
    }

    public static ISmWebView createWebViewHolder(Context context) {
        if (mISmWebViewCreateListener != null) {
            return mISmWebViewCreateListener.onCreate(context);
        } else {
            if (context != null) {
                return new SystemWebView(context);
            } else {
                return null;
            }
        }
    }


    public interface ISmWebViewCreateListener {
        ISmWebView onCreate(Context context);
    }
}
