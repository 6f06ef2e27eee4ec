// Stand-in for the lvsocialsdk sign-in SDK: what a weibo sign-in hands back.
package com.lvsocialsdk.weibo;

public class WeiboLoginResult {
    public String uid;
    public String access_token;

    public WeiboLoginResult(String uid, String access_token) {
        this.uid = uid;
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return "WeiboLoginResult{uid=" + uid + ", access_token=" + access_token + "}";
    }
}
