// Stand-in for the Baidu location SDK (a device service, not rebuilt): receives the fixes of LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
