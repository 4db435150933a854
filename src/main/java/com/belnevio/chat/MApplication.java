package com.belnevio.chat;

import android.app.Application;
import android.content.Context;

import com.belnevio.chat.service.LocationService;

/**
 * The app's Application: keeps the application context for the static helpers in utils and
 * creates the location service the splash screens use.
 */
public class MApplication extends Application {

    private static MApplication instance;
    public LocationService locationService;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(this);
    }
}
