package com.lansalix.ad.replacelib.adflow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON params of a recognizer event: its texts, result type and error.
 */
public class RecognitionResult {
    public String[] results;
    public String resultType;
    public int errorCode;
    public int subErrorCode;
    public String message;

    /** Unreadable params give a result with no texts and no error. */
    public static RecognitionResult parse(String params) {
        RecognitionResult result = new RecognitionResult();
        try {
            JSONObject json = new JSONObject(params);
            result.resultType = json.optString("result_type");
            result.errorCode = json.optInt("error");
            result.subErrorCode = json.optInt("sub_error");
            result.message = json.optString("desc");
            JSONArray texts = json.optJSONArray("results_recognition");
            if (texts != null) {
                result.results = new String[texts.length()];
                for (int i = 0; i < texts.length(); i++) {
                    result.results[i] = texts.optString(i);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
}
