/*
 * Supplies the shared query parameters sent with business requests and appends them to URLs.
 * getCommonParams gathers client type, version code, IMEI, package name, distribution channel and
 * device model from the application held by UserDataManager. addAndroidCheck rebuilds a URL's
 * query from its own parameters merged with these.
 */
package com.dravivio.module.base.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dravivio.module.abu.UserDataManager;
import com.dravivio.module.base.util.AppUtil;
import com.dravivio.module.base.util.StringUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Map;
import java.util.Set;

public class SmHttpClient extends OkHttpUtil {
    /**
     * 获取业务接口公参列表
     */
    public static Map<String, String> getCommonParams() {

        Context context = UserDataManager.getInstance().getApplication();
        Map<String, String> commonParams = new ArrayMap<>();
        // Rebuilt on every call, so values such as the channel are read again each time.
        commonParams.put("clientType", String.valueOf(1));
        commonParams.put("versioncode", String.valueOf(getVersionCode(context)));
        commonParams.put("imei", AppUtil.getIMEI(context));
        commonParams.put("packname", context.getPackageName());
        commonParams.put("channel", getChannel(context));
        commonParams.put("mobile", Build.MANUFACTURER + "_" + Build.MODEL);

        return commonParams;
    }

    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        // Falls back to "default" when Walle finds no channel in the APK, so this parameter is
        // never empty.
        return TextUtils.isEmpty(channel) ? "default" : channel;
    }

    /**
     * 获取版本号
     */
    private static int getVersionCode(Context context) {
        // Returned unchanged when the package lookup fails.
        int versionCode = 57;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 在链接上添加公共参数
     *
     * @param context
     * @param baseUrl 原始链接
     */
    public static String addAndroidCheck(Context context, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        int firstParam = baseUrl.indexOf("?");
        String baseUrlIgnoreParams = baseUrl;
        if (firstParam >= 0) {
            baseUrlIgnoreParams = baseUrl.substring(0, firstParam);
        }
        baseUrlIgnoreParams += "?";
        StringBuilder payUrlBuilder = new StringBuilder(baseUrlIgnoreParams);
        Map<String, String> originParams = StringUtil.getParametersFromUrl(baseUrl);
        Map<String, String> commonParams = getCommonParams();
        Map<String, String> targetParams = new ArrayMap<>();
        targetParams.putAll(originParams);
        targetParams.putAll(commonParams);
        Set<String> keys = targetParams.keySet();
        for (String key : keys) {
            String value = targetParams.get(key);
            // Empty values are dropped, and '#' is removed before encoding. Keys follow the map's
            // iteration order, not the original order, and the result keeps a trailing '&'.
            if (!TextUtils.isEmpty(value)) {
                if (value.contains("#")) { //去除#
                    value = value.replace("#", "");
                }
                payUrlBuilder.append(key).append("=").append(Uri.encode(value)).append("&");
            }
        }
        return payUrlBuilder.toString();
    }

}
