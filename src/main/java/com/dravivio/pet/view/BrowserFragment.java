package com.dravivio.pet.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravivio.module.abu.CommonUISetUtil;
import com.dravivio.module.base.apis.router.ActivityRouter;
import com.dravivio.module.base.apis.web.IJavaScript;
import com.dravivio.module.base.apis.web.ISmWebView;
import com.dravivio.module.base.apis.web.SimpleOnWebViewJavascriptInterfaceCallback;
import com.dravivio.module.base.apis.web.WebViewDelegate;
import com.dravivio.module.base.apis.web.WebViewManager;
import com.dravivio.module.base.mvvm.BaseViewModel;
import com.dravivio.module.base.mvvm.BaseVmFragment;
import com.dravivio.pet.R;
import com.dravivio.pet.databinding.LayoutFragmentWebBinding;

import java.util.HashMap;
import java.util.Map;

public class BrowserFragment extends BaseVmFragment<LayoutFragmentWebBinding, BaseViewModel> {
    /**
     * Host callbacks: onWebView receives the web view at the end of setup, and toLogin passes on a
     * login request from the page.
     */
    public interface OnJsListener {
        void onWebView(ISmWebView webView);

        void toLogin(String className);
    }
    /**
     * When empty or null, the title view is hidden and the page has no title.
     */
    public String title;

    /**
     * Factory without a title, so the fragment's title bar stays hidden.
     */
    public static BrowserFragment getInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        fragment.contenturl = url;
        return fragment;
    }


    public static BrowserFragment getInstance(String title, String url) {
        BrowserFragment fragment = new BrowserFragment();
        fragment.contenturl = url;
        fragment.title = title;
        return fragment;
    }

    private OnJsListener onJsListener;

    private ISmWebView webView;
    private FrameLayout webViewLayout;
    /**
     * Start URL, set only by the factories; used by setup, pull-to-refresh and refresh.
     */
    private String contenturl;
    private ProgressBar progressBar;
    private String originalUrl;
    private String lastUrl;//最后一次加载webview的url

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_web;
    }

    @Override
    public void onSmViewCreated(View rootView) {
        // An empty URL only shows a toast; setup still continues.
        if (TextUtils.isEmpty(contenturl)) {
            Toast.makeText(getContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        lastUrl = contenturl;
        // Pull-to-refresh reloads the start URL with the parameters added by WebViewDelegate; it
        // stays off until the first load passes half progress.
        CommonUISetUtil.initPtrFrameLayout(mBinding.refreshLayout, new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(WebViewDelegate.getUrlWithParams(getContext(), contenturl));
            }
        });
        mBinding.refreshLayout.setEnabled(false);
        // s stays -1 for an empty or null URL, so originalUrl is then contenturl unchanged.
        int s = -1;
        if (!TextUtils.isEmpty(contenturl)) {
            s = contenturl.indexOf("?");
        }
        if (s >= 0) {
            originalUrl = contenturl.substring(0, s);
        } else {
            originalUrl = contenturl;
        }
        mBinding.statusBar.setVisibility(View.VISIBLE);
        // On API 23 and later the status bar spacer takes the larger of the cutout and status bar
        // heights; older versions collapse it to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.statusBar.getLayoutParams().height = getCutOutAndStatusMaxHeight();
        } else {
            mBinding.statusBar.getLayoutParams().height = 0;
        }
        mBinding.statusBar.requestLayout();
        if (TextUtils.isEmpty(title)) {
            mBinding.title.setVisibility(View.GONE);
        } else {
            mBinding.title.setText(title);
            mBinding.statusBar.setVisibility(View.VISIBLE);
            mBinding.title.setVisibility(View.VISIBLE);
        }
        webViewLayout = mBinding.webView;
        progressBar = mBinding.progressBar;
        // The web view is created in a posted task rather than inline; if creation returns null
        // nothing loads, and canGoBack, goBack, refresh and onDestroy skip the null view.
        webViewLayout.post(new Runnable() {

            Runnable runnable;

            @Override
            public void run() {
                runnable = this;
                mBinding.progressBar.setVisibility(View.VISIBLE);
                webView = WebViewManager.createWebViewHolder(mBinding.progressBar.getContext());
                if (webView == null) {
                    return;
                }
                webView.setVerticalScrollbarOverlay(false);
                // The view is attached and its callbacks are set before the first load, so they
                // are in place for that load's link and progress events.
                webView.attachParentView(webViewLayout);
                initWebView();
                startLoadDataAndLoadWeb(contenturl);

            }
        });

    }

    /**
     * The Referer header carries the plain url, while the loaded URL has WebViewDelegate's
     * parameters added.
     */
    public void startLoadDataAndLoadWeb(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("Referer", url);
        webView.loadUrl(WebViewDelegate.getUrlWithParams(getContext(), url), map);
    }

    /**
     * 初始化webview回调
     */
    private void initWebView() {
        webView.setupWebview(new SimpleOnWebViewJavascriptInterfaceCallback() {

            @Override
            public boolean shouldOverrideUrlLoading(Object view, String url) {
                String str;
                // str is the clicked url without its query.
                int s = -1;
                if (!TextUtils.isEmpty(url)) {
                    s = url.indexOf("?");
                }
                if (s >= 0) {
                    str = url.substring(0, s);
                } else {
                    str = url;
                }
                if (str.equals(originalUrl)) {
                    lastUrl = url;
                    webView.loadUrl(url);
                    return true;
                } else if (url.contains("smticket://")) {
                    ActivityRouter.startActivity(webViewLayout.getContext(), url);
                    return true;
                } else {
                    ActivityRouter.startWebViewActivity(webViewLayout.getContext(), "", url);
                    return true;
                }
            }

            @Override
            public void onRegisterJavascriptInterface(IJavaScript mutablePresentJavaScript, String interfaceName) {
            }

            @Override
            public void toWeb(String url) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }

            @Override
            public void toLogin(String string) {
                if (onJsListener != null) {
                    onJsListener.toLogin(string);
                }
            }
        });
        webView.setWebChromeClient(new ISmWebView.WebChromeClient() {
            @Override
            public void onProgressChanged(int newProgress) {
                mBinding.refreshLayout.refreshComplete();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress > 50) {
                    mBinding.refreshLayout.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
            }


        });
        // The listener must be set before the posted setup runs, or it never receives the web
        // view.
        if (onJsListener != null) {
            onJsListener.onWebView(webView);
        }
    }

    public void setJsListener(OnJsListener onJsListener) {
        this.onJsListener = onJsListener;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }


    @Override
    public void onDestroy() {
        // The web view is destroyed before the fragment's own teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Clears history first so back navigation cannot return to pages from before the reload;
     * before the web view exists the posted setup loads the page itself.
     */
    public void refresh() {
        if (webView != null) {
            webView.clearHistory();
            startLoadDataAndLoadWeb(contenturl);
        }

    }


}
