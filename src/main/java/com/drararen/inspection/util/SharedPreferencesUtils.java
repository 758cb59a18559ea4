/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is chosen from the runtime class of the value or the default. A key must be read with a default
 * of the type it was stored as, because SharedPreferences throws ClassCastException on a type
 * mismatch.
 */
package com.drararen.inspection.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（登录信息等），都存在同一个文件里
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * 保存数据，按值的类型存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other value, including null, takes the String branch. A non-String such as a
            // Double fails the cast with ClassCastException.
            editor.putString(key, (String) object);
        }
        // apply writes to disk in the background and returns at once, reporting no result. An
        // immediate get still sees the new value from memory.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取，没有保存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's class picks the getter, e.g. a "" default returns a String and a 0 default
        // returns an Integer. Callers cast the Object result back.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null or unsupported default, such as a Double, returns null without reading any key.
        return null;
    }
}
