package com.yj.zbsdk.core.utils;

import com.yj.zbsdk.core.net.simple.SimpleResponse;

import org.json.JSONObject;

/** Reads the platform's envelope {code, msg, data}: success is code "0". */
public final class NetVerifyUtils {
    private NetVerifyUtils() {
    }

    public static boolean isSuccess(SimpleResponse response) {
        if (response == null || !response.isSucceed() || response.succeed() == null) return false;
        try {
            JSONObject json = new JSONObject(response.succeed().toString());
            boolean ok = "0".equals(json.optString("code"));
            if (!ok) Toaster.getInstance().toast(json.optString("msg"));
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /** An upload succeeded when the envelope is a success and its data holds the stored Path. */
    public static boolean isImgSuccess(SimpleResponse response) {
        return isSuccess(response) && !getDataString(response.succeed().toString(), "Path").isEmpty();
    }

    public static String getDataString(String json, String key) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            return data == null ? "" : data.optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
