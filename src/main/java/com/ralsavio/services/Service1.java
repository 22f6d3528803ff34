package com.ralsavio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service the home screen starts; it keeps the process alive and does no work of its own.
 */
public class Service1 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
