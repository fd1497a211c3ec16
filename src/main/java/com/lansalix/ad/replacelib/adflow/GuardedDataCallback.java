/*
 * Wraps a DataCallback so that results are dropped once the ViewRef's target has been cleared;
 * otherwise both outcomes are forwarded unchanged.
 */
package com.lansalix.ad.replacelib.adflow;

public class GuardedDataCallback implements DataCallback {

    public final ViewRef guard;
    public final DataCallback callback;

    public GuardedDataCallback(ViewRef guard, DataCallback callback) {
        this.guard = guard;
        this.callback = callback;
    }

    
    @Override
    public void getDataSuccess(Object data) {
        // guard must be non-null; a null target drops the result silently.
        if (guard.target == null){
            return;
        }
        // A null inner callback is tolerated and also drops the result.
        if (this.callback != null) {
            callback.getDataSuccess(data);
        }
    }

    @Override
    public void getDataFail(String msg, int code) {
        if (guard.target == null){
            return;
        }
        if (this.callback != null) {
            callback.getDataFail(msg,code);
        }
    }
}
