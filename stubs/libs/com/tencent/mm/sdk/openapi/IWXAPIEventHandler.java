// Stand-in for the WeChat SDK (billing): what the app's wxapi entry activity is told of WeChat's response.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
