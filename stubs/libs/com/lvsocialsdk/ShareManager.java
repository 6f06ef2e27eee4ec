// Stand-in for the lvsocialsdk share SDK: records each share request and answers as the platform does when the user approves.
package com.lvsocialsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.List;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public WeChatShare shareWithWechat(SocailActivity activity, ShareStatusCallBack callBack) {
        return new WeChatShare(callBack);
    }

    public QQShare shareWithQQ(SocailActivity activity, ShareStatusCallBack callBack) {
        return new QQShare(callBack);
    }

    public WeiboShare shareWithWeibo(SocailActivity activity, ShareStatusCallBack callBack) {
        return new WeiboShare(callBack);
    }

    /** Takes the request and reports success on the main thread, as the platform app does on return. */
    public void send(ShareRequest request, final ShareStatusCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onShareSuccess();
                }
            }
        });
    }

    /** What was shared: platform ("wechat", "qq", "qzone", "weibo"), scene (WeChat: 0 session, 1 timeline) and content. */
    public static class ShareRequest {
        public String platform;
        public int scene;
        public String title;
        public String description;
        public String url;
        public String imageUrl;
        public List<String> imageUrls;
        public Bitmap thumb;

        public ShareRequest(String platform, String title, String description, String url) {
            this.platform = platform;
            this.title = title;
            this.description = description;
            this.url = url;
        }
    }
}
