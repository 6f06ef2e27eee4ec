package com.tortemex.art.common.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. 10.5dp at density 3.0 is 31.5 +
        // 0.5, which gives 32px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px 转 sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Divides by scaledDensity, which includes the user's font-size setting. The result is not
        // rounded.
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
