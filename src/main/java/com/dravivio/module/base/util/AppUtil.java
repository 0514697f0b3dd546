package com.dravivio.module.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.io.File;

public class AppUtil {

    /**
     * True when there is no activity, or it is finishing or destroyed.
     */
    public static boolean isActivityNotRun(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices only finishing counts.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // From Android 11, a package outside this app's declared queries also throws here and
            // is reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether this process runs as 64-bit code.
     */
    public static boolean is64BitAppRuntime(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        // Before API 23, a native library folder path containing "64" is taken as a 64-bit
        // runtime.
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        return libDir != null && libDir.contains("64");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device id sent with requests; apps can no longer read the IMEI itself, so this is the
     * device's ANDROID_ID, or "" when the device has none (request parameters may not be null).
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * A cache folder the system download manager can write to (external when there is one).
     */
    public static String getAppCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache folder is used then.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
