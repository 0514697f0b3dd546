package com.dravivio.module.base.util;

import android.util.Log;

/**
 * The app's debug log under one tag.
 */
public class SmLogger {
    private static final String TAG = "SmLogger";

    public static void d(String msg) {
        // valueOf turns a null message into "null", so a null message still logs.
        Log.d(TAG, String.valueOf(msg));
    }
}
