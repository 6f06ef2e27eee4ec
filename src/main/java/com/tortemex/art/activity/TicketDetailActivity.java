/*
 * Shows one electronic ticket, identified by the ticket_id extra, by asking the e-ticket presenter
 * for its detail and filling the views from the ETicketDetail it returns. setUpView reads the id,
 * binds the views and attaches the presenter; setUpData then issues the request. The EmptyLayout
 * shows the loading state through showProgressBar and hideProgressBar and retries through
 * loadAgain. The loaded detail is kept in eTicketDetail, which the click handler needs to open the
 * map or the dialer, while the contract's list and paging callbacks are left empty here.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.mvp.user.usereticket.UserEticketContract;
import com.tortemex.art.mvp.user.usereticket.UserEticketModelImpl;
import com.tortemex.art.mvp.user.usereticket.UserEticketPresenterImpl;

import java.util.List;

public class TicketDetailActivity extends BaseSocialActivty implements UserEticketContract.UserEticketView, EmptyLayout.ErrorNetWorkLoadData, View.OnClickListener {

    TitleCommon titleCommon;

    EmptyLayout emptyLayout;

    ImageView iv_album;

    TextView tv_name;

    TextView tv_date;

    TextView tv_address;

    ImageView iv_type;

    TextView tv_code;

    ImageView iv_qrcode;

    TextView tv_seller_name;

    TextView tv_seller_phone;

    ImageView iv_seller_phone;

    TextView tv_order_num;

    TextView tv_order_money;

    TextView tv_validate_info;

    TextView tv_navigation;

    String ticketId;

    UserEticketContract.UserEticketPresenter userEticketPresenter;

    /**
     * Null until onSuccessETicket stores the loaded detail; onClick ignores every click while it
     * is null.
     */
    ETicketDetail eTicketDetail;

    /**
     * Starter for an Activity caller, which also applies the slide-in transition to that caller.
     */
    public static void startTicketDetailActivity(Activity activity, String ticketId) {
        Intent intent = new Intent(activity, TicketDetailActivity.class);
        intent.putExtra(TICKET_ID, ticketId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Starter for any Context: a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity, and no transition is applied because overridePendingTransition belongs to
     * Activity.
     */
    public static void startTicketDetailActivity(Context context, String ticketId) {
        Intent intent = new Intent(context, TicketDetailActivity.class);
        intent.putExtra(TICKET_ID, ticketId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Extra key shared by both starters and setUpView; its value is the id later passed to
     * requestETicketDetail.
     */
    public static final String TICKET_ID = "ticket_id";

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_ticket_detail);
    }

    @Override
    protected void setUpView() {
        ticketId = getIntent().getStringExtra(TICKET_ID);
        titleCommon = (TitleCommon) findViewById(R.id.activity_ticket_detail_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.ticket_detail));
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        emptyLayout = (EmptyLayout) findViewById(R.id.activity_ticket_detail_el);
        emptyLayout.setErrorNetWorkLoadData(this);
        iv_album = (ImageView) findViewById(R.id.activity_ticket_detail_album);
        tv_name = (TextView) findViewById(R.id.activity_ticket_detail_name);
        tv_navigation = (TextView) findViewById(R.id.activity_ticket_detail_navigation);
        tv_navigation.setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.activity_ticket_detail_time);
        tv_address = (TextView) findViewById(R.id.activity_ticket_detail_address);
        tv_address.setOnClickListener(this);
        tv_code = (TextView) findViewById(R.id.activity_ticket_detail_code);
        iv_qrcode = (ImageView) findViewById(R.id.activity_ticket_detail_qrcode_iv);
        iv_type = (ImageView) findViewById(R.id.activity_ticket_detail_qrcode_type_iv);
        tv_seller_name = (TextView) findViewById(R.id.activity_ticket_seller_name);
        tv_seller_phone = (TextView) findViewById(R.id.activity_ticket_seller_phone);
        iv_seller_phone = (ImageView) findViewById(R.id.activity_ticket_seller_phone_iv);
        tv_order_num = (TextView) findViewById(R.id.activity_ticket_detail_order_number);
        tv_order_money = (TextView) findViewById(R.id.activity_ticket_detail_order_money);
        tv_validate_info = (TextView) findViewById(R.id.activity_ticket_detail_validate_info);
        userEticketPresenter = new UserEticketPresenterImpl();
        userEticketPresenter.attach(this, new UserEticketModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        userEticketPresenter.requestETicketDetail(ticketId);
    }

    @Override
    public void showProgressBar() {
        // 加载中
        emptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    @Override
    public void hideProgressBar() {
        // 隐藏布局
        emptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void onSuccess(List<UserEticket> eTicketList) {

    }

    @Override
    public void onFail(String vComment) {

    }

    @Override
    public void onSuccessETicket(ETicketDetail eTicketDetail) {
        this.eTicketDetail = eTicketDetail;
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_album, R.color.common_background_color, eTicketDetail.event_image, DisplayUtil.dip2px(this, 4.0F));
        tv_name.setText(eTicketDetail.event_name);
        tv_date.setText(eTicketDetail.date);
        tv_address.setText(eTicketDetail.event_address);
        tv_code.setText(eTicketDetail.ticket_num);
        ImageManager.getImageManager().getImage(iv_qrcode, R.color.activity_background_gray, eTicketDetail.qrcode);
        // ticket_stat picks the status stamp: "1", "3" and "4" each have their own icon, and any
        // other value hides the stamp view.
        if (eTicketDetail.ticket_stat.equals("1")) {
            //已兑换
            iv_type.setImageResource(R.drawable.ic_ticket_use);
        } else if (eTicketDetail.ticket_stat.equals("3")) {
            //已过期
            iv_type.setImageResource(R.drawable.ic_ticket_expire);
        } else if (eTicketDetail.ticket_stat.equals("4")) {
            //已失效
            iv_type.setImageResource(R.drawable.ic_ticket_lose_efficacy);
        } else {
            iv_type.setVisibility(View.GONE);
        }
        tv_seller_name.setText(eTicketDetail.seller);
        // The phone text is hidden when consulting_phone is null or empty, but the phone icon
        // below still gets its click listener.
        if (!TextUtils.isEmpty(eTicketDetail.consulting_phone)) {
            tv_seller_phone.setVisibility(View.VISIBLE);
            tv_seller_phone.setText(eTicketDetail.consulting_phone);
        } else {
            tv_seller_phone.setVisibility(View.GONE);
        }
        iv_seller_phone.setOnClickListener(this);
        tv_order_num.setText("订单号:" + eTicketDetail.order_num);
        tv_order_money.setText("实付金额:￥" + eTicketDetail.disbursements);
        tv_validate_info.setText(eTicketDetail.examine_info_electronic);
    }

    @Override
    public void onFailETicket(String vComment) {
        shortToast(vComment);
        emptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onEnd(List<UserEticket> eTicketList) {

    }

    @Override
    public void onSuccessMore(List<UserEticket> eTicketList) {

    }

    @Override
    public void onFailMore() {

    }

    @Override
    public void onEndMore(List<UserEticket> eTicketList) {

    }

    @Override
    public void showMoreProgressBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userEticketPresenter != null) {
            userEticketPresenter.detach();
        }
    }

    @Override
    public void loadAgain() {
        userEticketPresenter.requestETicketDetail(ticketId);
    }

    @Override
    public void onClick(View view) {
        // 详情还未加载成功时忽略点击
        if (eTicketDetail == null) {
            return;
        }
        // Address and navigation taps both open the map with the event address as both text
        // arguments, longitude before latitude; Double.parseDouble throws if either coordinate
        // string is null or not a number.
        switch (view.getId()) {
            case R.id.activity_ticket_detail_address:
                MapAcitivity.goMapAcitivity(this, eTicketDetail.event_address, eTicketDetail.event_address, Double.parseDouble(eTicketDetail.lon), Double.parseDouble(eTicketDetail.lat));
                break;
            case R.id.activity_ticket_detail_navigation:
                MapAcitivity.goMapAcitivity(this, eTicketDetail.event_address, eTicketDetail.event_address, Double.parseDouble(eTicketDetail.lon), Double.parseDouble(eTicketDetail.lat));
                break;
            case R.id.activity_ticket_seller_phone_iv:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + eTicketDetail.consulting_phone);
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
}
