/*
 * A clickable text span, drawn in the primary color without an underline, that opens a web page.
 * Type 0 shows the usage agreement URL, and any other type shows the privacy statement.
 */
package com.dravivio.module.base.simple;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravivio.module.base.R;
import com.dravivio.module.base.apis.router.ActivityRouter;

public class PrivacyClickSpan extends ClickableSpan {
    private Context context;
    private int mType;

    public static final String TO_PRIVACY = "privacy";
    public static final String TO_USER = "user";

    /**
     * Public and initialised to -1; this class never reads them.
     */
    public int start = -1, end = -1;

    public PrivacyClickSpan(Context context, int type){
        this.context = context;
        mType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); // 去掉下划线
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    public void onClick(View widget) {
        // Branches on the int type; the TO_PRIVACY and TO_USER strings play no part here. The
        // activity is started with the widget's context, not the stored one.
        if(mType == 0){
            String url = ActivityRouter.UER_URL;
            ActivityRouter.startWebViewActivity(widget.getContext(), "使用协议", url);
        }else{
            String url = ActivityRouter.PRIVACY_URL;
            ActivityRouter.startWebViewActivity(widget.getContext(), "隐私声明", url);
        }
    }
}
