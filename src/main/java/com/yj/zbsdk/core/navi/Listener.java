/*
 * The callback NaviEmitter invokes with the value its event carries, which may be null.
 */
package com.yj.zbsdk.core.navi;

public interface Listener<T> {
    void call(T value);
}
