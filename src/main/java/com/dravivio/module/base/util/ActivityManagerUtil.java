package com.dravivio.module.base.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of running activities, the newest on top.
 */
public class ActivityManagerUtil {
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtil getScreenManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        pushActivity(activity, false);
    }

    /**
     * Puts the activity on top; with single, other instances of its class leave the stack.
     */
    public synchronized void pushActivity(Activity activity, boolean single) {
        // Removing first means an activity pushed again moves to the top and is never listed
        // twice.
        activities.remove(activity);
        if (single) {
            // Other instances of the same class are only dropped from the list here; they are not
            // finished.
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                if (it.next().getClass() == activity.getClass()) {
                    it.remove();
                }
            }
        }
        activities.add(activity);
    }

    /**
     * Takes the activity off the stack and finishes it if it is still running.
     */
    public synchronized void popActivity(Activity activity) {
        // remove returns false for an activity that is not in the list, so such an activity is
        // left running.
        if (activity != null && activities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized Activity currentActivity() {
        // The newest activity is the last one in the list; with no activities this returns null.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void popAllActivity() {
        popAllActivityExceptOne(null);
    }

    public synchronized void popAllActivityExceptOne(Class<?> keep) {
        // Iterates over a copy because popActivity removes entries from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            // This compares exact classes, so a subclass of keep is still popped; with keep null
            // every activity goes.
            if (activity.getClass() != keep) {
                popActivity(activity);
            }
        }
    }

    /**
     * True for the app's launcher (welcome) screen.
     */
    public boolean isWelcomeView(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A package with no launcher activity has no launch intent, so nothing counts as the
        // welcome screen.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component != null && component.getClassName().equals(activity.getClass().getName());
    }
}
