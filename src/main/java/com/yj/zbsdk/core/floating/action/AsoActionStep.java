/*
 * Named task stages, each with a numeric step code; codes 6 and 7 are unused.
 */
package com.yj.zbsdk.core.floating.action;

public enum AsoActionStep {
    PERMISSION_CHECK(1), UNINSTALL_APP(2), STORE_CHECK(3), INSTALL_APP(4), RUN_APP(5), SUBMIT(8);

    AsoActionStep(int step) {
        this.step = step;
    }

    public int step;
}
