/*
 * Abstract adapter giving every callback method an empty body, so hosts subclass it and override
 * only what they handle.
 */
package com.dravivio.module.base.apis.web;

import com.dravivio.module.base.entity.SmShare;

public abstract class SimpleOnWebViewJavascriptInterfaceCallback implements OnWebViewJavascriptInterfaceCallback{

    @Override
    public boolean shouldOverrideUrlLoading(Object webView, String url) {
        // Default answer is false; subclasses override this to return true for URLs they take
        // over.
        return false;
    }

    @Override
    public void onRegisterJavascriptInterface(IJavaScript smJavascriptObject, String tag) {

    }

    @Override
    public void toReward(int level, String from) {

    }

    @Override
    public void toLogin(String redirectUrl) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void toWeb(String url) {

    }

    @Override
    public void share(SmShare shareInfo) {

    }

    @Override
    public void onWxPayResult(String code) {

    }
}
