/*
 * Stores the application instance in a static field when the process starts, starts app-status
 * tracking, and stops push delivery when the saved push switch is off.
 */
package com.tortemex.art;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.managers.AppStatusManager;

/**
 * 应用入口：保存全局实例，并做各模块的初始化
 */
public class YouYanApplication extends Application {

    public static YouYanApplication youYanApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // FileUtil.DIR_HOME reads this field when FileUtil first loads, so FileUtil must not be
        // used before this line runs.
        youYanApplication = this;
        // 前后台状态，MyReceiver 据此判断
        AppStatusManager.init(this);
        // 推送：沿用设置页里用户的开关
        if (!PreferenceUtil.getBoolean("push_state", true)) {
            // The switch defaults to on, so push is stopped only when it was saved as false.
            JPushInterface.stopPush(this);
        }
    }
}
