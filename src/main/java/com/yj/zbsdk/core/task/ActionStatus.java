/*
 * Lifecycle of an action: not started, in progress, or finished.
 */
package com.yj.zbsdk.core.task;

public enum ActionStatus {
    IDLE,
    RUNNING,
    COMPLETED
}
