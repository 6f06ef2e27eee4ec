/*
 * Root of the region tree: a name and its cities, which hold counties.
 */
package com.tortemex.art.entity;

import java.util.List;

/**
 * 省
 */
public class Area {

    public String name;

    public List<City> city;
}
