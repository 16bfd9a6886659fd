/*
 * Each level method sends the message to Log with the same tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.sy.bra.utils.common;

import android.util.Log;

/**
 * Static log helpers that write to android.util.Log under one tag.
 */
public class DebugLog {
    /**
     * Filtering logcat on this tag shows every message.
     */
    private static final String TAG = "MsBra";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
