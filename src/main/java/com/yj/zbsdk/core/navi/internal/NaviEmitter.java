/*
 * An activity forwards its lifecycle callbacks here, and those tied to an Event become calls on
 * the listeners registered for that event, in the order they were added. Listeners are kept per
 * event in a concurrent map of copy-on-write lists, and emit walks a copy, so a listener may add
 * or remove listeners during a call without changing the current round. onDestroy emits DESTROY
 * and then drops every listener, so the emitter follows one activity's lifetime.
 */
package com.yj.zbsdk.core.navi.internal;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.yj.zbsdk.core.navi.Event;
import com.yj.zbsdk.core.navi.Listener;
import com.yj.zbsdk.core.navi.NaviComponent;
import com.yj.zbsdk.core.navi.model.ActivityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands an activity's lifecycle calls on to the listeners added for each event. */
public final class NaviEmitter implements NaviComponent {
    /**
     * A list is made on the first add for an event; lists left empty by removeListener stay until
     * onDestroy clears the map.
     */
    private final Map<Event<?>, List<Listener<?>>> listeners = new ConcurrentHashMap<>();

    private NaviEmitter() {
    }

    public static NaviEmitter createActivityEmitter() {
        return new NaviEmitter();
    }

    @Override
    public boolean handlesEvents(Event... events) {
        // Answers true for any events, even none.
        return true;
    }

    @Override
    public <T> void addListener(Event<T> event, Listener<T> listener) {
        List<Listener<?>> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        // Adding the same listener twice stores it twice, so it is called twice per emit.
        list.add(listener);
    }

    @Override
    public <T> void removeListener(Listener<T> listener) {
        // The listener is not told which event it was added for, so it is removed from every list,
        // one occurrence per list.
        for (List<Listener<?>> list : listeners.values()) list.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private <T> void emit(Event<T> event, T value) {
        List<Listener<?>> list = listeners.get(event);
        // No listener was ever added for this event, so nothing happens.
        if (list == null) return;
        // The cast holds because addListener pairs an Event<T> with a Listener<T>; a listener that
        // throws stops the rest of this round.
        for (Listener<?> l : new ArrayList<>(list)) ((Listener<T>) l).call(value);
    }

    public void onCreate(Bundle savedInstanceState) {
        emit(Event.CREATE, savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The persistent bundle is dropped, and listeners get the same CREATE value as the
        // one-argument form.
        emit(Event.CREATE, savedInstanceState);
    }

    public void onStart() {
        // Events typed Object always carry null here.
        emit(Event.START, null);
    }

    /**
     * Callbacks with no matching Event, such as this one and onRestart, emit nothing.
     */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    public void onResume() {
        emit(Event.RESUME, null);
    }

    public void onPause() {
        emit(Event.PAUSE, null);
    }

    public void onStop() {
        emit(Event.STOP, null);
    }

    public void onDestroy() {
        emit(Event.DESTROY, null);
        // Cleared after emitting, so DESTROY listeners still run first.
        listeners.clear();
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    public void onNewIntent(Intent intent) {
        emit(Event.NEW_INTENT, intent);
    }

    public void onBackPressed() {
        emit(Event.BACK_PRESSED, null);
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three arguments are wrapped in one ActivityResult, so ACTIVITY_RESULT listeners get
        // a single value.
        emit(Event.ACTIVITY_RESULT, new ActivityResult(requestCode, resultCode, data));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
