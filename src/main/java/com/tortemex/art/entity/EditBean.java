/*
 * Mutable fields for one edited paragraph, including its focus flag.
 */
package com.tortemex.art.entity;

/**
 * 编辑长文时的一段：type 区分文字和图片
 */
public class EditBean {

    public int type;

    public String text;

    public String image;

    public String imageText;

    public boolean hasFocus;
}
