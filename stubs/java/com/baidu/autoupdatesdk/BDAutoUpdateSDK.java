// Stand-in for the Baidu auto-update SDK. There is no update server: a check reports no update,
// a download fails and an install does nothing.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BDAutoUpdateSDK {

    private static final String NO_SERVER = "no update server";

    private BDAutoUpdateSDK() {
    }

    /** Calls back (on the main looper) with both arguments null: no update. */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }

    /** Calls back onFail (on the main looper). */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(new IllegalStateException(NO_SERVER), NO_SERVER);
            }
        });
    }

    /** Does nothing. */
    public static void cpUpdateInstall(Context context, String apkPath) {
    }
}
