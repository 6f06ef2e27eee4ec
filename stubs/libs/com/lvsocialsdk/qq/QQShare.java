// Stand-in for the lvsocialsdk share SDK: QQ and Qzone shares.
package com.lvsocialsdk.qq;

import android.app.Activity;

import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ShareStatusCallBack;

import java.util.ArrayList;

public class QQShare {
    private final ShareStatusCallBack callBack;

    public QQShare(ShareStatusCallBack callBack) {
        this.callBack = callBack;
    }

    public void shareToQQWithNetworkImage(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("qq", title, summary, targetUrl);
        request.imageUrl = imageUrl;
        ShareManager.getInstance().send(request, callBack);
    }

    public void shareToQzoneWithNetWorkImages(Activity activity, String title, String summary, String targetUrl, ArrayList<String> imageUrls) {
        ShareManager.ShareRequest request = new ShareManager.ShareRequest("qzone", title, summary, targetUrl);
        request.imageUrls = new ArrayList<>(imageUrls);
        ShareManager.getInstance().send(request, callBack);
    }
}
