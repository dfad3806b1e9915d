/* Stand-in for AMap's map model (the map renderer): a marker icon, which it does not draw. */
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
