package com.valtelix.baseframework.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own.
 */
public class Utils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
