/*
 * Static helpers shared by every web view. A registry of name-to-object pairs is read by
 * SystemWebView.setupWebview to add JavaScript bridges. Other helpers start file downloads through
 * the system download manager, and add default and user parameters to URLs. The nested
 * WebViewClient decides how each navigation is handled. It loads http(s) pages itself with
 * parameters added, and hands some schemes to other apps. The registry is a plain static list with
 * no locking, so it is read and written from whatever threads call it.
 */
package com.dravivio.module.base.apis.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dravivio.module.abu.UserDataManager;
import com.dravivio.module.base.BaseConfig;
import com.dravivio.module.base.entity.UserSystem;
import com.dravivio.module.base.net.SmHttpClient;
import com.dravivio.module.base.util.AppUtil;
import com.dravivio.module.base.util.SmLogger;
import com.dravivio.module.base.util.SmToast;
import com.dravivio.module.base.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewDelegate {

    public static class JsBean {
        public String name;
        public Object object;
    }

    /**
     * Entries are never removed, and names are not checked for duplicates. Adding the same name
     * twice gives two entries, and both go to every web view set up afterwards.
     */
    private static List<JsBean> mWebJavaScriptList = new ArrayList<JsBean>();


    public static void addWebViewJavaScriptObject(String name, Object object) {
        JsBean bean = new JsBean();
        bean.name = name;
        bean.object = object;
        mWebJavaScriptList.add(bean);
    }

    public static List<JsBean> getWebJavaScriptList() {
        // Returns the live list rather than a copy. Objects added later only reach web views set
        // up after the addition.
        return mWebJavaScriptList;
    }

    public static void startDownload(Context context, String url, String mimeType, long contentLenght) {
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setVisibleInDownloadsUi(true);

        File cacheDir = null;
        // Package archives go to the app cache path, any MIME type containing "image" goes to the
        // external DCIM directory, and everything else goes to external Downloads.
        if (TextUtils.equals(mimeType, "application/vnd.android.package-archive")) {
            cacheDir = new File(AppUtil.getAppCachePath(context));
        } else if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image")) {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        final File outputFile = new File(cacheDir, StringUtil.getNameFromUrl(url));
        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        // Any earlier file with the same name is replaced by a fresh empty file. If it cannot be
        // created, a toast is shown and nothing is queued.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            SmToast.showToast(context, "下载失败");
            return;
        }
        request.setDestinationUri(Uri.fromFile(outputFile));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);


        // Downloads over 1 MiB (1048576 bytes), for example 2000000 bytes, may only use Wi-Fi. A
        // length of -1 or 0 allows any network.
        if (contentLenght > 1024 * 1024) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        SmSystemDownloadManager manager = new SmSystemDownloadManager(context, request);
        manager.setMimeType(mimeType);
        manager.enqueue();
    }

    /**
     * Whether url is a page of the app's own hosts ({@link BaseConfig#APP_HOSTS}).
     */
    public static boolean isAppUrl(String url) {
        // Compares only the host. Scheme, port and path are ignored, and an empty or null URL
        // gives false.
        return !TextUtils.isEmpty(url) && BaseConfig.APP_HOSTS.contains(Uri.parse(url).getHost());
    }

    /**
     * 在 url 后加上默认参数；用户的 uid 和手机号只加给 app 自己的页面
     */
    public static String getUrlWithParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // URLs without "http" anywhere, such as other app schemes, are returned unchanged.
        if (!url.contains("http")) {
            return url;
        }
        UserSystem userSystem = UserDataManager.getInstance().getUserSystem();
        url = SmHttpClient.addAndroidCheck(context, url);
        if (userSystem != null && isAppUrl(url)) {
            // A URL that already ends in "&" gets no second ampersand. uid is always appended,
            // while phone is skipped if "&phone=" is already present.
            if (url.endsWith("&")) {
                url += "uid=" + userSystem.getUid();
            } else {
                url += "&uid=" + userSystem.getUid();
            }
            if (!url.contains("&phone=")) {
                if (url.endsWith("&")) {
                    url += "phone=" + userSystem.getPhonenum();
                } else {
                    url += "&phone=" + userSystem.getPhonenum();
                }
            }
        }
        return url;
    }

    public static class WebViewClient {
        private Context mContext;

        public WebViewClient(Context context) {
            mContext = context;
        }

        public boolean shouldOverrideUrlLoading(ISmWebView view, String url) {
            if (TextUtils.isEmpty(url) || view == null) {
                return false;
            }

            url = url.replace("//pages/", "/#/pages/");
            SmLogger.d("跳转：" + url);
            // 咪咕支付页面直接加载
            if (url.contains("wsdk.migudm.cn/web/mobileSdkPay")) {
                // This page is loaded as it is, without the parameters added to other http(s)
                // pages.
                view.loadUrl(url);
                return true;
            }
            if (url.contains("alipays://")) {
                // If the package is not installed, the URL is loaded in the web view. Otherwise an
                // ACTION_VIEW intent opens it and the checks below continue.
                boolean installed = AppUtil.isAppInstalled(mContext, "com.eg.android.AlipayGphone");
                if (!installed) {
                    view.loadUrl(url);
                    return true;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }

            if (url.contains("http://") || url.contains("https://")) {
                String referrer = view.getOriginalUrl();
                Map<String, String> headers = new HashMap<>();
                // Only this host gets a Referer header, taken from the view's original URL. It is
                // loaded without the default parameters.
                if (!TextUtils.isEmpty(referrer) && url.startsWith("https://wx.tenpay.com/")) {
                    headers.put("Referer", referrer);
                    view.loadUrl(url, headers);
                } else {
                    url = WebViewDelegate.getUrlWithParams(mContext, url);
                    view.loadUrl(url);
                }
                // Returning true tells the engine this client has already handled the load.
                return true;
            } else if (url.contains("weixin://")) {
                boolean installed = AppUtil.isAppInstalled(mContext, "com.tencent.mm");
                if (installed) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } else {
                    SmToast.showToast(mContext, "您未安装微信");
                }
                // This scheme is always consumed. It is opened in the installed app, or the user
                // is told it is missing.
                return true;
            }
            return false;
        }

        public void onReceivedSslError(Object webview, Object sslErrorHandler, Object sslError) {
            if (webview instanceof ISmWebView) {
                ((ISmWebView) webview).onReceivedSslError(webview, sslErrorHandler, sslError);
            }
        }

        public void onPageFinished(Object webview, String url) {
        }
    }
}
