/*
 * Result contract: success carries a payload, failure carries a message and a code.
 */
package com.lansalix.ad.replacelib.adflow;

public interface DataCallback {
    void getDataSuccess(Object response);
    void getDataFail(String errorMsg, int errorCode);
}
