// Stand-in for the lvsocialsdk share SDK: a WeChat web-page share (scene 0 session, 1 timeline).
package com.lvsocialsdk.wechat;

import android.graphics.Bitmap;

import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ShareStatusCallBack;

public class WeChatShare {
    private final ShareStatusCallBack callBack;

    public WeChatShare(ShareStatusCallBack callBack) {
        this.callBack = callBack;
    }

    public void sendWebpage(String url, String title, String desc, String imageUrl, int scene) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("wechat", title, desc, url);
        request.imageUrl = imageUrl;
        request.scene = scene;
        ShareManager.getInstance().send(request, callBack);
    }

    public void sendWebpage(String url, String title, String desc, Bitmap thumb, int scene) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("wechat", title, desc, url);
        request.thumb = thumb;
        request.scene = scene;
        ShareManager.getInstance().send(request, callBack);
    }
}
