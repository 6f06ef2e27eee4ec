// Stand-in for the AMap SDK (map renderer): what a marker is made from.
package com.amap.api.maps.model;

public class MarkerOptions {
    float anchorU = 0.5f;
    float anchorV = 1f;
    LatLng position;
    String title;
    String snippet;
    boolean visible = true;
    BitmapDescriptor icon;
    int period = 20;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Frames per icon of an animated marker; one icon here, so it is only kept. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
