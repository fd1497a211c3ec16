/*
 * Singleton registry. Callers add and remove activities and their lifecycle states, and mark the
 * resumed one as current. currentActivity falls back to the last added activity when the current
 * one is gone or finishing. The foreground state comes from a counter that Utils' lifecycle
 * callbacks update.
 */
package com.yj.zbsdk.core.utils;

import android.app.Activity;

import com.yj.zbsdk.core.manager.ActivityStackManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's activity records: the open BaseActivity screens with their lifecycle states, and the
 * current (most recently resumed) activity, read by currentActivity() and getCurrentActivity() alike.
 */
public class ActivityManager {
    /**
     * Eagerly created, so getInstance never returns null.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Weak keys let an activity's entry vanish once the activity is garbage-collected, so
     * forgotten removeState calls do not hold screens in memory.
     */
    private final Map<Activity, ActivityStackManager.State> states = new WeakHashMap<>();
    /**
     * Weak so a destroyed activity is not kept alive; empty until setCurrentActivity, so
     * currentActivity gives null until something is set or added.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    /** Started activities of the whole app, counted by Utils' lifecycle callbacks. */
    static int startedCount;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public static boolean isInForeground() {
        // True while at least one activity has been started and not yet stopped.
        return startedCount > 0;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public synchronized Activity currentActivity() {
        Activity a = current.get();
        // A live current activity wins; if it is finishing or collected, the last added activity
        // is used; with an empty list the finishing (or null) current is returned as is.
        if (a != null && !a.isFinishing()) return a;
        return activities.isEmpty() ? a : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        // Clears current as well, so a removed activity is not handed out again.
        if (current.get() == activity) current = new WeakReference<>(null);
    }

    public synchronized void addState(Activity activity, ActivityStackManager.State state) {
        states.put(activity, state);
    }

    public synchronized void removeState(Activity activity) {
        states.remove(activity);
    }

    public synchronized ActivityStackManager.State getState(Activity activity) {
        return states.get(activity);
    }

    /** Finishes every open screen of the given classes. */
    public synchronized void finishActivity(Class<?>... classes) {
        // Loops over a copy so list changes made while finishing cannot disturb the iteration; an
        // activity matching two classes gets finish() twice.
        for (Activity a : new ArrayList<>(activities)) {
            for (Class<?> c : classes) {
                if (c.isInstance(a)) a.finish();
            }
        }
    }
}
