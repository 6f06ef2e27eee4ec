/*
 * Carries one result code: 0 for success, 1 for empty and 2 for error.
 */
package com.tortemex.art.data.event;

public class SiteListEvent {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_EMPTY = 1;
    public static final int CODE_ERROR = 2;

    public int code;


    public SiteListEvent(int code) {
        this.code = code;
    }
}
