/*
 * Screen that shows either a URL or an HTML string taken from the intent extras "url", "data" and
 * "title", and finishes at once if both are empty. The web view is created in a runnable posted to
 * the container, so webView stays null until then and every handler checks for that. Login
 * requests from the page open the login screen with request code 1011. The result then either
 * calls back into the page's JavaScript with user details or reloads the page. Back navigation
 * walks the page history before closing the screen.
 */
package com.dravivio.module.base.apis.web;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.collection.ArrayMap;

import com.dravivio.module.abu.UserDataManager;
import com.dravivio.module.base.R;
import com.dravivio.module.base.apis.router.ActivityRouter;
import com.dravivio.module.base.databinding.ActivityBrowerBinding;
import com.dravivio.module.base.entity.UserSystem;
import com.dravivio.module.base.mvvm.BaseViewModel;
import com.dravivio.module.base.mvvm.BaseVmActivity;
import com.dravivio.module.base.util.GsonSingleton;

public class WebViewActivity extends BaseVmActivity<ActivityBrowerBinding, BaseViewModel> {

    public String title;


    /**
     * Created by WebViewManager in a posted runnable. It is null before that runs, or for good if
     * the factory returns null.
     */
    ISmWebView webView;
    private FrameLayout webViewLayout;
    private String htmlContent;
    private ProgressBar progressBar;
    /**
     * Name of the JavaScript function to call after a login. It is cleared once used.
     */
    private String loginCallbackJsName;
    /**
     * Page to reload after a login when no callback function was given. It is cleared once loaded.
     */
    private String needReloadUrl;
    String contenturl;
    /**
     * True when the URL has fromApp=1 in its query. It switches on the redirect-and-close rule in
     * initWebView.
     */
    private boolean isFromApp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brower;
    }

    @Override
    public void onSmViewCreated(Bundle savedInstanceState) {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getIntentData();

        if (TextUtils.isEmpty(contenturl) && TextUtils.isEmpty(htmlContent)) {
            // With nothing to show, the screen closes itself before any view setup.
            onBackPressed();
            return;
        }


        progressBar = mBinding.progressBar;

        // The toolbar back button follows the same rule as the hardware back key: step back in
        // page history if possible, otherwise finish.
        getMISmToolbar().setToolBarBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        getMISmToolbar().setToolBarTitle(title);

        webViewLayout = mBinding.webView;
        // The factory call and the first load wait until the container has been laid out and the
        // posted runnable runs.
        webViewLayout.post(new Runnable() {
            @Override
            public void run() {
                webView = WebViewManager.createWebViewHolder(WebViewActivity.this);
                if (webView == null) {
                    return;
                }
                webView.attachParentView(webViewLayout);
                // initWebView must run before the load so the routing callback and bridge objects
                // are in place for the first page.
                initWebView();
                if (!TextUtils.isEmpty(contenturl)) {
                    startLoadDataAndLoadWeb(contenturl);
                } else {
                    // HTML is loaded with an empty base URL and a null history URL.
                    webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", null);
                }
            }
        });
    }

    private void getIntentData() {

        contenturl = getIntent().getStringExtra("url");
        htmlContent = getIntent().getStringExtra("data");

        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            this.title = getIntent().getStringExtra("title");
        }
    }

    public void startLoadDataAndLoadWeb(String url) {
        url = WebViewDelegate.getUrlWithParams(this, url);
        webView.loadUrl(url);
    }

    private void initWebView() {
        // url 带参数 fromApp=1 时，跳到指定站点后返回主页车票列表
        if (!TextUtils.isEmpty(contenturl)) {
            Uri uri = Uri.parse(contenturl);
            String fromApp = uri.getQueryParameter("fromApp");
            isFromApp = "1".equals(fromApp);
        }
        webView.setupWebview(new SimpleOnWebViewJavascriptInterfaceCallback() {

            // These two flags are per setup, so the redirect to the main screen happens at most
            // once for this page.
            boolean needCloseNextUrl = false;
            boolean hasPreClose = false;

            @Override
            public boolean shouldOverrideUrlLoading(Object view, String url) {
                if (isFromApp && url.startsWith("http://hjd.example")) {
                    needCloseNextUrl = true;
                }

                // needCloseNextUrl is set and checked in the same call. The first matching URL
                // therefore opens the main route at once, and hasPreClose blocks any repeat.
                if (needCloseNextUrl && !hasPreClose) {
                    hasPreClose = true;
                    needCloseNextUrl = false;
                    Intent intent = ActivityRouter.getIntent(WebViewActivity.this, "smticket://sm.galbedex.com/main?tab=1");
                    startActivity(intent);
                    // Finishing waits 1000 ms after the new screen is started.
                    webViewLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

                // The navigation decision is still left to the base callback, even when the screen
                // is about to close.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void toLogin(String callbackJsName) {
                // With a callback name, the page is told about the login through JavaScript.
                // Without one, the current URL is kept so the page can be reloaded after login.
                if (!TextUtils.isEmpty(callbackJsName)) {
                    loginCallbackJsName = callbackJsName;
                } else {
                    needReloadUrl = webView.getUrl();
                }
                Intent intent = ActivityRouter.getIntent(WebViewActivity.this, "smticket://sm.galbedex.com/login/main");
                // 1011 is the request code onActivityResult checks to tell a login result apart
                // from other results.
                startActivityForResult(intent, 1011);

            }
        });
        webView.setWebChromeClient(new ISmWebView.WebChromeClient() {
            @Override
            public void onProgressChanged(int newProgress) {
                if (webView != null && webView.canGoBack()) {
                    // The second back button appears once the page has history, and stays until
                    // showLeftSeconedBack(false) is called.
                    showLeftSeconedBack(true);
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // The bar shows on each progress report and hides once progress reaches 100.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(String receivedTitle) {
                // Empty titles are ignored, so the toolbar keeps the intent title until the page
                // supplies its own.
                if (!TextUtils.isEmpty(receivedTitle)) {
                    title = receivedTitle;
                    getMISmToolbar().setToolBarTitle(receivedTitle);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without the web view (not yet created after a recreation) the page loads with the user
        // when the posted creation runs.
        if (requestCode == 1011 && resultCode == RESULT_OK && webView != null) {
            UserSystem userSystem = UserDataManager.getInstance().getUserSystem();
            if (!TextUtils.isEmpty(loginCallbackJsName) && userSystem != null) {
                ArrayMap<String, String> info = new ArrayMap<>();
                // The "" + prefix turns each value into a string. A null value becomes the text
                // "null".
                info.put("uid", "" + userSystem.getUid());
                info.put("phone", "" + userSystem.getPhonenum());
                info.put("status", "" + userSystem.getOrderstatus());
                // Double quotes are escaped so the JSON can sit inside the double-quoted JS
                // argument. {"uid":"42"} becomes javaScript:fn("{\"uid\":\"42\"}").
                String result = GsonSingleton.getInstance().toJson(info).replace("\"", "\\\"");
                webView.evaluateJavascript(String.format("javaScript:%s(\"%s\")", loginCallbackJsName, result));
                // Clearing the name sends the next login without a callback to the reload path.
                loginCallbackJsName = "";
            } else {
                // Steps back from the page that asked for login before reloading the saved URL
                // with fresh parameters.
                if (webView.canGoBack() && !TextUtils.isEmpty(needReloadUrl)) {
                    webView.goBack();
                }
                String url = WebViewDelegate.getUrlWithParams(this, needReloadUrl);
                webView.loadUrl(url);
                needReloadUrl = "";
            }
        }
    }

    public void showLeftSeconedBack(boolean show) {
        View back = findViewById(R.id.toolbar_left_ib_2);
        if (back == null) return;

        // Returns early when the button is already in the requested state, so repeated progress
        // reports do not reset its listener.
        if ((back.getVisibility() == View.GONE && !show) || (back.getVisibility() == View.VISIBLE && show)) {
            return;
        }
        back.setVisibility(show ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the whole screen, unlike the toolbar back, which walks page
                // history first.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The web view is torn down before the activity's own teardown. It may still be null if
        // the posted creation never ran.
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
