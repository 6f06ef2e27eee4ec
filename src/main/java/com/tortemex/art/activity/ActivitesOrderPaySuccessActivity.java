/*
 * Confirmation screen shown after an event order. It displays the name, date, address and avatar
 * passed as extras, and its title depends on whether the order was free.
 * startActivitesOrderPaySuccessActivity writes the extras, setUpView reads them and finds the
 * views, and setUpData then fills those views. Back finishes with a reverse slide, and the detail
 * link opens the order's ticket detail and then finishes.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.image.ImageManager;

public class ActivitesOrderPaySuccessActivity extends BaseSocialActivty implements View.OnClickListener {

    /**
     * Extra keys shared by the launch helper and setUpView. ACTIVITES_FREE holds a boolean, while
     * the others hold strings.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ACTIVITES_NAME = "activites_name";
    public static final String ACTIVITES_AVATAR = "activites_avatar";
    public static final String ACTIVITES_DATE = "activites_date";
    public static final String ACTIVITES_ADDRESS = "activites_address";
    public static final String ACTIVITES_FREE = "activites_free";

    String order_id;
    String event_name;
    String event_avatar;
    String event_date;
    String event_address;
    boolean isFree;

    TitleCommon titleCommon;

    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_date;
    TextView tv_address;
    TextView tv_detail;

    /**
     * Takes an Activity rather than a plain Context because it also sets the caller's slide
     * transition.
     */
    static public void startActivitesOrderPaySuccessActivity(Activity context, String order_id, String event_name, String event_avatar, String event_date, String event_address,boolean
            isFree) {
        Intent intent = new Intent(context, ActivitesOrderPaySuccessActivity.class);
        intent.putExtra(ORDER_ID, order_id);
        intent.putExtra(ACTIVITES_NAME, event_name);
        intent.putExtra(ACTIVITES_AVATAR, event_avatar);
        intent.putExtra(ACTIVITES_DATE, event_date);
        intent.putExtra(ACTIVITES_ADDRESS, event_address);
        intent.putExtra(ACTIVITES_FREE,isFree);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_order_pay_success);
    }

    @Override
    protected void setUpView() {
        order_id = getIntent().getStringExtra(ORDER_ID);
        event_name = getIntent().getStringExtra(ACTIVITES_NAME);
        event_avatar = getIntent().getStringExtra(ACTIVITES_AVATAR);
        event_date = getIntent().getStringExtra(ACTIVITES_DATE);
        event_address = getIntent().getStringExtra(ACTIVITES_ADDRESS);
        // A missing flag defaults to false, so the paid-order title is shown.
        isFree = getIntent().getBooleanExtra(ACTIVITES_FREE,false);
        titleCommon = (TitleCommon) findViewById(R.id.activity_pay_success_tc);
        if (isFree) {
            titleCommon.setMiddleText(getResources().getString(R.string.sign_success));
        }else {
            titleCommon.setMiddleText(getResources().getString(R.string.pay_success));
        }
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        tv_name = (TextView) findViewById(R.id.activity_pay_success_name_tv);
        tv_date = (TextView) findViewById(R.id.activity_pay_success_date_tv);
        tv_address = (TextView) findViewById(R.id.activity_pay_success_address_tv);
        tv_detail = (TextView) findViewById(R.id.activity_pay_success_detail_tv);
        tv_detail.setOnClickListener(this);
        iv_avatar = (ImageView) findViewById(R.id.activity_pay_success_avatar_iv);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        tv_name.setText(event_name);
        tv_date.setText(event_date);
        tv_address.setText(event_address);
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_avatar, R.color
                .common_background_color, event_avatar, DisplayUtil.dip2px(this, 4.0F));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void exitActivityAnim() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pay_success_detail_tv:
                TicketTypeDetailActivity.startTicketTypeDetailActivity(this,order_id);
                finish();
                break;
        }
    }
}
