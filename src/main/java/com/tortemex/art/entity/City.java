/*
 * Middle level of the region tree: a name and its counties.
 */
package com.tortemex.art.entity;

import java.util.List;

/**
 * 市
 */
public class City {

    public String name;

    public List<County> county;
}
