// Stand-in for the lvsocialsdk share/sign-in SDK: the steps of one third-party sign-in.
package com.lvsocialsdk.listener;

public interface LoginStatusCallBack {
    void onLoginIng();

    void onLoginSuccess(Object loginResult);

    void onLoginFailed();

    void onAuthSuccess(Object loginResult);

    void onAuthFailed();

    void onAuthCancel();

    void onAuthException(Exception e);

    void onNotInstall(String platform);
}
