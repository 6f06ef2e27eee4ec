/*
 * Holds a list of Feed records in its one field, feed.
 */
package com.tortemex.art.entity;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class FeedList {

    public List<Feed> feed;
}
