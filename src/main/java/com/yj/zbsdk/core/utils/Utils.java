/*
 * Static holder filled by init, which also registers lifecycle callbacks that raise
 * ActivityManager's started count on each start and lower it on each stop. getApplication and
 * getAppContext return the same object, null before init.
 */
package com.yj.zbsdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Holds the host application and counts its started activities (foreground state). */
public final class Utils {
    private static Application application;

    private Utils() {
    }

    public static void init(Application app) {
        // Calling init again with the same app returns early, so callbacks are registered once per
        // application.
        if (application == app) return;
        application = app;
        // Reset before registering, so only starts seen from here on are counted.
        ActivityManager.startedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
                // Starts and stops pair up: A started, B started, A stopped leaves 1, so the app
                // counts as in the foreground.
                ActivityManager.startedCount++;
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
                ActivityManager.startedCount--;
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }
}
