/*
 * Bridge object contract: its owner supplies the callback for native actions and the wrapped web
 * view the bridge serves.
 */
package com.dravivio.module.base.apis.web;

import android.webkit.JavascriptInterface;

public interface IJavaScript {

    void setCallback(OnWebViewJavascriptInterfaceCallback javascriptInterfaceCallback);

    @JavascriptInterface
    void setWebViewWarp(ISmWebView smWebView);
}
