/*
 * No-op IRouterService base whose null and empty results make the router proxy move on to the next
 * service. Because the proxy looks up declared methods only, a subclass must override a method
 * itself to be reached.
 */
package com.dravivio.module.base.apis.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class SimpleIRouterService implements IRouterService{
    @Override
    public Fragment getShoreVideoListFragment(int aid, long secUserId) {
        return null;
    }

    @Override
    public void startLubanActivity(Activity activity) {

    }
}
