/*
 * Wraps a platform WebView behind the ISmWebView interface so callers only deal with that
 * interface. setupWebview has to run before the first page loads. Until it runs, JavaScript is
 * disabled, no bridge objects are registered and navigations are not routed. It routes each
 * navigation first to the caller's callback and then to WebViewDelegate.WebViewClient. It also
 * registers every object in WebViewDelegate's static bridge list. The engine's scale changes are
 * kept in contentScale for getScale, and destroy tears the view down for good.
 */
package com.dravivio.module.base.apis.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dravivio.module.base.util.ScreenUtils;

import java.util.Map;

public class SystemWebView implements ISmWebView {

    private FoundWebView webView;
    /**
     * Last zoom factor reported through onScaleChanged; it stays 0 until the engine reports its
     * first change.
     */
    private float contentScale;

    public SystemWebView(Context context) {
        // Fills its parent by default; attachParentView sets its own FrameLayout params when it
        // adds the view.
        webView = new FoundWebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);

    }

    @Override
    public void evaluateJavascript(String javascript) {
        // Empty or null scripts are skipped. The result callback is null, so any value the script
        // returns is discarded.
        if (!TextUtils.isEmpty(javascript)) {
            webView.evaluateJavascript(javascript, null);
        }
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public float getScale() {
        return contentScale;
    }

    @Override
    public void setScale(float contentScale) {
        this.contentScale = contentScale;
    }

    @Override
    public void scroll2Top() {
        webView.scrollTo(0, 0);
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void setDayOrNight(boolean day) {
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void destroy() {
        // The field is never cleared here, so this check only guards a wrapper whose constructor
        // did not finish.
        if (webView == null) {
            return;
        }
        // The view is detached from its parent first so no layout keeps the instance alive once
        // destroy() has run.
        ViewParent view = webView.getParent();
        if (view != null) {
            ((ViewGroup) view).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void setupWebview(OnWebViewJavascriptInterfaceCallback callback) {
        // Focus is requested in a posted runnable so it happens after the view is attached.
        // Keyboard input to page fields depends on the view having focus.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.requestFocus(View.FOCUS_DOWN);
            }
        });

        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from 5.0. Older versions keep their default handling.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //支持js脚本
        settings.setJavaScriptEnabled(true);
        //支持自动弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //关闭所有媒体需要用户手势才能播放限制
        settings.setMediaPlaybackRequiresUserGesture(false);
        //支持文件系统
        settings.setAllowFileAccess(true);
        //支持缓存
        settings.setAppCacheEnabled(true);
        // The wide viewport together with overview mode makes pages zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        // A minimum of 1 leaves even tiny page fonts unscaled.
        settings.setMinimumFontSize(1);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 = 8388608 bytes of app cache, stored in the app's private cache
        // directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);

        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // Zoom is off for users. onScaleChanged can still report scale changes the page itself
        // causes.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        //支持下载
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // The application context is passed so the download does not hold on to the
                // activity that owns this view.
                WebViewDelegate.startDownload(webView.getContext().getApplicationContext(), url, mimetype,contentLength);
            }
        });

        // One delegate client serves every navigation of this view. It receives the wrapper, not
        // the raw WebView, so it can call loadUrl with the parameters added.
        final WebViewDelegate.WebViewClient viewClient = new WebViewDelegate.WebViewClient(webView.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The caller's callback gets first say. If it returns true, the delegate never
                // sees the URL.
                if (callback != null) {
                    if (callback.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }

                // For http(s) URLs the delegate loads the page itself through this wrapper and
                // returns true, so the WebView's own navigation is replaced.
                return viewClient.shouldOverrideUrlLoading(SystemWebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below 5.0 this overload passes the URL back to the WebView untouched by
                // returning false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (callback != null) {
                        if (callback.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                            return true;
                        }
                    }
                    return viewClient.shouldOverrideUrlLoading(SystemWebView.this, request.getUrl().toString());
                }
                return false;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // Keeps the engine-reported zoom so getScale reflects it.
                setScale(newScale);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                viewClient.onReceivedSslError(view, handler, error);
            }

        });
        // The list is static, so the same object instances are handed to every web view that gets
        // set up. Objects that implement IJavaScript also get this callback and this wrapper, and
        // the callback is told before the object is added under its name.
        for (WebViewDelegate.JsBean bean :
                WebViewDelegate.getWebJavaScriptList()) {
            if (bean.object instanceof IJavaScript) {
                IJavaScript javaScript = (IJavaScript) bean.object;
                javaScript.setCallback(callback);
                javaScript.setWebViewWarp(this);
                if (callback != null) {
                    callback.onRegisterJavascriptInterface(javaScript, bean.name);
                }
            }
            webView.addJavascriptInterface(bean.object, bean.name);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void attachParentView(FrameLayout webViewLayout) {
        if (webViewLayout == null) {
            return;
        }
        // Any earlier children are removed so the layout holds only this web view, filling it in
        // both directions.
        webViewLayout.removeAllViews();
        webViewLayout.addView(getWebView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setWebChromeClient(final WebChromeClient webChromeClient) {
        // Adapts the platform callbacks to the interface. With a null client, progress and title
        // are ignored and the file chooser falls back to the platform default.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                if (webChromeClient != null) {
                    webChromeClient.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webChromeClient != null) {
                    webChromeClient.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (webChromeClient != null) {
                    return webChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                } else {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            }
        });
    }

    @Override
    public void setBackgroundColor(int resId) {
        // The value goes straight to View.setBackgroundColor, so it is used as a color int.
        webView.setBackgroundColor(resId);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enable) {
        webView.setVerticalScrollBarEnabled(enable);
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public void onReceivedSslError(Object webview, Object sslErrorHandler, Object sslError) {
        // Cancelling the handler stops the load, so a page with any certificate error is not
        // shown.
        if (sslErrorHandler instanceof SslErrorHandler) {
            ((SslErrorHandler) sslErrorHandler).cancel();
        }
    }

    @Override
    public void onReceiveValue(Object proxy, Uri[] uri) {
        // Hands the chosen Uris, for example from a file chooser, back to a platform
        // ValueCallback. The Object type keeps the interface free of platform types.
        if (proxy instanceof ValueCallback) {
            ((ValueCallback) proxy).onReceiveValue(uri);
        }
    }

    @Override
    public boolean handleHitTestResult(Activity activity) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        return false;
    }

    @Override
    public Bitmap getBitmapFromWebView(int width, int height) {
        // Caps the snapshot at four thirds of the screen height. For a 1920 px screen, h = 2560. A
        // 1080×5120 request gives scale 0.5 and a 540×2560 bitmap.
        float h = ScreenUtils.getHeight(webView.getContext()) / 3 * 4;
        float scale = 1;
        if (height > h) {
            scale = h / height;
            height = (int) h;
            width = (int) (width * scale);
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha, so transparent areas come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        //将Bitmap作为画布
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by the same factor draws the full requested area into the smaller
        // bitmap.
        canvas.scale(scale, scale);
        webView.draw(canvas);
        return bitmap;
    }
}
