// Stand-in for the lvsocialsdk sign-in SDK: answers as the platform does when the user approves; ids are per install and platform.
package com.lvsocialsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lvsocialsdk.listener.LoginStatusCallBack;
import com.lvsocialsdk.qq.QQLoginResult;
import com.lvsocialsdk.wechat.WechatLoginResult;
import com.lvsocialsdk.weibo.WeiboLoginResult;

import java.util.UUID;

public class LoginManager {
    private static final int PLATFORM_WEIBO = 1;
    private static final int PLATFORM_QQ = 2;
    private static final int PLATFORM_WECHAT = 3;

    private static final LoginManager INSTANCE = new LoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(SocailActivity activity, int platform, boolean fetchUserInfo, final LoginStatusCallBack callBack) {
        // The token is random and no server checks it, while a real sign-in returns a token issued
        // by the platform.
        String token = UUID.randomUUID().toString().replace("-", "");
        final Object result;
        if (platform == PLATFORM_WEIBO) {
            result = new WeiboLoginResult(accountId(activity, "weibo"), token);
        } else if (platform == PLATFORM_QQ) {
            result = new QQLoginResult(accountId(activity, "qq"), token);
        } else if (platform == PLATFORM_WECHAT) {
            result = new WechatLoginResult(accountId(activity, "wechat"), token);
        } else {
            callBack.onAuthException(new IllegalArgumentException("unknown platform " + platform));
            return;
        }
        callBack.onLoginIng();
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess(result);
                callBack.onLoginSuccess(result);
            }
        });
    }

    /** The platform's id of this install's user: made once, then kept, so the same user signs in each time. */
    private static String accountId(Context context, String platform) {
        SharedPreferences prefs = context.getSharedPreferences("lvsocialsdk", Context.MODE_PRIVATE);
        String id = prefs.getString(platform, null);
        if (id == null) {
            id = platform + "_" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform, id).apply();
        }
        return id;
    }
}
