// Stand-in for the Baidu map SDK: its initialiser. There is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    /** Only remembers the application context. */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        SDKInitializer.context = app != null ? app : context;
    }
}
