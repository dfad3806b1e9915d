/* Stand-in for AMap's search SDK (AMap's POI server): one place, with its name, point and type. */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final LatLonPoint point;
    private final String typeDes;

    public PoiItem(String title, LatLonPoint point, String typeDes) {
        this.title = title;
        this.point = point;
        this.typeDes = typeDes;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTypeDes() {
        return typeDes;
    }
}
