// Stand-in for the Baidu location SDK: there is no device, so after start() it reports the city that the
// JVM setting -Dlocation.city names (on the main thread); without the setting, a fix that failed for want of a
// network (TypeNetWorkException), with no city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String city = System.getProperty("location.city");
            BDLocation location = city == null || city.isEmpty()
                    ? new BDLocation(BDLocation.TypeNetWorkException, null)
                    : new BDLocation(BDLocation.TypeNetWorkLocation, city);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
