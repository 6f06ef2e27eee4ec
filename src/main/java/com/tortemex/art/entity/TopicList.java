/*
 * Plain wrapper around a list of TopicBean search results, kept in its topic field.
 */
package com.tortemex.art.entity;

import java.util.List;

public class TopicList {

    public List<TopicBean> topic;
}
