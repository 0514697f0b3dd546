/*
 * Stand-in for the router library's route table (not served by any registry; see README, stubs/).
 * A module fills the shared map with URL (scheme://host/path) -> Activity class.
 */
package com.chenenyu.router.template;

import java.util.Map;

public interface RouteTable {
    void handle(Map<String, Class<?>> map);
}
