/*
 * Builds the shared parameter map that requests start from, and signs a finished map. The map
 * always carries the device ID and area_id, and carries the push registration ID only when it is
 * non-empty. sign hands the map to Util.signature together with the AppKey.ART key constant.
 */
package com.tortemex.art.common.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tortemex.art.YouYanApplication;
import com.tortemex.art.constant.AppKey;
import com.tortemex.art.managers.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    public static Map<String, String> getRequestMap(boolean isNeedUid) {
        Map<String, String> map = new HashMap<>();
        map.put("devID", AppUtil.getDeviceId(YouYanApplication.youYanApplication));
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(YouYanApplication.youYanApplication))) {
            map.put("registrationID", JPushInterface.getRegistrationID(YouYanApplication.youYanApplication));
        }
        // The area falls back to "0" when no my_city_id has been saved.
        map.put("area_id", PreferenceUtil.getString("my_city_id", "0"));

        LoginManager loginManager = LoginManager.getInstance();
        // The uid is added only when the caller asks for it and a user is logged in.
        if (isNeedUid && loginManager.isLogin()) {
            map.put("uid", "" + loginManager.getLoginInfo().uid);
        }
        return map;
    }

    public static String sign(Map<String, String> params) {
        return Util.signature(params, AppKey.ART.SECRET);
    }
}
