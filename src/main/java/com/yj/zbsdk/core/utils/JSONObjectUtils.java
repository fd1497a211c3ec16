/*
 * Reflection mapper. create builds an instance through a no-arg constructor, and set fills an
 * existing object. Both use fill, which walks the class and its superclasses and sets each
 * @JsonField field from the key named in its annotation. Missing or null keys leave a field at its
 * current value.
 */
package com.yj.zbsdk.core.utils;

import com.yj.zbsdk.core.annotation.JsonField;

import org.json.JSONObject;

import java.lang.reflect.Field;

/** Fills the @JsonField fields of an object from a JSON object, coercing numbers and strings. */
public final class JSONObjectUtils {
    private JSONObjectUtils() {
    }

    /** A new instance filled from the JSON text, or null when the text or the class do not fit. */
    public static <T> T create(String json, Class<T> type) {
        try {
            // Needs an accessible no-arg constructor; otherwise the exception below yields null.
            T obj = type.getDeclaredConstructor().newInstance();
            fill(new JSONObject(json), obj);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    public static void set(JSONObject json, Object target) {
        try {
            fill(json, target);
        } catch (Exception e) {
            // Failures are printed, not thrown, and fields set before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }

    private static void fill(JSONObject json, Object target) throws Exception {
        // Subclass fields come first, then each superclass up to but not including Object.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                JsonField jf = f.getAnnotation(JsonField.class);
                // Missing and JSON-null keys are skipped, so defaults stay.
                if (jf == null || !json.has(jf.value()) || json.isNull(jf.value())) continue;
                Object v = json.get(jf.value());
                Class<?> t = f.getType();
                // Required so private fields can be written.
                f.setAccessible(true);
                // Strings take any value as text (12 becomes "12"). Numeric and boolean fields use
                // optInt, optLong, optDouble and optBoolean, which convert numeric strings ("5"
                // becomes 5) and give 0, NaN or false when they cannot. Any other type is set only
                // when the JSON value already is that type, such as a JSONArray field.
                if (t == String.class) f.set(target, String.valueOf(v));
                else if (t == int.class || t == Integer.class) f.set(target, json.optInt(jf.value()));
                else if (t == long.class || t == Long.class) f.set(target, json.optLong(jf.value()));
                else if (t == double.class || t == Double.class) f.set(target, json.optDouble(jf.value()));
                else if (t == boolean.class || t == Boolean.class) f.set(target, json.optBoolean(jf.value()));
                else if (t.isInstance(v)) f.set(target, v);
            }
        }
    }
}
