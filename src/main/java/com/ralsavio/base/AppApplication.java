/*
 * On application start, turns on KLog output, creates the LocationService and Vibrator exposed
 * through public fields, and initializes the Baidu map SDK.
 */
package com.ralsavio.base;

import android.content.Context;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.valtelix.baseframework.base.BaseApplication;
import com.valtelix.baseframework.utils.KLog;
import com.ralsavio.services.LocationService;

public class AppApplication extends BaseApplication {

    public LocationService locationService;
    public Vibrator mVibrator;


    @Override
    public void onCreate() {
        super.onCreate();
        // 输出日志
        KLog.init(true);

        // One try covers all three steps, so an exception in an earlier step skips the later ones
        // and is only logged, which can leave locationService or mVibrator null.
        try {
            // 实例化定位服务
            locationService = new LocationService(AppApplication.getInstance());

            mVibrator = (Vibrator) AppApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);


            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }
}
