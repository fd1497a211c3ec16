// Stand-in for the Baidu speech SDK's EventManagerFactory (the SDK's native recognizer can't run here).
// Its "asr" manager stands for the microphone and the recognizer: on "asr.start" it posts one
// recognition's events to the main thread, in order. It hears only the text of the system property
// jgz.voice.heard; unset or blank, it hears nothing and the recognition ends in error 7 (no match).
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    /** A manager for "asr"; the stand-in has no other (e.g. wake-up) engine and gives null. */
    public static EventManager create(Context context, String name) {
        return "asr".equals(name) ? new Recognizer() : null;
    }

    private static final class Recognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(EventListener l) { listeners.add(l); }

        @Override
        public void unregisterListener(EventListener l) { listeners.remove(l); }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                String heard = System.getProperty("jgz.voice.heard", "");
                post("asr.ready", null);
                post("asr.begin", null);
                post("asr.volume", "{\"volume-percent\":40,\"volume\":1000}");
                post("asr.end", null);
                if (heard.trim().isEmpty()) {
                    post("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
                } else {
                    post("asr.partial", "{\"result_type\":\"final_result\",\"results_recognition\":[" + JSONObject.quote(heard) + "]}");
                    post("asr.finish", "{\"error\":0}");
                }
                post("asr.exit", null);
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        private void post(String name, String params) {
            handler.post(() -> {
                for (EventListener l : listeners) l.onEvent(name, params, null, 0, 0);
            });
        }
    }
}
