/*
 * Abstraction over a web view engine, so callers control loading, history, scrolling, JavaScript
 * and snapshots without depending on a concrete WebView class. Engine-specific arguments such as
 * the SSL handler, the error, upload callbacks and file chooser parameters are typed as Object,
 * and each implementation casts them to its own types. setupWebview takes the callback that the
 * JavaScript bridge reports to, and setWebChromeClient takes the engine-neutral hook class below.
 */
package com.dravivio.module.base.apis.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public interface ISmWebView {

    View getWebView();

    boolean canGoBack();

    void goBack();

    String getOriginalUrl();

    String getUrl();

    float getScale();

    Context getContext();

    View getView();

    void reload();

    void setScale(float scale);

    void destroy();

    void setDayOrNight(boolean day);

    void clearHistory();

    void setVerticalScrollbarOverlay(boolean overlay);

    void setVerticalScrollBarEnabled(boolean enable);

    void evaluateJavascript(String js);

    void scroll2Top();

    void setBackgroundColor(int color);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadUrl(String url);

    void attachParentView(FrameLayout parent);

    void setupWebview(OnWebViewJavascriptInterfaceCallback javascriptInterfaceCallback);

    void setWebChromeClient(WebChromeClient chromeClient);

    boolean handleHitTestResult(Activity activity);

    Bitmap getBitmapFromWebView(int width, int height);

    void onReceivedSslError(Object handler, Object error, Object obj);

    void onReceiveValue(Object uploadMsg, Uri[] uris);

    /**
     * Engine-neutral chrome hooks with no-op defaults; subclasses override only the events they
     * need.
     */
    class WebChromeClient {

        /**
         * Tell the host application the current progress of loading a page.
         * @param newProgress  Current page loading progress, represented by
         * an integer between 0 and 100.
         */
        public void onProgressChanged(int newProgress) {
        }


        /**
         * Returns false unless overridden, which tells the engine the file chooser was not
         * handled.
         */
        public boolean onShowFileChooser(Object webView, Object filePathCallback,
                                         Object fileChooserParams) {
            return false;
        }
        public void onReceivedTitle(String title) {
        }
    }
}
