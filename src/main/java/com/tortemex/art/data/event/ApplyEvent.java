/*
 * Pairs a Huodong with a boolean that picks between the two opposite actions named on the field.
 */
package com.tortemex.art.data.event;

import com.tortemex.art.data.model.Huodong;

public class ApplyEvent {
    // 报名 or 取消报名
    public boolean add;

    public Huodong huodong;

    public ApplyEvent(boolean add, Huodong huodong) {
        this.add = add;
        this.huodong = huodong;
    }
}
