/*
 * Decides when the pull-to-refresh layout may start a refresh, and runs a replaceable Runnable
 * when a refresh begins.
 */
package com.dravivio.module.abu;

import android.view.View;
import android.view.ViewGroup;

import com.dravivio.module.base.apis.web.FoundWebView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SmPtrHandler implements PtrHandler {
    private Runnable refreshCallback;

    public SmPtrHandler(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setRefreshCallback(Runnable refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 检测子view能否进行刷新
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            // A FoundWebView as first child is judged by its own scroll value: refresh is allowed
            // only at 0 or less, e.g. 0 allows it and 30 blocks it.
            if (group.getChildCount() >= 1 && group.getChildAt(0) instanceof FoundWebView) {// webView
                int scrollY = ((FoundWebView) group.getChildAt(0)).getHasScrollY();
                return scrollY <= 0;
            }
        }
        // Any other content falls back to the library's default check of whether the content can
        // still scroll up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With a null callback the refresh starts but runs no action.
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }
}
