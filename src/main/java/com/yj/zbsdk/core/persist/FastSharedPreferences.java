/*
 * Wraps platform SharedPreferences files, one per name, cached in a static map after the first
 * get(); init must run first, and the application context of the given Context opens the files.
 * Ints and booleans pass straight through, while Serializable values are written with Java
 * serialization and stored as Base64 text, then read back the same way. The Editor batches changes
 * on the platform editor, and its commit() reports false if any value could not be serialized.
 */
package com.yj.zbsdk.core.persist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** SharedPreferences by name, with Serializable values stored as Base64 of their Java serialization. */
public class FastSharedPreferences {
    private static Context context;
    private static final Map<String, FastSharedPreferences> CACHE = new ConcurrentHashMap<>();
    private final SharedPreferences sp;

    private FastSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    public static void init(Context ctx) {
        // Only the application context is kept, so no activity is held; calling get() before init
        // throws NullPointerException.
        context = ctx.getApplicationContext();
    }

    public static FastSharedPreferences get(String name) {
        // Once stored, a wrapper is reused for its name, so later get() calls for one file share
        // it.
        FastSharedPreferences p = CACHE.get(name);
        if (p == null) {
            p = new FastSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            CACHE.put(name, p);
        }
        return p;
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public Serializable getSerializable(String key, Serializable def) {
        String s = sp.getString(key, null);
        // A missing key returns def; so does text that no longer decodes or deserializes, for
        // example after the stored class has changed.
        if (s == null) return def;
        // NO_WRAP matches the encoding in putSerializable, which writes no line breaks.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return def;
        }
    }

    public Editor edit() {
        return new Editor(sp.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;
        /**
         * Set when serialization fails; the failing key is left as it was and commit() then
         * returns false.
         */
        private boolean failed;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putSerializable(String key, Serializable value) {
            if (value == null) {
                // A null value removes the key, so a later getSerializable returns the default.
                editor.remove(key);
                return this;
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(value);
                }
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                failed = true;
            }
            return this;
        }

        public boolean commit() {
            // editor.commit() is evaluated first, so the other changes are still written even when
            // a value failed.
            return editor.commit() && !failed;
        }
    }
}
