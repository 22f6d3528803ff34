package com.valtelix.baseframework.base;

import android.app.Application;

import com.valtelix.baseframework.utils.Utils;

/**
 * Application base: keeps the process-wide instance and hands its context to Utils.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }
}
