// Stand-in for the lvsocialsdk share SDK: a Weibo web-page share.
package com.lvsocialsdk.weibo;

import android.graphics.Bitmap;

import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ShareStatusCallBack;

public class WeiboShare {
    private final ShareStatusCallBack callBack;

    public WeiboShare(ShareStatusCallBack callBack) {
        this.callBack = callBack;
    }

    public void sendWebPage(String title, String desc, String imageUrl, String url) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("weibo", title, desc, url);
        request.imageUrl = imageUrl;
        ShareManager.getInstance().send(request, callBack);
    }

    public void sendWebPage(String title, String desc, Bitmap thumb, String url) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("weibo", title, desc, url);
        request.thumb = thumb;
        ShareManager.getInstance().send(request, callBack);
    }
}
