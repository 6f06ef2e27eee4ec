package com.tortemex.art.entity;

/**
 * 接口已声明但应用没有调用，返回的内容不读
 */
public class FeedFollowList {
}
