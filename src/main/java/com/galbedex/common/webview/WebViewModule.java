/*
 * Sets up the web module when the client starts and registers its PDF page route. init prepares
 * the X5 environment on non-64-bit runtimes. It then installs a factory that gives each new view
 * the right implementation, and registers the "android" JavaScript object that
 * TxWebView.setupWebview later injects. getModelIMPLClass names WebModeImpl as the model
 * implementation.
 */
package com.galbedex.common.webview;

import android.content.Context;

import com.dravivio.module.base.apis.web.ISmWebView;
import com.dravivio.module.base.apis.web.SmJavascriptObject;
import com.dravivio.module.base.apis.web.SystemWebView;
import com.dravivio.module.base.apis.web.WebViewDelegate;
import com.dravivio.module.base.apis.web.WebViewManager;
import com.dravivio.module.base.module.BaseClient;
import com.dravivio.module.base.util.AppUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Map;

public class WebViewModule extends BaseClient<IWebMode> {

    @Override
    protected Class<? extends IWebMode> getModelIMPLClass() {
        return WebModeImpl.class;
    }

    @Override
    public void init(Context context) {
        // The base initialization runs before any web setup.
        super.init(context);
        try {
            // The X5 environment is prepared only for non-64-bit runtimes. Any exception is
            // printed and swallowed, so init carries on.
            if (!AppUtil.is64BitAppRuntime(context)) {
                QbSdk.initX5Environment(context, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewManager.init(new WebViewManager.ISmWebViewCreateListener() {
            @Override
            public ISmWebView onCreate(Context context) {
                // The choice is made on each creation and matches the check above: 64-bit runtimes
                // get SystemWebView and others get TxWebView.
                if(AppUtil.is64BitAppRuntime(context)){
                    return new SystemWebView(context);
                }else{
                    return new TxWebView(context);
                }
            }
        });
        // This must be registered before any view's setupWebview runs, because that method reads
        // the list only once.
        WebViewDelegate.addWebViewJavaScriptObject("android", new SmJavascriptObject());

    }

    @Override
    protected void injectPageRouter(Map<String,Class<?>> pathMap){
        // Routes this path to OfficeReaderActivity.
        pathMap.put("smticket://sm.galbedex.com/pdf", OfficeReaderActivity.class);
    }

}
