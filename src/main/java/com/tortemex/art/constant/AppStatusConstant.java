/*
 * Holds one key and the integer codes for app status and home actions; STATUS_FORCE_KILLED is -1,
 * below every other status and action code here.
 */
package com.tortemex.art.constant;

/**
 * app的状态
 *
 */

public class AppStatusConstant {



    public static final String KEY_HOME_ACTION = "key_home_action";

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_KICK_OUT = 1;
    public static final int STATUS_NORMAL = 2;

    public static final int ACTION_BACK_TO_HOME = 6;
    public static final int ACTION_RESTART_APP = 9;
    public static final int ACTION_KICK_OUT = 10;
}
