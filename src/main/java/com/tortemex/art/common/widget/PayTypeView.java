/*
 * A selector between two payment rows. Tapping a row marks its image as selected, clears the
 * other, and calls the matching PayType method, aliPay or wechatPay. Tapping the row that is
 * already selected does nothing, so the callback fires only when the choice changes. Either row
 * can be hidden by the host. setPayType must be called before any tap, because payType is used
 * without a check.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortemex.art.R;

public class PayTypeView extends RelativeLayout implements View.OnClickListener {
    RelativeLayout rl_alipay;
    RelativeLayout rl_wechat;
    ImageView iv_alipay;
    ImageView iv_wechat;
    PayType payType;
    Context context;

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public PayTypeView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.vw_activites_order_pay_paytype, this);
        rl_alipay = (RelativeLayout) view.findViewById(R.id.activity_activitesorderpay_paytype_alipay);
        rl_wechat = (RelativeLayout) view.findViewById(R.id.activity_activitesorderpay_paytype_wechat);
        rl_alipay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        iv_alipay = (ImageView) view.findViewById(R.id.activity_activitesorderpay_paytype_alipay_iv);
        iv_wechat = (ImageView) view.findViewById(R.id.activity_activitesorderpay_paytype_wechat_iv);
    }

    public void hideAlipay() {
        rl_alipay.setVisibility(GONE);
    }

    public void hideWechatPay() {
        rl_wechat.setVisibility(GONE);
    }

    /**
     * The choice lives only in the two images' selected flags. Neither starts selected, so the
     * first tap on either row always fires its callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_activitesorderpay_paytype_alipay:
                if (!iv_alipay.isSelected()) {
                    iv_alipay.setSelected(true);
                    iv_wechat.setSelected(false);
                    payType.aliPay();
                }
                break;
            case R.id.activity_activitesorderpay_paytype_wechat:
                if (!iv_wechat.isSelected()) {
                    iv_alipay.setSelected(false);
                    iv_wechat.setSelected(true);
                    payType.wechatPay();
                }
                break;
        }
    }

    public interface PayType {
        void aliPay();

        void wechatPay();
    }
}
