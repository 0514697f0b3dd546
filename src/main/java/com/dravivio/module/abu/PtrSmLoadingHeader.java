/*
 * Pull-to-refresh header that PtrFrameLayout drives through its PtrUIHandler callbacks, showing a
 * spinner beside a status line. The constructor builds a centred row with a 20dp spinner and the
 * text, padded 12dp, then calls onUIReset so a new header starts idle. Reset and refresh-prepare
 * hide the spinner and show the pull prompt, refresh-begin shows the spinner, refresh-complete
 * hides it again with a done message, and drag moves swap the prompt.
 */
package com.dravivio.module.abu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravivio.module.base.util.ScreenUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The default pull-to-refresh header: a spinner while refreshing and a line that tells whether a
 * release will refresh.
 */
public class PtrSmLoadingHeader extends LinearLayout implements PtrUIHandler {
    private final ProgressBar progressBar;
    private final TextView textView;

    public PtrSmLoadingHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = ScreenUtils.dp2px(context, 20);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // Passing null is fine here because onUIReset never reads frame.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // Compares the current pull offset with the refresh threshold; at 90px against an
            // offset of 80px the release text shows, and moving back up to 70px restores the pull
            // prompt.
            boolean overRefreshLine = ptrIndicator.getCurrentPosY() > ptrIndicator.getOffsetToRefresh();
            textView.setText(overRefreshLine ? "释放刷新" : "下拉刷新");
        }
    }
}
