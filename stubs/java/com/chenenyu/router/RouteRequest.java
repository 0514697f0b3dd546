/*
 * Stand-in for the router library's request builder (see Router and README, stubs/). The URL's
 * query parameters and with(key, value) become string extras of the Intent.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteRequest {
    private final String url;
    private final Map<String, String> extras = new LinkedHashMap<>();
    private int requestCode;

    RouteRequest(String url) {
        this.url = url;
    }

    public RouteRequest with(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public RouteRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The Intent for the URL's Activity, or null when no route matches.
     */
    public Intent getIntent(Context context) {
        Class<?> target = Router.find(url);
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(context, target);
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        return intent;
    }

    /**
     * Starts the route's Activity, for a result when context is an Activity and a request code
     * was given.
     */
    public void go(Context context) {
        Intent intent = getIntent(context);
        if (intent == null) {
            return;
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
