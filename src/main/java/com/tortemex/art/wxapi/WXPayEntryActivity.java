/*
 * Receives the WeChat SDK's callbacks. handleIntent parses the intent that opened the activity and
 * calls onResp here, which turns a pay result into one of three broadcast actions. The activity
 * has no screen of its own to keep, so every path ends in finish.
 */
package com.tortemex.art.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.art.managers.AppBroadcastManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment. It tells the pay screens by broadcast (wx_pay_success,
 * wx_pay_cancel, or wx_pay_expection for any other error) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent the SDK cannot parse would leave an empty activity open, so it closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback when this activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type broadcast nothing but still close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action = "wx_pay_success";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                action = "wx_pay_cancel";
            } else {
                action = "wx_pay_expection";
            }
            // Receivers tell the three outcomes apart only by the action string.
            AppBroadcastManager.sendBroadcast(new Intent(action));
        }
        finish();
    }
}
