package com.dravivio.module.base.util.cutout;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Height of the top area that content drawn under the status bar must leave free.
 */
public class CutoutManager {

    /**
     * The larger of the status bar height and the display cutout's top inset.
     */
    public static int getCutOutAndStatusMaxHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int statusBar = 0;
        // getIdentifier returns 0 when the resource is absent, and then the status bar counts as
        // 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBar = activity.getResources().getDimensionPixelSize(resId);
        }
        DisplayCutout cutout = getCutout(activity);
        // Example: a 72px status bar with an 89px cutout inset gives 89.
        return cutout == null ? statusBar : Math.max(statusBar, cutout.getSafeInsetTop());
    }

    public static boolean isCutoutScreen(Activity activity) {
        return getCutout(activity) != null;
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // Root insets are null until the decor view is attached, so calling this too early ignores
        // the cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
