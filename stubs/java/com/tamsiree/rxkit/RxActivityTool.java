// Stand-in for RxKit's RxActivityTool: a stack of the app's activities.
package com.tamsiree.rxkit;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class RxActivityTool {

    private static final List<Activity> STACK = new ArrayList<>();

    private RxActivityTool() {
    }

    public static synchronized void addActivity(Activity activity) {
        STACK.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        STACK.remove(activity);
    }

    /** The newest activity of the stack that is still alive, or null. */
    public static synchronized Activity currentActivity() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i);
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Finishes every activity of the stack, which ends the app's UI. */
    public static synchronized void AppExit(Context context) {
        for (Activity a : STACK) {
            if (!a.isFinishing()) a.finish();
        }
        STACK.clear();
    }
}
