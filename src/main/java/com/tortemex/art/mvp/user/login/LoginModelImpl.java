/*
 * Performs the login work for the login screen, calling the app's server API through Retrofit and,
 * for social accounts, running the lvsocialsdk login flow first. Phone login checks the number and
 * password locally, then posts them in a signed request. Each social login waits for the SDK's
 * auth-success callback and forwards the returned id and access token to the server through
 * requestThirdLogin. Both server paths count a body with code 0 and non-null data as success: they
 * save the login info with LoginManager, broadcast a "salt_change" intent, and only then call
 * onSuccess. Server errors, network failures, and auth failures or cancels go to onFailed with a
 * message.
 */
package com.tortemex.art.mvp.user.login;

import android.content.Intent;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.LogUtils;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.network.YouYanFactory;
import com.lvsocialsdk.SocailActivity;
import com.lvsocialsdk.listener.LoginStatusCallBack;
import com.lvsocialsdk.qq.QQLoginResult;
import com.lvsocialsdk.wechat.WechatLoginResult;
import com.lvsocialsdk.weibo.WeiboLoginResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:登录页面
 */

public class LoginModelImpl implements LoginContract.LoginModel {
    /**
     * Platform codes sent in the "platform" field of a third-party login request; they are
     * strings, separate from the integers passed to the SDK's login call.
     */
    private final String WEIBO_PLATFORM = "1";
    private final String WECHAT_PLATFORM = "2";
    private final String QQ_PLATFORM = "3";

    @Override
    public void loginWithMobile(String mobile, String password, OnLoginResultListener loginResultListener) {
        // Validation reports its own error through the listener, so when it fails no request is
        // made. For example, a valid number with password "abc12" (5 characters) stops here with
        // passwordIsError.
        if (isQualified(mobile, password, loginResultListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("login", mobile);
            params.put("password", password);
            // The signature is computed over the finished map, after all fields are put in, and is
            // sent alongside the map.
            String sign = RequestHelper.sign(params);
            Call<BaseResult<LoginInfo>> call = YouYanFactory.getInstance().getYouYanApi().loginByPhone(sign, params);
            // The request runs asynchronously, so the listener is called from one of the callbacks
            // below after this method has returned.
            call.enqueue(new Callback<BaseResult<LoginInfo>>() {

                @Override
                public void onResponse(Call<BaseResult<LoginInfo>> call, Response<BaseResult<LoginInfo>> response) {
                    // When there is no parsed body, as with a non-2xx response in Retrofit, the
                    // generic login_fail text is used.
                    if (response.body() != null) {
                        // Success needs both code 0 and non-null data; a non-zero code, or code 0
                        // without data, passes the server's message to onFailed instead.
                        if (response.body().data != null && response.body().code == 0) {
                            // The login info is saved before the broadcast and before onSuccess,
                            // so anything triggered by either runs after the save.
                            LoginManager.getInstance().saveLoginInfo(response.body().data, true);
                            Intent intent = new Intent();
                            intent.setAction("salt_change");
                            AppBroadcastManager.sendBroadcast(intent);
                            loginResultListener.onSuccess();
                        } else {
                            loginResultListener.onFailed(response.body().message);
                        }
                    } else {
                        loginResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));

                    }

                }

                @Override
                public void onFailure(Call<BaseResult<LoginInfo>> call, Throwable t) {
                    // Transport or conversion failures get the same generic message as an empty
                    // body.
                    loginResultListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));

                }
            });
        }
    }

    @Override
    public void loginWithWeibo(SocailActivity activity, OnLoginResultWithThirdListener onLoginResultWithThirdListener) {
        // Weibo is login type 1 for the SDK; the server code sent later is WEIBO_PLATFORM. The QQ
        // and WeChat methods pass 2 and 3 to the SDK, paired with server codes "3" and "2"
        // respectively.
        com.lvsocialsdk.LoginManager.getInstance().login(activity, 1, false, new LoginStatusCallBack() {
            @Override
            public void onLoginIng() {
            }

            @Override
            public void onLoginSuccess(Object loginResult) {
            }

            @Override
            public void onLoginFailed() {

            }

            // Only auth success leads to the server request. The result arrives as an Object and
            // is used only when it is a WeiboLoginResult, whose uid is sent as the server's
            // "openid".
            @Override
            public void onAuthSuccess(Object loginResult) {
                if (loginResult instanceof WeiboLoginResult) {
                    LogUtils.i("authLOGIN", loginResult.toString());
                    WeiboLoginResult weiboLoginResult = (WeiboLoginResult) loginResult;
                    requestThirdLogin(weiboLoginResult.uid, weiboLoginResult.access_token, WEIBO_PLATFORM, onLoginResultWithThirdListener);
                }
            }

            @Override
            public void onAuthFailed() {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
            }

            @Override
            public void onAuthCancel() {
                // Cancelling is reported as a failure too, but it carries the cancel_auth text
                // instead of login_fail.
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.cancel_auth));

            }

            @Override
            public void onAuthException(Exception e) {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));

            }

            @Override
            public void onNotInstall(String platform) {
                // When the platform's app is not installed, the SDK's platform string is passed on
                // as the error message.
                onLoginResultWithThirdListener.onFailed(platform);
            }

        });
    }

    @Override
    public void loginWithWechat(SocailActivity activity, OnLoginResultWithThirdListener onLoginResultWithThirdListener) {
        // WeChat is SDK login type 3 but server platform code "2".
        com.lvsocialsdk.LoginManager.getInstance().login(activity, 3, false, new LoginStatusCallBack() {
            @Override
            public void onLoginIng() {
            }

            @Override
            public void onLoginSuccess(Object loginResult) {
            }

            @Override
            public void onLoginFailed() {

            }

            @Override
            public void onAuthSuccess(Object loginResult) {
                if (loginResult instanceof WechatLoginResult) {
                    LogUtils.i("authLOGIN", loginResult.toString());
                    WechatLoginResult wechatLoginResult = (WechatLoginResult) loginResult;
                    // WeChat's openid is the id sent to the server.
                    requestThirdLogin(wechatLoginResult.openid, wechatLoginResult.access_token, WECHAT_PLATFORM, onLoginResultWithThirdListener);
                }
            }

            @Override
            public void onAuthFailed() {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
            }

            @Override
            public void onAuthCancel() {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.cancel_auth));
            }

            @Override
            public void onAuthException(Exception e) {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
            }

            @Override
            public void onNotInstall(String platform) {
                onLoginResultWithThirdListener.onFailed(platform);
            }
        });
    }

    @Override
    public void loginWithQQ(SocailActivity activity, OnLoginResultWithThirdListener onLoginResultWithThirdListener) {
        // QQ is SDK login type 2 but server platform code "3".
        com.lvsocialsdk.LoginManager.getInstance().login(activity, 2, false, new LoginStatusCallBack() {
            @Override
            public void onLoginIng() {

            }

            @Override
            public void onLoginSuccess(Object loginResult) {

            }

            @Override
            public void onLoginFailed() {

            }

            @Override
            public void onAuthSuccess(Object loginResult) {
                if (loginResult instanceof QQLoginResult) {
                    LogUtils.i("authLOGIN", loginResult.toString());
                    QQLoginResult qqLoginResult = (QQLoginResult) loginResult;
                    // QQ's openid and access token are forwarded, as with WeChat.
                    requestThirdLogin(qqLoginResult.openid, qqLoginResult.access_token, QQ_PLATFORM, onLoginResultWithThirdListener);
                }
            }

            @Override
            public void onAuthFailed() {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
            }

            @Override
            public void onAuthCancel() {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.cancel_auth));
            }

            @Override
            public void onAuthException(Exception e) {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));

            }

            @Override
            public void onNotInstall(String platform) {
                onLoginResultWithThirdListener.onFailed(platform);
            }
        });

    }

    /**
     * Second half shared by the three social logins: it exchanges the platform's id and access
     * token for the app's own login info. It follows the same steps as the phone request. The
     * differences are the "openid", "access_token" and "platform" fields, the loginByThird
     * endpoint, and false as saveLoginInfo's second argument.
     */
    private void requestThirdLogin(String id, String access_token, String platform, OnLoginResultWithThirdListener onLoginResultWithThirdListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("openid", id);
        params.put("access_token", access_token);
        params.put("platform", platform);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<LoginInfo>> call = YouYanFactory.getInstance().getYouYanApi().loginByThird(sign, params);
        call.enqueue(new Callback<BaseResult<LoginInfo>>() {

            @Override
            public void onResponse(Call<BaseResult<LoginInfo>> call, Response<BaseResult<LoginInfo>> response) {
                if (response.body() != null) {
                    if (response.body().data != null && response.body().code == 0) {
                        LoginManager.getInstance().saveLoginInfo(response.body().data, false);
                        Intent intent = new Intent();
                        intent.setAction("salt_change");
                        AppBroadcastManager.sendBroadcast(intent);
                        onLoginResultWithThirdListener.onSuccess();
                    } else {
                        // A non-zero code or missing data passes the server's message through, as
                        // on the phone path.
                        onLoginResultWithThirdListener.onFailed(response.body().message);
                    }
                } else {
                    onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
                }


            }

            @Override
            public void onFailure(Call<BaseResult<LoginInfo>> call, Throwable t) {
                onLoginResultWithThirdListener.onFailed(YouYanApplication.youYanApplication.getString(R.string.login_fail));
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each failure calling exactly one error
     * method. The number is checked first with Util.checkPhone, then the password length, which
     * must be 6 to 20 characters inclusive, then Util.vaildPassword. It returns true only when all
     * checks pass, and then it does not call the listener. For example, a 21-character password
     * fails the second length check and never reaches vaildPassword.
     */
    public boolean isQualified(String moblie, String password, OnLoginResultListener loginResultListener) {

        boolean isResult = Util.checkPhone(moblie);
        if (!isResult) {
            loginResultListener.mobileIsError();
            return false;
        } else if (password.length() < 6) {
            loginResultListener.passwordIsError();
            return false;
        } else if (password.length() > 20) {
            loginResultListener.passwordIsError();
            return false;
        } else if (!Util.vaildPassword(password)) {
            loginResultListener.passwordIsError();
            return false;
        }
        return true;
    }


}
