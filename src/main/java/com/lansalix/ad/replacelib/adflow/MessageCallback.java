/*
 * Receives either a message string or a failure with its code and message.
 */
package com.lansalix.ad.replacelib.adflow;

public interface MessageCallback {

    void onMessage(String msg);

    void onFailure(int code,String msg);
}
