/*
 * Holds one map location: a name and address that callers can only set, plus latitude and
 * longitude as doubles that can be both read and written.
 */
package com.tortemex.art.entity;

/**
 * 地图上的一个位置
 */
public class Poi {

    private String name;

    private String address;

    private double lat;

    private double lon;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
