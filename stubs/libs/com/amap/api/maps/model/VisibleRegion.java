// Stand-in for the AMap SDK (map renderer): the visible area; farLeft is the top-left corner.
package com.amap.api.maps.model;

public class VisibleRegion {
    public final LatLng farLeft;

    public VisibleRegion(LatLng farLeft) {
        this.farLeft = farLeft;
    }
}
