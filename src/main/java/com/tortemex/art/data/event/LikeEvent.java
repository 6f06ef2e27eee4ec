/*
 * Pairs a Huodong with a boolean that picks between the two opposite actions noted on the field.
 */
package com.tortemex.art.data.event;

import com.tortemex.art.data.model.Huodong;

public class LikeEvent {

    // 点赞 or 取消点赞
    public boolean add;

    public Huodong huodong;

    public LikeEvent(boolean add, Huodong huodong) {
        this.add = add;
        this.huodong = huodong;
    }
}
