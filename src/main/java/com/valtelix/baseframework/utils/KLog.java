/*
 * Writes error and warning logs under one tag while logging is switched on; init(false) silences
 * them.
 */
package com.valtelix.baseframework.utils;

import android.util.Log;

/**
 * Log wrapper that accepts any object, null included.
 */
public class KLog {

    private static final String TAG = "KLog";
    /**
     * On until init(false) is called.
     */
    private static boolean sShowLog = true;

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void e(Object msg) {
        if (sShowLog) {
            // String.valueOf turns null into the text "null" instead of throwing.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        if (sShowLog) {
            Log.w(TAG, String.valueOf(msg));
        }
    }
}
