// Stand-in for the AMap SDK (map renderer): a marker on an AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private Object object;

    /**
     * This class has no setters, so position, title, icon and visibility stay as they were when
     * the marker was added; AMap's Marker can change them later through setPosition, setTitle,
     * setIcon and setVisible.
     */
    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = new MarkerOptions().anchor(options.anchorU, options.anchorV).position(options.position)
                .title(options.title).snippet(options.snippet).visible(options.visible).icon(options.icon);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
        options.icon = null;
        object = null;
    }
}
