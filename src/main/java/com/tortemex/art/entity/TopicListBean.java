/*
 * A plain holder, not Parcelable, that pairs one HotTopic with a list of Feed entries.
 */
package com.tortemex.art.entity;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

/**
 * 话题页：话题信息和它下面的动态
 */
public class TopicListBean {

    public HotTopic topic;

    public List<Feed> feed;
}
