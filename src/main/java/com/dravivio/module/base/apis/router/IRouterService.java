/*
 * Cross-module methods that the ActivityRouter proxy dispatches to registered services by name and
 * parameter types.
 */
package com.dravivio.module.base.apis.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface IRouterService {

    Fragment getShoreVideoListFragment(int aid, long secUserId);

    void startLubanActivity(Activity activity);
}
