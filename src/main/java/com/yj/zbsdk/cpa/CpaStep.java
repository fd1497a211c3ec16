/*
 * Lists the stages a task moves through, each tied to a fixed integer code (release -1 up to
 * complete 7), and turns a stored code back into its stage.
 */
package com.yj.zbsdk.cpa;

import java.io.Serializable;

/**
 * 任务的状态
 */
public enum CpaStep implements Serializable {
    release(-1),
    initialize(0),
    display(1),
    apply(2),
    downloadApp(3),
    installApp(4),
    runApp(5),
    capture(6),
    complete(7),

    ;
    public final int value;
    CpaStep(int value) {
        this.value = value;
    }

    /**
     * Scans every constant for a matching code; an unknown code such as 8 or -2 falls back to
     * release, so the result is never null.
     */
    public static CpaStep get(int value) {
        for (CpaStep item : CpaStep.values()) {
            if (item.value == value) {
                return item;
            }
        }

        return release;
    }
}
