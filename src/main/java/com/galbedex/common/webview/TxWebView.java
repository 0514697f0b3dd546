/*
 * Wraps a com.tencent.smtt WebView behind the ISmWebView interface, and most methods pass straight
 * through to that one view. The constructor creates the view. setupWebview must run before pages
 * load, because it installs the settings, the download listener, the client that routes URL
 * overrides, handles page-finish work and records scale changes, and the JavaScript objects taken
 * from WebViewDelegate. attachParentView places the view in a container. destroy() detaches and
 * tears it down and should be the last call. getBitmapFromWebView renders the page into a
 * width-limited bitmap.
 */
package com.galbedex.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dravivio.module.base.apis.web.IJavaScript;
import com.dravivio.module.base.apis.web.ISmWebView;
import com.dravivio.module.base.apis.web.OnWebViewJavascriptInterfaceCallback;
import com.dravivio.module.base.apis.web.WebViewDelegate;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class TxWebView implements ISmWebView{
    /**
     * Every call goes to this single view; after destroy() it must not be used again.
     */
    private WebView txWebView;
    /**
     * Written by setScale and by the client's onScaleChanged; getScale reads the view's own scale
     * rather than this field.
     */
    private float contentScale;
    public TxWebView(Context context) {
        txWebView=new WebView(context);
        // Full-size params are set while the view has no parent; attachParentView later supplies
        // its own FrameLayout params.
        txWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public Context getContext() {
        return txWebView.getContext();
    }

    @Override
    public View getWebView() {
        return txWebView;
    }

    @Override
    public void loadUrl(String url) {
        txWebView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String url) {
        // The null callback means any value the script returns is discarded.
        txWebView.evaluateJavascript(url,null);
    }


    @Override
    public View getView() {
        // This is the SDK's inner view, which is distinct from getWebView's return; scroll2Top
        // scrolls this inner view.
        return txWebView.getView();
    }

    @Override
    public float getScale() {
        return txWebView.getScale();
    }

    @Override
    public void setScale(float contentScale) {
this.contentScale=contentScale;
    }

    @Override
    public void scroll2Top() {
        txWebView.getView().scrollTo(0, 0);

    }

    @Override
    public void clearHistory() {
        txWebView.clearHistory();
    }


    @Override
    public void reload() {
        txWebView.reload();
    }

    @Override
    public void setDayOrNight(boolean isNight) {
        txWebView.setDayOrNight(isNight);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        txWebView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        txWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void destroy() {
        // The view is removed from its parent before loading stops and destroy runs, so a
        // destroyed view is never left in the hierarchy. The cast assumes the parent is a
        // ViewGroup.
        ViewParent parent = txWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(txWebView);
        }

        txWebView.stopLoading();
        // JavaScript is switched off before history is cleared and the view destroyed, so no page
        // script keeps running during teardown.
        txWebView.getSettings().setJavaScriptEnabled(false);
        txWebView.clearHistory();
        txWebView.removeAllViews();
        txWebView.destroy();
    }


    @Override
    public boolean canGoBack() {
        return txWebView.canGoBack();
    }

    @Override
    public void goBack() {
        txWebView.goBack();
    }

    @Override
    public String getUrl() {
        return txWebView.getUrl();
    }

    @Override
    public void setupWebview(OnWebViewJavascriptInterfaceCallback callback) {
        // callback may be null, and each place that uses it checks for that.
        final WebView webView = txWebView;
        webView.setARModeEnable(true);
        webView.setVerticalScrollbarOverlay(false);
        webView.setFocusable(false);

        WebSettings settings = webView.getSettings();
        // The constant comes from android.webkit.WebSettings. It stops HTTPS pages from loading
        // HTTP subresources.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A wide viewport together with overview mode fits the page to the view width, and
        // SINGLE_COLUMN reflows the text into one column.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setMinimumFontSize(1);
        // The app cache is limited to 8 * 1024 * 1024 = 8 MiB and stored under the app's cache
        // directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        String cacheDirPath = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {

                // The application context is used, so the download delegate holds a context that
                // outlives this view's context.
                WebViewDelegate.startDownload(webView.getContext().getApplicationContext(), url, mimetype, contentLength);
            }
        });
        // A single delegate client is created per setup call and shared by the URL-override and
        // page-finished handlers below.
        final WebViewDelegate.WebViewClient viewClient = new WebViewDelegate.WebViewClient(webView.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The caller's callback is asked first, and true from it ends handling there.
                // Otherwise the delegate decides, and it receives this wrapper rather than the raw
                // view.
                if (callback != null && callback.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                     return viewClient.shouldOverrideUrlLoading(TxWebView.this, url);
            }




            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // Keeps contentScale in step with scale changes the view reports.
                TxWebView.this.contentScale = newScale;
            }

            public void onPageFinished(WebView view, String url) {
                // The base handling runs first, then the viewport injection, and the delegate is
                // told last. The meta tag is appended on every finished page, even when the page
                // already has one.
                super.onPageFinished(view, url);

                // Inject a viewport meta tag into the loaded page
                view.loadUrl("javascript:" + "var meta = document.createElement('meta'); meta.setAttribute(" + "'name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);");
                viewClient.onPageFinished(view,url);
            }
        });

        // Each registered object is added to the view under its name. Those implementing
        // IJavaScript also receive the callback and this wrapper, and the callback hears about
        // them. Because the list is read here, objects registered later never reach this view.
        for (final WebViewDelegate.JsBean javascriptObject : WebViewDelegate.getWebJavaScriptList()) {
            if (javascriptObject.object instanceof IJavaScript) {
                final IJavaScript objectImpl = (IJavaScript) javascriptObject.object;
                objectImpl.setCallback(callback);
                objectImpl.setWebViewWarp(this);
                if (callback != null) {
                    callback.onRegisterJavascriptInterface(objectImpl, javascriptObject.name);
                }
            }
            webView.addJavascriptInterface(javascriptObject.object, javascriptObject.name);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        txWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void attachParentView(FrameLayout webViewContainer) {
        if (webViewContainer == null) {
            return;
        }
        // Nothing is done when the view is already the container's only child, so it is not
        // removed and re-added. The view must not sit in some other parent, since addView throws
        // for a child that already has one.
        if (webViewContainer.getChildCount() == 1 && webViewContainer.getChildAt(0) == txWebView) {
            return;
        }
        // Any other children of the container are dropped so the web view fills it alone.
        webViewContainer.removeAllViews();
        webViewContainer.addView(getWebView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setWebChromeClient(final WebChromeClient webChromeClient) {
        // webChromeClient may be null. In that case progress and title updates are dropped and the
        // file chooser falls back to the SDK default.
        txWebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if(webChromeClient!=null){
                    webChromeClient.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if(webChromeClient!=null){
                    webChromeClient.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                if(webChromeClient!=null){
                    return webChromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        });
    }

    @Override
    public void setBackgroundColor(int color) {
        // An exception from setBackgroundColor is printed and swallowed, so callers never see it.
        try {
            txWebView.setBackgroundColor(color);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean visibility) {
        txWebView.setVerticalScrollBarEnabled(visibility);
    }

    @Override
    public String getOriginalUrl() {
        return txWebView.getOriginalUrl();
    }

    @Override
    public void onReceivedSslError(Object webView, Object handler, Object error) {
        // Every SSL error cancels the load; a handler of any other type is ignored.
        if(handler instanceof SslErrorHandler){
            ((SslErrorHandler)handler).cancel();
        }
    }

    @Override
    public void onReceiveValue(Object callback, Uri[] value) {
        // This is an unchecked cast; the callback is assumed to take Uri[]. Objects of other types
        // are ignored.
        if(callback instanceof ValueCallback){

            ((ValueCallback<Uri[]>)callback).onReceiveValue(value);
        }
    }


    @Override
    public boolean handleHitTestResult(final Activity mHostActivity) {
        WebView.HitTestResult hitTestResult = txWebView.getHitTestResult();
        if(null == hitTestResult) return false;
        hitTestResult.getExtra();
        hitTestResult.getType();
        return false;
    }

    @Override
    public Bitmap getBitmapFromWebView(int maxWidth, int bitmapMaxHeight) {
        int newHeight;
        Picture picture = txWebView.capturePicture();
        Bitmap b = null;
        if (picture != null) {
            // Integer division keeps the aspect ratio at the target width. For example, maxWidth
            // 720 with a 1080×3000 picture gives 720*3000/1080 = 2000.
            newHeight = maxWidth * picture.getHeight() / picture.getWidth();
            int h;
            // The height is capped only when the picture is no wider than maxWidth. For example, a
            // 600×6000 picture at maxWidth 720 gives 7200, which is capped to bitmapMaxHeight (say
            // 4000), and content below that is not drawn into the bitmap. When the picture is
            // wider than maxWidth, the uncapped height is used.
            if (maxWidth < picture.getWidth() || newHeight <= bitmapMaxHeight) {
                h = newHeight;
            } else {
                h = bitmapMaxHeight;
            }
            // RGB_565 stores each pixel in 2 bytes and keeps no alpha, so a 720×2000 bitmap takes
            // about 2.9 MB.
            b = Bitmap.createBitmap(maxWidth, h, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            // drawn at the width that newHeight was scaled for
            c.scale((float) maxWidth / picture.getWidth(), (float) maxWidth / picture.getWidth());
            picture.draw(c);
        } else {

            // Without a captured picture, the view's content size is used with the same scaling
            // and cap rule as above.
            newHeight = maxWidth * txWebView.getContentHeight() / txWebView.getContentWidth();
            int h;
            if (maxWidth < txWebView.getContentWidth() || newHeight <= bitmapMaxHeight) {
                h = newHeight;
            } else {
                h = bitmapMaxHeight;
            }

            b = Bitmap.createBitmap(maxWidth, h, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            c.scale((float) maxWidth / txWebView.getContentWidth(), (float) maxWidth / txWebView.getContentWidth());
            // Returns null when the view has no X5 extension to take the snapshot; otherwise the
            // whole page is drawn onto the scaled canvas.
            if (null == txWebView.getX5WebViewExtension()) return null;
            txWebView.getX5WebViewExtension().snapshotWholePage(c, false, false);

        }

        return b;
    }
}
