/*
 * Tracks the app's activities through lifecycle callbacks registered once in init. Each created
 * activity is pushed to the front of a shared list, and its latest lifecycle event is kept in a
 * map; both entries are dropped on destroy. Lookups such as getTopActivity and getOwnTopActivity
 * read that newest-first list, while getLatestContext, isTop, finishCurrent and getCurrentState
 * ask ActivityManager for the current activity instead. The startActivity overloads launch from
 * that latest context, falling back to the Application, and activities created before init are
 * never tracked.
 */
package com.yj.zbsdk.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.core.utils.ActivityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ActivityStackManager {
    private static volatile Application app;
    private static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());
    /**
     * Holds only the latest lifecycle event per live activity, from onActivityCreated until
     * onActivityDestroyed.
     */
    private static final Map<Activity, State> states = Collections.synchronizedMap(new ArrayMap<Activity, State>());
    public static final String MOBILE_VALUE = "MOBILE_VALUE";

    public enum State {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        SAVE_INSTANCE,
        DESTROYED
    }

    /**
     * A second call returns early, so the callback is registered only by the first call.
     */
    public static void init(Application app) {
        if (ActivityStackManager.app != null) return;
        app.registerActivityLifecycleCallbacks(Callback.callback);
        ActivityStackManager.app = app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Context getLatestContext() {

        // Prefers the current activity so a launched activity joins its task; with none, the
        // Application is returned, which is null before init.
        ContextWrapper activity = ActivityManager.getInstance().currentActivity();
        if (activity != null) {
            return activity;
        }
        return app;
    }

    public static BaseActivity getOwnTopActivity() {

        // The list is newest-first, so this is the most recently created BaseActivity, not
        // necessarily the one on screen.
        for (Activity activity : activities) {
            if (activity instanceof BaseActivity) {
                return (BaseActivity) activity;
            }
        }
        return null;
    }

    public static State getState(Activity activity) {
        State state = states.get(activity);
        // An activity with no entry, never tracked or already destroyed, reports DESTROYED instead
        // of null.
        return state == null ? State.DESTROYED : state;
    }

    public static boolean isActive(Activity activity) {
        return isActive(states.get(activity));
    }

    public static AppCompatActivity getTopAppCompatActivity() {
        for (Activity activity : activities) {
            if (activity instanceof AppCompatActivity) {
                return (AppCompatActivity) activity;
            }
        }
        return null;
    }

    public static Context getApplicationContext() {
        return app;
    }

    public static Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        // Index 0 holds the most recently created activity that has not yet been destroyed.
        return activities.get(0);
    }

    public static void finishCurrent() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    public static boolean isTop(Class<? extends Activity> clazz) {
        Activity topActivity = ActivityManager.getInstance().currentActivity();
        if (topActivity == null) {
            return false;
        }
        return topActivity.getClass() == clazz;
    }

    public static State getCurrentState() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        return getState(activity);
    }

    /**
     * Only CREATED and RESUMED count as active; STARTED, PAUSED, STOPPED, SAVE_INSTANCE and a null
     * state from isActive(Activity) all give false.
     */
    private static boolean isActive(State state) {
        return state == State.CREATED || state == State.RESUMED;
    }

    public static boolean isInForeground() {
        return isActive(getCurrentState());
    }

    public static void exit() {
        // finish only requests closing; each activity leaves the list later in
        // onActivityDestroyed, not during this loop.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public static Activity getActivityByName(String activitityName) {
        // the last matching activity in the stack wins
        int size = activities.size();
        Activity needDelete = null;
        for (int i = 0; i < size; i++) {
            // Since index 0 is the newest, the last match found here is the oldest live instance
            // of that class.
            if (activities.get(i) != null && activities.get(i).getClass().getName().equals(activitityName)) {
                needDelete = activities.get(i);
            }
        }
        return needDelete;
    }

    public static void killOthersActivity(Activity activityName) {

        if (activityName == null) return;
        int size = activities.size();
        // Every entry except the kept one is finished, then the list is rebuilt with the kept one
        // alone; when the finished activities are destroyed later, only their state entries still
        // need removing.
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null && activityName != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
        activities.add(activityName);
    }

    public static void ReturnHome() {
        // The home activity is finished and a fresh instance of its class is queued. startActivity
        // returns before the new instance is created, so it is normally not yet in the list when
        // killOthersActivity runs and is not finished by it.
        Activity activity = getActivityByName("com.yj.zbsdk.module.aso.ASO_TaskHomeActivity");
        if (!activity.isFinishing()) {
            activity.finish();
        }
        startActivity(activity.getClass());
        killOthersActivity(activity);
    }

    public static void startActivity(Class<? extends Activity> cls) {
        Context current = ActivityStackManager.getLatestContext();
        Intent intent = new Intent(current, cls);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // such as the Application returned by getLatestContext.
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        current.startActivity(intent);
    }

    public static void startActivity(Class<? extends Activity> cls, Object mobile) {
        Context current = ActivityStackManager.getLatestContext();
        Intent intent = new Intent(current, cls);
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException for a non-Serializable object; the started activity
        // reads the value back under MOBILE_VALUE.
        bundle.putSerializable(MOBILE_VALUE, (Serializable) mobile);
        intent.putExtras(bundle);
        current.startActivity(intent);
    }

    public static void startActivity(Class<? extends Activity> cls, Bundle bundle) {

        Context current = ActivityStackManager.getLatestContext();
        Intent intent = new Intent(current, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) intent.putExtras(bundle);
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        current.startActivity(intent);
    }

    private static final class Callback implements Application.ActivityLifecycleCallbacks {

        private static Callback callback = new Callback();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Inserting at index 0 keeps the list newest-first, which every top-of-list lookup
            // relies on.
            activities.add(0, activity);
            states.put(activity, State.CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            states.put(activity, State.STARTED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            states.put(activity, State.RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            states.put(activity, State.PAUSED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            states.put(activity, State.STOPPED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // This overwrites the stored state, so a saved activity reads SAVE_INSTANCE until its
            // next lifecycle event.
            states.put(activity, State.SAVE_INSTANCE);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            states.remove(activity);
            activities.remove(activity);
        }
    }
}
