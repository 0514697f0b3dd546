/*
 * Sets an activity's status bar colour and icon mode; both public methods go through setBar, which
 * does nothing below Lollipop.
 */
package com.dravivio.module.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode; light mode draws dark icons on a light bar.
 */
public class StatusBarUtil {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparencyBar(Activity activity, boolean isLightMode) {
        setBar(activity, Color.TRANSPARENT, isLightMode,
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isLightMode) {
        setBar(activity, color, isLightMode, 0);
    }

    private static void setBar(Activity activity, int color, boolean isLightMode, int flags) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Dark icons need Marshmallow; on older versions a light bar keeps light icons.
        if (isLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces the whole system UI visibility, so setStatusBarColor, which passes 0, also
        // clears the fullscreen-layout flags that transparencyBar set.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
