package com.yj.zbsdk.data;

/** An ad entry of the platform. */
public interface AdInfo {
}
