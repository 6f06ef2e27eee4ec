// Stand-in for the WeChat pay SDK (billing): the user does not pay, so a pay request is answered unpaid (cancelled by the
// user), the way WeChat answers an app: it opens the app's wxapi.WXPayEntryActivity with the response. Only tests set a payer
// that pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** The user at WeChat's pay screen: answers a pay request with a BaseResp.ErrCode. */
    public interface Payer {
        int pay(PayReq req);
    }

    /** Does not pay. */
    public static final Payer UNPAID = req -> BaseResp.ErrCode.ERR_USER_CANCEL;

    /** Who answers pay requests: UNPAID, unless code among the tests sets another. */
    public static Payer payer = UNPAID;

    private static final String TYPE = "wx_command_type", ERR_CODE = "wx_err_code", PREPAY_ID = "wx_prepay_id";

    public static IWXAPI createWXAPI(final Context context, String appId) {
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
                if (registered == null || !(req instanceof PayReq)) return false;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(ERR_CODE, payer.pay((PayReq) req))
                        .putExtra(PREPAY_ID, ((PayReq) req).prepayId);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
