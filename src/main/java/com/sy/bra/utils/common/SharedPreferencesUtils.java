/*
 * setParam and getParam share one private preference file, and a value saved as int or boolean
 * must be read back with a default of the same type.
 */
package com.sy.bra.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads one preference; the type is taken from the value or the default passed.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "ms_param";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Longs, floats and null are saved as text, e.g. 5L becomes "5" and null becomes
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply returns before the write reaches disk, but later reads in this process already see
        // the value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default of any other type makes this cast throw; with a null default, an absent key
        // gives null.
        return sp.getString(key, (String) defaultValue);
    }
}
