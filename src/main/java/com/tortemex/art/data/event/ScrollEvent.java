/*
 * Pairs an index with a scroll amount, both plain mutable ints.
 */
package com.tortemex.art.data.event;

public class ScrollEvent {

    public int index;
    public int scroll;

    public ScrollEvent(int index, int scroll) {
        this.index = index;
        this.scroll = scroll;
    }
}
