package com.yj.zbsdk.core.navi;

/** A component whose lifecycle events can be listened to. */
public interface NaviComponent {
    boolean handlesEvents(Event... events);

    <T> void addListener(Event<T> event, Listener<T> listener);

    <T> void removeListener(Listener<T> listener);
}
