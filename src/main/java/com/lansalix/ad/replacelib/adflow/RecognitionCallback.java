/*
 * Declares the callbacks a recognizer listener must implement: signals with no arguments, text
 * results paired with their parsed RecognitionResult, NLU text, numeric error codes with a
 * message, volume levels and raw audio bytes.
 */
package com.lansalix.ad.replacelib.adflow;

/**
 * Speech recognition events, as RecognitionEventAdapter routes them.
 */
public interface RecognitionCallback {
    void onLoaded();

    void onUnloaded();

    void onReady();

    void onBegin();

    void onEnd();

    void onFinalResult(String[] results, RecognitionResult result);

    void onPartialResult(String[] results, RecognitionResult result);

    void onNluResult(String nluResult);

    void onError(int errorCode, int subErrorCode, String message, RecognitionResult result);

    void onFinish(RecognitionResult result);

    void onLongSpeechFinish();

    void onExit();

    void onVolume(int percent, int volume);

    void onAudio(byte[] data, int offset, int length);
}
