package com.dravivio.module.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts; showToastRight shows one in the middle of the screen.
 */
public class SmToast {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRight(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // An offset of 0,0 places the toast at the exact centre instead of the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
