/*
 * Stand-in for the router library (not served by any registry; see README, stubs/): a working
 * replacement with just the members this app calls. Route tables map a URL (scheme://host/path,
 * query ignored) to an Activity class; build(url) makes the Intent for it.
 */
package com.chenenyu.router;

import com.chenenyu.router.template.RouteTable;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    /**
     * Hands the shared route map to the table, which may add routes to it or read it.
     */
    public static synchronized void handleRouteTable(RouteTable table) {
        table.handle(ROUTES);
    }

    public static RouteRequest build(String url) {
        return new RouteRequest(url);
    }

    static synchronized Class<?> find(String url) {
        return url == null ? null : ROUTES.get(url.split("[?#]", 2)[0]);
    }
}
