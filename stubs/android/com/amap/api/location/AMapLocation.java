/* Stand-in for AMap's location SDK (the device's location service): one located place. */
package com.amap.api.location;

public class AMapLocation {

    private final String city;

    AMapLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
