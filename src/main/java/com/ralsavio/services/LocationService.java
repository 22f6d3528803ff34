/*
 * Wraps one location client whose default option asks for the address. Callers register a
 * listener, then call start() and stop() around each fix. setLocationOption replaces the option
 * while the client is stopped.
 */
package com.ralsavio.services;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client: one fix with its address per start().
 */
public class LocationService {

    private final LocationClient mClient;
    private LocationClientOption mDefaultOption;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
        mClient.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false and never reaches the client.
        if (listener == null) {
            return false;
        }
        mClient.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            mClient.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before its option is replaced, and it stays stopped until
        // start() is called again.
        if (mClient.isStarted()) {
            mClient.stop();
        }
        mClient.setLocOption(option);
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached, so every call returns the same object, and a change made to it by
        // any caller is shared.
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setIsNeedAddress(true);
        }
        return mDefaultOption;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
