/*
 * Callers get a string even when the setting is absent, so they can compare or join it without a
 * null check.
 */
package com.tortemex.art.common.utils;

import android.content.Context;
import android.provider.Settings;

public class AppUtil {

    /**
     * 设备标识（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
