/*
 * Overrides only the required onBind; every other lifecycle callback keeps the default behaviour
 * of Service.
 */
package com.obratix.android.dc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service class named to the data SDK (SdkConfig.serviceClass); it offers no binding.
 */
public class DcUpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
