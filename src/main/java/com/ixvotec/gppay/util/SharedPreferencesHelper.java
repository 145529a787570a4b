/*
 * Wraps one private SharedPreferences file with a single Editor made up front. Every write, remove
 * and clear commits at once, and reads pick the getter from the type of the default value.
 */
package com.ixvotec.gppay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 类说明：SharedPreferences工具类
 */

public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;
    /**
     * Reused for every change, and each method commits before returning, so no edits are left
     * pending.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 存储数据
     */
    public void put(String key, Object value) {
        // Types without their own setter are stored as their toString text. A null value matches
        // no branch, reaches value.toString() and throws NullPointerException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes on the calling thread, and its success flag is ignored.
        editor.commit();
    }

    /**
     * 获取保存的配置数据
     */
    public Object getSharedPreference(String key, Object defaltValue) {
        // The default's type must match how the key was stored, or SharedPreferences throws
        // ClassCastException. Any other default type, null included, reads a String with null as
        // the fallback.
        if (defaltValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaltValue);
        } else if (defaltValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaltValue);
        } else if (defaltValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaltValue);
        } else if (defaltValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaltValue);
        } else if (defaltValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaltValue);
        } else {
            return sharedPreferences.getString(key, null);
        }
    }

    /**
     * 移除存储数据
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有存储数据
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * 查询key是否存储
     */
    public Boolean contain(String key) {
        // The result is a boxed Boolean.
        return sharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
