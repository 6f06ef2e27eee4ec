/*
 * Immutable carrier of one status code; its four constants, 1000 to 1003, cover success, failure,
 * in-progress and timeout.
 */
package com.tortemex.art.data.event;

public class LocateEvent {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILED = 1001;

    public static final int CODE_LOCATING = 1002;
    public static final int CODE_LOCATE_TIMEOUT = 1003;

    public final int code;

    public LocateEvent(int code) {
        this.code = code;
    }
}
