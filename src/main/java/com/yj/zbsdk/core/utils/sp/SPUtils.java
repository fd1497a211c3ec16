/*
 * Wraps one SharedPreferences file per instance, either a named file or the default
 * "user_data_file", and offers chained writes and typed reads over it. Each getInstance call
 * builds a fresh wrapper bound to the app context from Utils. put and get choose the storage call
 * from the runtime type of the value or the default. A Double is kept as the long bit pattern of
 * the number, so it must be read back through get with a Double default. Writes go through
 * editors, and the nested compat class chooses apply or commit for them.
 */
package com.yj.zbsdk.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.zbsdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * sp数据存储工具类
 */
public class SPUtils {
    /**
     * Fixed at construction; every read and write of this instance goes to this one file.
     */
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = getSharedPreferences(spName);
    }

    private SPUtils() {
        sp = getDefaultSharedPreferences();
    }

    /**
     * No caching: each call returns a new wrapper object.
     */
    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public static SPUtils getInstance() {
        return new SPUtils();
    }

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getSharedPreferences(String spName) {
        return Utils.getAppContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认的sp（user_data_file）
     */
    private static SharedPreferences getDefaultSharedPreferences() {
        return Utils.getAppContext()
                .getSharedPreferences("user_data_file", Context.MODE_PRIVATE);
    }


    /**
     * A new editor per call, so each public write commits its own batch of changes.
     */
    private SharedPreferences.Editor getEditor() {
        return sp.edit();
    }


    /**
     * 清空此sp文件的所有数据
     */
    public SPUtils clear() {
        getEditor()
                .clear()
                .apply();

        return this;
    }

    /**
     * 移除指定key的数据
     */
    public SPUtils remove(String key) {
        getEditor()
                .remove(key)
                .apply();

        return this;
    }

    /**
     * 支持一下对象类型数据存储
     * String
     * int
     * boolean
     * long
     * float
     * double
     * 传入null则移除该key
     */
    public <T> SPUtils put(String key, T object) {
        // One editor serves the whole call. A null value removes the key instead of storing it,
        // and a type outside the listed ones (for example a Short, which is not an Integer)
        // reaches the final apply with nothing queued.
        SharedPreferences.Editor editor = getEditor();

        if (object == null) {
            editor.remove(key)
                    .apply();
        } else if (object instanceof String) {
            editor.putString(key, (String) object)
                    .apply();
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object)
                    .apply();
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object)
                    .apply();
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object)
                    .apply();
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object)
                    .apply();
        } else if (object instanceof Double) {
            // Double has no native slot, so its raw 64-bit pattern is stored as a long; for
            // example 1.0 becomes 0x3FF0000000000000. This branch only queues the change and
            // relies on the apply below.
            editor.putLong(key, Double.doubleToRawLongBits((Double) object));
        }


        // Flushes what the Double branch queued; the other branches have already applied their
        // change on this same editor.
        SharedPreferencesCompat.apply(editor);


        return this;
    }


    /**
     * The runtime type of defaultValue picks the getter, so the default must be non-null and of
     * the type used in put. A null default or an unsupported type returns the default without
     * reading the file, and a key stored with a different type makes the SharedPreferences getter
     * throw ClassCastException.
     */
    public <T> T get(String key, T defaultValue) {
        T returnValue = defaultValue;
        if (defaultValue instanceof String) {
            returnValue = (T) sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            returnValue = (T) Integer.valueOf(sp.getInt(key, (int) defaultValue));
        } else if (defaultValue instanceof Long) {
            returnValue = (T) Long.valueOf(sp.getLong(key, (long) defaultValue));
        } else if (defaultValue instanceof Float) {
            returnValue = (T) Float.valueOf(sp.getFloat(key, (float) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            returnValue = (T) Boolean.valueOf(sp.getBoolean(key, (boolean) defaultValue));
        } else if (defaultValue instanceof Double) {
            // Reverses the storage in put: the long is read, with the default's own bits used when
            // the key is absent, and reinterpreted as a double.
            returnValue = (T) Double.valueOf(Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits((Double) defaultValue))));
        }
        return returnValue;
    }

    /**
     * 移除指定sp文件中指定key的数据
     */
    public void remove(String spName, String key) {
        // Works on the named file, not the one this instance is bound to.
        SharedPreferences.Editor editor = getSharedPreferences(spName).edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll(Context context) {
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the class loads; it stays null if Editor has no apply method, and
         * every write then falls back to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // A reflective failure is swallowed and falls through to the synchronous commit, so
            // the change is still written.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            editor.commit();
        }
    }
}
