// Stand-in for the AMap SDK (map renderer): screen <-> degrees by Web Mercator, 256 dp per world at zoom 0.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Built from the camera's target and zoom alone; unlike the SDK, tilt and bearing play no part.
 */
public class Projection {
    private final double world;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.world = 256 * density * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
        centerX = worldX(camera.target.longitude);
        centerY = worldY(camera.target.latitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * world;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    /** Screen x of a longitude, as a double (for drawing). */
    double screenX(LatLng point) {
        return worldX(point.longitude) - centerX + width / 2.0;
    }

    double screenY(LatLng point) {
        return worldY(point.latitude) - centerY + height / 2.0;
    }

    LatLng fromScreen(double x, double y) {
        double wx = centerX + x - width / 2.0;
        double wy = centerY + y - height / 2.0;
        double longitude = wx / world * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(screenX(point)), (int) Math.round(screenY(point)));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    /**
     * Made from the top-left screen point alone; the SDK's region holds four corners and bounds.
     */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreen(0, 0));
    }
}
