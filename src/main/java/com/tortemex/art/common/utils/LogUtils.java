package com.tortemex.art.common.utils;

import android.util.Log;

import com.tortemex.art.BuildConfig;

/**
 * 只在调试包里输出日志
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        // BuildConfig.DEBUG is a compile-time constant that is false in release builds, where
        // these calls print nothing.
        if (BuildConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }
}
