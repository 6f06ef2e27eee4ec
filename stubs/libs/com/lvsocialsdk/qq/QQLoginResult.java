// Stand-in for the lvsocialsdk sign-in SDK: what a qq sign-in hands back.
package com.lvsocialsdk.qq;

public class QQLoginResult {
    public String openid;
    public String access_token;

    public QQLoginResult(String openid, String access_token) {
        this.openid = openid;
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "QQLoginResult{openid=" + openid + ", access_token=" + access_token + "}";
    }
}
