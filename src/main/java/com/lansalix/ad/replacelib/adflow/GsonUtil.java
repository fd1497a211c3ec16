package com.lansalix.ad.replacelib.adflow;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static int lastCode;
    public static String lastMsg = "";
    public static Gson gson = new Gson();

    /**
     * Reads the top-level "code". If the JSON is unparsable or has no code, returns the last code
     * parsed by any caller, which is 0 before any parse.
     */
    public static int parseCode(String post) {
        try {
            JSONObject object = new JSONObject(post);
            int code = object.getInt("code");
            lastCode = code;
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastCode;
    }

    /**
     * Returns null on a parse failure instead of throwing.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            if (gson != null) {
                return gson.fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return "";
    }

    /**
     * Like parseCode, falls back to the last parsed msg, which starts as an empty string.
     */
    public static String parseMsg(String post) {
        try {
            JSONObject object = new JSONObject(post);
            String msg = object.getString("msg");
            lastMsg = msg;
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lastMsg;
    }
}
