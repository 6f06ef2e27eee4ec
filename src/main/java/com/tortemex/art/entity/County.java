/*
 * Leaf of the region tree: a name and its area_id string.
 */
package com.tortemex.art.entity;

/**
 * 区县
 */
public class County {

    public String area_id;

    public String name;
}
