// Stand-in for the WeChat SDK (billing): the app's handle on the WeChat client.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(BaseReq req);
}
