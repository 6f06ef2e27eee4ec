/*
 * Checks how LoginManager keeps a session in the user_info preferences, copies its counts into
 * PreferenceUtil and broadcasts login and logout through AppBroadcastManager. It also checks how
 * RequestHelper.getRequestMap adds uid and area_id. setUp resets the LoginManager singleton by
 * reflection before each test. It also registers a receiver that records each broadcast action in
 * order for the assertions.
 */
package com.tortemex.art;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录状态（user_info）的保存与清除，以及请求公共参数里的 uid
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Filled by the receiver from setUp; a new list for each test instance, so it starts empty in
     * every test.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private SharedPreferences userInfo;

    @Before
    public void setUp() throws Exception {
        // LoginManager 是单例，绑定在上一个测试的 Application 上，先丢掉
        Field instance = LoginManager.class.getDeclaredField("loginManager");
        // Setting the static field to null makes getInstance() build a new manager for the current
        // application.
        instance.setAccessible(true);
        instance.set(null, null);
        // Read directly to check what saveLoginInfo wrote, apart from LoginManager's own getters.
        userInfo = YouYanApplication.youYanApplication.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter(LoginManager.ACTION_LOGIN);
        filter.addAction(LoginManager.ACTION_LOGOUT);
        AppBroadcastManager.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @Test
    public void loginKeepsSessionAndLogoutClearsIt() {
        LoginManager loginManager = LoginManager.getInstance();
        assertFalse(loginManager.isLogin());
        // Before login no uid is added, even when one is asked for.
        assertFalse(RequestHelper.getRequestMap(true).containsKey("uid"));

        // true marks a phone login, which stores the masked phone. The sys_count and youyan_count
        // values under number are copied to the system_count and youyan_message_count preferences.
        loginManager.saveLoginInfo(GsonUtil.fromJson("{uid:'7',phone:'13812345678',number:{sys_count:'2',youyan_count:'3'}}", LoginInfo.class), true);
        // Idling the main looper delivers the login broadcast before broadcasts is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(userInfo.getBoolean("is_Login", false));
        assertEquals("7", GsonUtil.fromJson(userInfo.getString("key_login_info", ""), LoginInfo.class).uid);
        // The masked phone keeps the first three and the last four digits: 13812345678 becomes
        // 138****5678.
        assertEquals("138****5678", loginManager.getStarPhone());
        assertEquals("2", PreferenceUtil.getString("system_count"));
        assertEquals("3", PreferenceUtil.getString("youyan_message_count"));
        assertEquals(LoginManager.ACTION_LOGIN, broadcasts.get(0));

        // 只在要 uid 且已登录时带上 uid；没选城市时 area_id 为 "0"
        Map<String, String> params = RequestHelper.getRequestMap(true);
        assertEquals("7", params.get("uid"));
        assertEquals("0", params.get("area_id"));
        assertTrue(params.containsKey("devID"));
        assertFalse(RequestHelper.getRequestMap(false).containsKey("uid"));
        // After "5" is saved as the city, area_id follows it, also in requests without uid.
        PreferenceUtil.saveString("my_city_id", "5");
        assertEquals("5", RequestHelper.getRequestMap(false).get("area_id"));

        // 非手机号登录的更新（如刷新计数）保留打码手机号
        LoginInfo info = loginManager.getLoginInfo();
        info.number.tickets = "1";
        loginManager.saveLoginInfo(info, false);
        assertEquals("138****5678", loginManager.getStarPhone());
        // Reading getLoginInfo again shows that the changed tickets value was saved, not only
        // edited on the returned object.
        assertEquals("1", loginManager.getLoginInfo().number.tickets);

        // Logout sets both counters to "0" rather than removing them. It clears the info to null
        // and the masked phone to "", and sends ACTION_LOGOUT as the last broadcast.
        loginManager.clearLoginInfo();
        shadowOf(getMainLooper()).idle();
        assertFalse(loginManager.isLogin());
        assertNull(loginManager.getLoginInfo());
        assertEquals("", loginManager.getStarPhone());
        assertEquals("0", PreferenceUtil.getString("system_count"));
        assertEquals("0", PreferenceUtil.getString("youyan_message_count"));
        assertEquals(LoginManager.ACTION_LOGOUT, broadcasts.get(broadcasts.size() - 1));
        assertFalse(RequestHelper.getRequestMap(true).containsKey("uid"));
    }

    /**
     * A null info is ignored: there is no login state and no broadcast, even after the looper is
     * idled.
     */
    @Test
    public void nullLoginInfoChangesNothing() {
        LoginManager.getInstance().saveLoginInfo(null, true);
        shadowOf(getMainLooper()).idle();
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(broadcasts.isEmpty());
    }
}
