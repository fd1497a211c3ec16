/*
 * Turns speech recognizer events, identified by name strings, into calls on a RecognitionCallback.
 * Result-bearing events parse their JSON params with RecognitionResult.parse and choose the
 * callback from the parsed result type or error code. Volume events read two integers from the
 * JSON, and audio events pass the raw buffer through. Names that match nothing are only logged.
 */
package com.lansalix.ad.replacelib.adflow;

import android.util.Log;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionEventAdapter implements EventListener {

    /**
     * Must be non-null, since every matched event calls it without a check.
     */
    public RecognitionCallback listener;
    public RecognitionEventAdapter(RecognitionCallback listener) {
        this.listener = listener;
    }

    /**
     * 指定EventListener的回调事件
     *
     * @param name   事件名称
     * @param params 传入json格式参数
     * @param data   传入二进制数据数据，可选
     * @param offset 传入的data数据，偏移量
     * @param length 传入的data数据，长度
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.i("RecogEventAdapter", "name:" + name + "; params:" + params);
        // name must be non-null because equals is called on it; matching is exact and
        // case-sensitive.
        if (name.equals("asr.loaded")) {
            listener.onLoaded();
        } else if (name.equals("asr.unloaded")) {
            listener.onUnloaded();
        } else if (name.equals("asr.ready")) {
            listener.onReady();
        } else if (name.equals("asr.begin")) {
            listener.onBegin();
        } else if (name.equals("asr.end")) {
            listener.onEnd();
        } else if (name.equals("asr.partial")) {
            RecognitionResult asrResult = RecognitionResult.parse(params);
            String[] results = asrResult.results;
            // A partial event whose resultType matches none of the three strings is dropped
            // without any callback.
            if ("final_result".equals(asrResult.resultType)) {
                listener.onFinalResult(results,asrResult);
            } else if ("partial_result".equals(asrResult.resultType)) {
                listener.onPartialResult(results,asrResult);
            } else if ("nlu_result".equals(asrResult.resultType)) {
                // The NLU text comes from the binary payload, not from params, decoded with the
                // platform default charset over data from offset for length bytes.
                listener.onNluResult(new String(data, offset, length));
            }
        } else if (name.equals("asr.finish")) {
            RecognitionResult result = RecognitionResult.parse(params);
            // Any nonzero errorCode goes to onError together with its sub-code and message; only 0
            // leads to onFinish.
            boolean isError = result.errorCode != 0;
            if (isError) {
                int errorCode = result.errorCode;
                int subErrorCode = result.subErrorCode;
                String message = result.message;
                listener.onError(errorCode, subErrorCode, message, result);
            }else{
                listener.onFinish(result);
            }

        } else if (name.equals("asr.long-speech.finish")) {
            listener.onLongSpeechFinish();
        } else if (name.equals("asr.exit")) {
            listener.onExit();
        } else if (name.equals("asr.volume")) {
            // -1 marks a value that could not be read. If params lacks "volume", volumePercentV
            // keeps its parsed value while volumeV stays -1, and onVolume is still called.
            int volumePercentV = -1;
            int volumeV = -1;
            try {
                JSONObject json = new JSONObject(params);
                volumePercentV = json.getInt("volume-percent");
                volumeV = json.getInt("volume");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onVolume(volumePercentV, volumeV);
        } else if (name.equals("asr.audio")) {
            // The buffer is passed on unchanged, together with its offset and length.
            listener.onAudio(data, offset, length);
        }
    }
}
