/*
 * Carries one of three action codes; offset and maxOffset stay 0 unless the sender sets them after
 * construction.
 */
package com.tortemex.art.data.event;

public class RefreshEvent {

    public static final int ACTION_OFFSET = 0;
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;

    public int action = -1;
    public int offset;
    public int maxOffset;

    public RefreshEvent(int action) {
        this.action = action;
    }
}
