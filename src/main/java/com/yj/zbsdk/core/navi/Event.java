/*
 * Typed keys for lifecycle events. Each constant's type parameter fixes the value NaviEmitter
 * hands its listeners: CREATE carries the saved Bundle, NEW_INTENT the Intent, ACTIVITY_RESULT an
 * ActivityResult, and the Object events carry null.
 */
package com.yj.zbsdk.core.navi;

import android.content.Intent;
import android.os.Bundle;

import com.yj.zbsdk.core.navi.model.ActivityResult;

/** A lifecycle event of a component, with the type of value its listeners receive. */
public final class Event<T> {
    public static final Event<Bundle> CREATE = new Event<>("create");
    public static final Event<Object> START = new Event<>("start");
    public static final Event<Object> RESUME = new Event<>("resume");
    public static final Event<Object> PAUSE = new Event<>("pause");
    public static final Event<Object> STOP = new Event<>("stop");
    public static final Event<Object> DESTROY = new Event<>("destroy");
    public static final Event<Intent> NEW_INTENT = new Event<>("new_intent");
    public static final Event<Object> BACK_PRESSED = new Event<>("back_pressed");
    public static final Event<ActivityResult> ACTIVITY_RESULT = new Event<>("activity_result");

    private final String name;

    /**
     * The constructor is private, so these constants are the only events; equals is not
     * overridden, so NaviEmitter's map matches them by identity.
     */
    private Event(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
