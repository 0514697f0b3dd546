/*
 * Sets up a PtrFrameLayout with shared pull-to-refresh defaults. It installs a PtrSmLoadingHeader
 * when no header is set and applies an optional background to both the layout and the header. It
 * also sets drag and timing values and hands refresh handling to an SmPtrHandler that runs the
 * caller's Runnable. When an AppBarLayout is given, its offset listener switches refresh on and
 * off.
 */
package com.dravivio.module.abu;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 包含通用的ui设置
 */
public class CommonUISetUtil {
    /**
     * 为{@link PtrFrameLayout}添加默认视图
     * 不带有{@link AppBarLayout}
     *
     * @param ptrRefreshLayout {@link PtrFrameLayout}
     * @param refreshRunnable  下拉刷新回调
     */
    public static void initPtrFrameLayout(PtrFrameLayout ptrRefreshLayout, Runnable refreshRunnable) {
        // Passes no AppBarLayout and a zero background, so neither the app bar listener nor the
        // background is applied.
        initPtrFrameLayout(ptrRefreshLayout, null, 0, refreshRunnable);
    }

    /**
     * 为{@link PtrFrameLayout}添加默认视图
     *
     * @param ptrRefreshLayout {@link PtrFrameLayout}
     * @param appBarLayout     联动的{@link AppBarLayout}, 未展开到顶部时禁用下拉刷新, 可为null
     * @param bgColor          背景资源, 为0时不设置
     * @param refreshRunnable  下拉刷新回调
     */
    public static void initPtrFrameLayout(PtrFrameLayout ptrRefreshLayout, AppBarLayout appBarLayout, @DrawableRes int bgColor, Runnable refreshRunnable) {
        if (ptrRefreshLayout == null) {
            return;
        }

        ptrRefreshLayout.requestFocus();


        // An existing header is kept; only a missing one is replaced by a PtrSmLoadingHeader.
        View headerView = ptrRefreshLayout.getHeaderView();

        if (headerView == null) {
            headerView = new PtrSmLoadingHeader(ptrRefreshLayout.getContext());
            ptrRefreshLayout.setHeaderView(headerView);
        }

        // The header gets pull-state callbacks only if it implements PtrUIHandler; otherwise null
        // is passed.
        ptrRefreshLayout.addPtrUIHandler(headerView instanceof PtrUIHandler ? (PtrUIHandler) headerView : null);

        if (bgColor != 0) {
            ptrRefreshLayout.setBackgroundResource(bgColor);
            headerView.setBackgroundResource(bgColor);
        }

        ptrRefreshLayout.setResistance(3);
        // The pull must reach 1.2 times the header height before release triggers a refresh, e.g.
        // 120 px for a 100 px header.
        ptrRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrRefreshLayout.setDurationToClose(200);
        ptrRefreshLayout.setDurationToCloseHeader(1000);
        ptrRefreshLayout.setPullToRefresh(false);// 释放刷新
        ptrRefreshLayout.setKeepHeaderWhenRefresh(true);
        ptrRefreshLayout.setPtrHandler(new SmPtrHandler(refreshRunnable));

        ptrRefreshLayout.disableWhenHorizontalMove(true);

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // AppBarLayout reports offset 0 when fully expanded and negative values while
                    // collapsing, so refresh is enabled only when the bar is fully expanded; e.g.
                    // an offset of -40 disables it.
                    ptrRefreshLayout.setEnabled(verticalOffset >= 0);
                }
            });
        }
    }
}
