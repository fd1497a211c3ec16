/*
 * Mutable holder whose target, once set to null, makes GuardedDataCallback drop results.
 */
package com.lansalix.ad.replacelib.adflow;

public class ViewRef {

    public ActivityView target;

    public ViewRef(ActivityView target) {
        this.target = target;
    }
}
