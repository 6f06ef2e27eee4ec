/*
 * Keeps the logged-in user in a private preferences file as a login flag plus the LoginInfo
 * serialized to JSON. It also keeps the push alias, message counters and app-wide broadcasts in
 * step with that state. saveLoginInfo and clearLoginInfo are the two transitions. Each writes
 * preferences, updates the JPush alias and the counters in PreferenceUtil, then sends ACTION_LOGIN
 * or ACTION_LOGOUT through AppBroadcastManager. Readers use isLogin, getLoginInfo and
 * getStarPhone.
 */
package com.tortemex.art.managers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.entity.LoginInfo;

/**
 * 用户登录信息管理类
 */

public class LoginManager {

    public static final String ACTION_LOGIN = "com.tortemex.art.LoginManager.LOGIN";
    public static final String ACTION_LOGOUT = "com.tortemex.art.LoginManager.LOGOUT";

    private static final String PREF_NAME = "user_info";
    private final String IS_LOGIN = "is_Login";
    private static final String KEY_LOGIN_INFO = "key_login_info";
    private static final String LOGIN_PHONE_STAR = "login_phone_star";

    private SharedPreferences mPref;
    private static LoginManager loginManager = null;

    private LoginManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LoginManager getInstance() {
        if (loginManager == null) {
            synchronized (LoginManager.class) {
                if (loginManager == null) {
                    loginManager = new LoginManager(YouYanApplication.youYanApplication);
                }
            }
        }
        return loginManager;
    }

    /**
     * A null loginInfo does nothing, with no broadcast. Otherwise loginInfo.number must be
     * non-null, because its counts are read unconditionally.
     */
    public void saveLoginInfo(LoginInfo loginInfo, boolean isPhone) {

        if (loginInfo != null) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(IS_LOGIN, true);
            editor.putString(KEY_LOGIN_INFO, GsonUtil.toJson(loginInfo));
            // apply updates the in-memory preferences at once, so receivers of the broadcast below
            // already see the new flag and info.
            editor.apply();

            if (isPhone && !TextUtils.isEmpty(loginInfo.phone)) {
                // The prefix length works out to 3 (length minus the length after index 3), so an
                // 11-digit value 12345678901 becomes 123****8901. The phone must have at least 7
                // characters, or substring throws.
                String phone = loginInfo.phone.substring(0, loginInfo.phone.length() - loginInfo.phone.substring(3).length()) +
                        "****" + loginInfo.phone.substring(7);
                SharedPreferences.Editor editorPhone = mPref.edit();
                editorPhone.putString(LOGIN_PHONE_STAR, phone);
                editorPhone.apply();
            }

            // Sets the push alias to the user's uid.
            JPushInterface.setAlias(YouYanApplication.youYanApplication, 1, loginInfo.uid);
            PreferenceUtil.saveString("system_count", loginInfo.number.sys_count);
            PreferenceUtil.saveString("youyan_message_count", loginInfo.number.youyan_count);

            Intent loginIntent = new Intent();
            loginIntent.setAction(ACTION_LOGIN);
            AppBroadcastManager.sendBroadcast(loginIntent);
        }
    }

    public String getStarPhone() {
        return mPref.getString(LOGIN_PHONE_STAR, "");
    }

    public boolean isLogin() {
        return mPref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns null when nothing is stored, for example after clearLoginInfo.
     */
    public LoginInfo getLoginInfo() {
        String info = mPref.getString(KEY_LOGIN_INFO, "");
        if (!TextUtils.isEmpty(info)) {
            return GsonUtil.fromJson(info, LoginInfo.class);
        } else {
            return null;
        }
    }

    /**
     * clear removes every key in this file, including the masked phone, and the login flag is then
     * written back as false.
     */
    public void clearLoginInfo() {
        SharedPreferences.Editor editor = mPref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences.Editor editorUnlogin = mPref.edit();
        editorUnlogin.putBoolean(IS_LOGIN, false);
        editorUnlogin.apply();

        // Message counters are reset to "0" so the logged-out state shows no unread counts.
        PreferenceUtil.saveString("system_count", "0");
        PreferenceUtil.saveString("youyan_message_count", "0");

        JPushInterface.deleteAlias(YouYanApplication.youYanApplication, 3);

        // The broadcast comes last, so receivers see preferences that are already cleared and the
        // alias already removed.
        Intent logoutIntent = new Intent();
        logoutIntent.setAction(ACTION_LOGOUT);
        AppBroadcastManager.sendBroadcast(logoutIntent);

    }
}
