/*
 * Host-side handler for page navigation and for actions requested by page JavaScript;
 * SmJavascriptObject forwards its bridge calls to these methods.
 */
package com.dravivio.module.base.apis.web;

import com.dravivio.module.base.entity.SmShare;

public interface OnWebViewJavascriptInterfaceCallback {
    boolean shouldOverrideUrlLoading(Object webView, String url);

    void onRegisterJavascriptInterface(IJavaScript smJavascriptObject, String tag);

    void toReward(int level, String from);

    void toLogin(String redirectUrl);

    void onCancel();

    void toWeb(String url);

    void share(SmShare shareInfo);

    void onWxPayResult(String code);
}
