package com.tortemex.art.entity;

/**
 * 长文的一段，发表时转成 JSON：type "1" 文字、"2" 图片（content 为图片地址，info 为图片说明）
 */
public class UpdateLongArticle {

    public String type;

    public String content;

    public String info;
}
