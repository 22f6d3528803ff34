// Stand-in for the Baidu map SDK: its initialiser. There is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    /** Does nothing. */
    public static void initialize(Context context) {
    }
}
