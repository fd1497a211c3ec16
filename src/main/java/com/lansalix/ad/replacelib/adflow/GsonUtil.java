package com.lansalix.ad.replacelib.adflow;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static int lastCode;
    public static String lastMsg = "";
    public static Gson gson = new Gson();

    /**
     * Reads the top-level "code". If the JSON is unparsable or has no code, returns 0, the code
     * the callbacks give a failed request.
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
        return 0;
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
     * Like parseCode: an unparsable reply, or one without msg, gives an empty string.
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
        return "";
    }
}
