/*
 * Returns the device maker and model joined by a space.
 */
package com.valtelix.camera.utils;

import android.os.Build;

public class DeviceUtil {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
