/*
 * Holds the is_read value from that response, kept as a string.
 */
package com.tortemex.art.entity;

/**
 * 消息置为已读的返回
 */
public class Message {

    public String is_read;
}
