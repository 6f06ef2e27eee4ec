package com.tortemex.art.constant;

public class APIConstant {

    private static final String HOST = "https://app.example/appapi/v3_1/";

    private static final String TEST_HOST = "https://dev.app.example/appapi/v3_1/";

    /**
     * getHost reads this on every call, so changing it switches hosts right away.
     */
    public static boolean isDebug = false;

    public static final int PAGE_COUNT = 10;

    // The system property youyan.host, when set, replaces HOST (runs and tests point it at the stand-in).
    public static String getHost(){
        return isDebug ? TEST_HOST:System.getProperty("youyan.host", HOST);
    }
}
