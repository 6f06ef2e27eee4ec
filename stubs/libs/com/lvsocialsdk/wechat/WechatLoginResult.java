// Stand-in for the lvsocialsdk sign-in SDK: what a wechat sign-in hands back.
package com.lvsocialsdk.wechat;

public class WechatLoginResult {
    public String openid;
    public String access_token;

    public WechatLoginResult(String openid, String access_token) {
        this.openid = openid;
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "WechatLoginResult{openid=" + openid + ", access_token=" + access_token + "}";
    }
}
