/*
 * Holds the name and content text of one topic from a topic search.
 */
package com.tortemex.art.entity;

/**
 * 话题搜索结果
 */
public class TopicBean {

    public String topic_name;

    public String topic_content;
}
