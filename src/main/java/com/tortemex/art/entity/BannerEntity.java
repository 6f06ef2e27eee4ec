/*
 * Splash ad data as plain public fields, all of them strings, count_down included.
 */
package com.tortemex.art.entity;

/**
 * 开屏广告：count_down 为秒数
 */
public class BannerEntity {

    public String action;

    public String action_id;

    public String image;

    public String count_down;
}
