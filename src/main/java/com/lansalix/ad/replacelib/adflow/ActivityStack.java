package com.lansalix.ad.replacelib.adflow;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The voice-ad flow's open activities, newest last.
 */
public final class ActivityStack {
    public static final Stack<Activity> activities = new Stack<>();

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity of the flow. */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
