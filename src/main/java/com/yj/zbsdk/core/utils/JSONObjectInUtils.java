/*
 * Maps org.json objects onto plain Java objects by reflection and unpacks arrays into lists.
 * getPublicFiled creates an instance through the public no-argument constructor, then sets each
 * public field whose type is boolean, int, String, long, byte or double, primitive or boxed, from
 * the JSON key of the same name. getArrayList applies it to each element of an array, and getData
 * and getStringArrayList unpack a response body and a string array.
 */
package com.yj.zbsdk.core.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInUtils {

    /**
     * Fields of other types keep their defaults; absent keys take the opt defaults, so a missing
     * int or long becomes 0, a string "", a boolean false and a double NaN.
     */
    public static <T>  T getPublicFiled(JSONObject jsonObject,Class<T> filedClass){

        Object instance = null;
        try {
            // 获取类完整名称
            String className = filedClass.getName();
            // 得到类对象
            Class<?> c = Class.forName(className);

            System.out.println("************获取所有公有的字段********************");
            // 获取类中的所有公有字段
            Field[] fields = c.getFields();
            // 获得对象的新实例
            instance = c.getConstructor().newInstance();

            for (int i = 0; i < fields.length; i++) {
                Field field = c.getField(fields[i].getName());
                System.out.println(field.getType().toString());

                if (field.getType() == Boolean.class || field.getType() == boolean.class) {
                   field.set(instance,jsonObject.optBoolean(fields[i].getName()));
                } else if (field.getType() == Integer.class || field.getType() == Integer.TYPE) {
                    field.set(instance,jsonObject.optInt(fields[i].getName()));

                } else if (field.getType() == String.class) {
                    field.set(instance,jsonObject.optString(fields[i].getName()));

                } else if (field.getType() == Long.class || field.getType() == Long.TYPE) {
                    field.set(instance,jsonObject.optLong(fields[i].getName()));

                } else if (field.getType() == Byte.class || field.getType() == Byte.TYPE) {
                    // Casting keeps only the low 8 bits of the int, so 300 becomes 44.
                    field.set(instance,(byte) jsonObject.optInt(fields[i].getName()));

                } else if (field.getType() == Double.class || field.getType() == Double.TYPE) {
                    field.set(instance,jsonObject.optDouble(fields[i].getName()));

                }
            }
        } catch (Exception e) {
            // After a failure partway through, the instance is returned with only the fields set
            // so far.
            e.printStackTrace();
        }

        return (T) instance;

    }
    /**
     * The "data" object of an answer's body. A failed answer (the string "null"), or a body that
     * isn't JSON with a "data" object, gives an empty object, whose fields read as defaults.
     */
    public static JSONObject getData(String body) {
        try {
            return new JSONObject(body).getJSONObject("data");
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static<T> List<T> getArrayList(JSONArray jsonArray, Class<T> T){
        ArrayList arrayList = new ArrayList();

        // An element that isn't a JSON object is skipped, so the list can be shorter than the
        // array, while a null from getPublicFiled is still added.
        for (int i = 0; i < jsonArray.length(); i ++){
            try {
                arrayList.add((getPublicFiled(jsonArray.getJSONObject(i),T)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    public static List<String> getStringArrayList(JSONArray jsonArray){
        ArrayList arrayList = new ArrayList();

        // Elements that getString rejects are skipped, and the rest keep their order.
        for (int i = 0; i < jsonArray.length(); i ++){
            try {
                arrayList.add(((jsonArray.getString(i))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }



}
