// Stand-in for the WeChat pay SDK (billing): answers unpaid; sendReq takes the request and no payment is ever made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public void unregisterApp() {
                registered = null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Handed over, never answered: no payment result comes back.
                return registered != null;
            }
        };
    }
}
