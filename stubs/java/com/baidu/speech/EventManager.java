// Stand-in for the Baidu speech SDK's EventManager (the SDK's native recognizer can't run here): the
// recognizer a listener registers with and sends commands ("asr.start", "asr.stop", "asr.cancel") to.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener l);

    void unregisterListener(EventListener l);

    void send(String name, String params, byte[] data, int offset, int length);
}
