/*
 * Runs once when the app process starts: it keeps the application in a static context field, then
 * initSdks sets up the user manager, passes the WEIBO, WECHAT and QQ keys from SharePlatform
 * through one chained call, makes two flag calls, runs AppInitializer and turns debug logging off.
 */
package com.tortemex.art;

import android.app.Application;
import android.content.Context;

import com.d.a.a.c;
import com.tortemex.art.data.constant.SharePlatform;
import com.tortemex.art.manager.UserManager;
import com.tortemex.art.util.AppInitializer;
import com.tortemex.art.util.LogUtils;

public class ArtApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSdks so that UserManager.getInstance receives a non-null context;
        // the field stays null until onCreate runs.
        appContext = this;
        initSdks();
    }

    private void initSdks() {
        UserManager.getInstance(appContext).init();
        cn.markmjw.platform.a_2.a().a(SharePlatform.WEIBO.appKey, SharePlatform.WEIBO.appSecret, SharePlatform.WEIBO.redirectUrl, "")
                .b(SharePlatform.WECHAT.appKey, SharePlatform.WECHAT.appSecret, SharePlatform.WECHAT.scope, SharePlatform.WECHAT.redirectUrl)
                .a(SharePlatform.QQ.appKey, SharePlatform.QQ.appSecret);

        c.b().b(true);
        c.b().a(true);

        AppInitializer.init();

        LogUtils.setDebug(false);
    }

}
