package com.yj.zbsdk.core.permission;

public interface SingleCallback {
    /** Called once per permission; the answer is whether it was granted. */
    boolean callback(Permission permission);
}
