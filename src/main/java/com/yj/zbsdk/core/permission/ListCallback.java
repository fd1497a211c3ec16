/*
 * Receives the checked permissions, each with its name and granted flag.
 */
package com.yj.zbsdk.core.permission;

import java.util.List;

public interface ListCallback {
    void callback(List<Permission> permissions);
}
