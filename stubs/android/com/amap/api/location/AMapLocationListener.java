/* Stand-in for AMap's location SDK (the device's location service): receives the located place. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
