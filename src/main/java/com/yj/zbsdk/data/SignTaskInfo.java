package com.yj.zbsdk.data;

/** A sign-in task of the platform. */
public interface SignTaskInfo {
}
