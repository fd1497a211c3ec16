/*
 * A DataCallback whose success and failure methods both ignore the reply.
 */
package com.lansalix.ad.replacelib.adflow;

public final class NoopCallbackD implements DataCallback {
    @Override
    public void getDataSuccess(Object data) {
    }


    @Override
    public void getDataFail(String msg, int code) {
    }

}
