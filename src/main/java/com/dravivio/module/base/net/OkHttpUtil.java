/*
 * Lazily builds one OkHttpClient with 15s connect and 20s read and write timeouts; the method is
 * synchronized, so concurrent first calls cannot build two clients.
 */
package com.dravivio.module.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every Retrofit instance shares.
 */
public class OkHttpUtil {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
