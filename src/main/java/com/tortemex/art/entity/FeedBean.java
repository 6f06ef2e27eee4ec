/*
 * Holds only the feed_id string of the deleted post.
 */
package com.tortemex.art.entity;

/**
 * 删除动态的返回
 */
public class FeedBean {

    public String feed_id;
}
