/*
 * Shows the detail page for one ticket order, fetched by order id through the attached presenter,
 * and lets the user pay a pending order with WeChat Pay. Each successful load runs the refresh
 * methods in a fixed order; these fill and show or hide sections based on the order's status and
 * examine type. A pending order starts a once-per-second countdown in MyHandler that decrements
 * the shared headway field. When the countdown expires, isOrderEnd changes how the later reload
 * and its progress and failure callbacks behave. Payment results come back as local broadcasts
 * that the receiver turns into navigation.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.DateUtils;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.PayTypeView;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.TicketTypeDetail;
import com.tortemex.art.entity.TicketTypeDetailTicket;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.mvp.activites.activitesorderdetail.ActivitesOrderDetailContract;
import com.tortemex.art.mvp.activites.activitesorderdetail.ActivitesOrderDetailModelImpl;
import com.tortemex.art.mvp.activites.activitesorderdetail.ActivitesOrderDetailPresenterImpl;
import com.lvsocialsdk.SocialConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the presenter's view, the empty layout's retry target, the pay-type picker's callback
 * and the click listener for the bottom buttons, so all of these share the fields below.
 */
public class TicketTypeDetailActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, ActivitesOrderDetailContract.ActivitesOrderDetailView, PayTypeView.PayType, View.OnClickListener {
    /**
     * Intent extra key; the value stored under it is later sent to the presenter as the order id.
     */
    public static final String ORDER_ID = "order_id";
    public static final int TIME_INTERVAL = 1000;
    public static final int TIME_MESSAGE_WHAT = 1;
    public static final int ACTIVITES_TYPE_PAY_WECHAT = 1;
    public static final int ACTIVITES_TYPE_PAY_ALIPAY = 2;
    /**
     * Sentinel meaning no pay type has been picked yet; the pay button refuses to submit while
     * payType still holds it.
     */
    public static final int ACTIVITES_TYPE_PAY_DEFAULT = 5;
    EmptyLayout mEmptyLayout;
    TitleCommon titleCommon;

    TextView tv_order_num;
    TextView tv_order_type;

    TextView tv_event_name;
    TextView tv_event_date;
    TextView tv_event_address;

    TextView tv_price;
    TextView tv_tran_price;
    TextView tv_discount;
    TextView tv_all_price;

    TextView tv_ticket_way;
    TextView tv_ticket_name;
    TextView tv_ticket_phone;
    TextView tv_ticket_address;
    TextView tv_ticket_paytype;

    TextView tv_audit;

    PayTypeView payTypeView;

    TextView tv_bottom_next;
    TextView tv_bottom_look;

    TextView tv_bottom_price;
    TextView tv_bottom_num;

    LinearLayout ll_bottom_look;
    LinearLayout ll_bottom_next;
    LinearLayout ll_bottom_price;

    RelativeLayout rl_bottom;

    LinearLayout ll_ticket_info;

    LinearLayout ll_ticket_address;
    LinearLayout ll_ticket_paytype;

    LinearLayout ll_pay;

    /**
     * Sum of the num fields of every ticket line, built in refreshHeader and shown in the bottom
     * bar; it is only ever added to, never reset.
     */
    int mTicketNum;
    int payType = ACTIVITES_TYPE_PAY_DEFAULT;

    String order_id;
    TicketTypeDetail ticketTypeDetail;

    ActivitesOrderDetailPresenterImpl activitesOrderDetailPresenter;
    /**
     * Milliseconds left to pay, set in handleTime and lowered by 1000 on each handler tick.
     */
    long headway;
    /**
     * Set once the countdown reaches zero and the user dismisses the dialog; after that, loading
     * and failure use a dialog and going back instead of the empty layout.
     */
    boolean isOrderEnd;
    private IWXAPI api;
    /**
     * Static handler holding a weak reference, so queued countdown messages do not keep a
     * destroyed activity reachable; onDestroy also drops pending ticks.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Handles the three WeChat pay actions registered in initReceiver; the success branch reads
     * ticketTypeDetail, which refreshLayout sets only after a successful load.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A cancelled payment leaves the page as is, so the user can pick a pay type and try
            // again.
            if ("wx_pay_cancel".equals(action)) {
                // payment cancelled: stay on this page
            } else if ("wx_pay_expection".equals(action)) {
                // On a pay error, other order pages are told to finish, then the order list opens
                // and this page closes.
                sendMyOrderFinishReceiver();
                MyOrderActivity.startMyOrderActivity(TicketTypeDetailActivity.this);
                onBackPressed();
            } else {
                // Reached for any action other than cancel and error, which with the filter in
                // initReceiver means wx_pay_success; it opens the success page with the loaded
                // event's details and closes this page.
                sendMyOrderFinishReceiver();
                ActivitesOrderPaySuccessActivity.startActivitesOrderPaySuccessActivity(
                        TicketTypeDetailActivity.this, order_id,
                        ticketTypeDetail.event.event_name,
                        ticketTypeDetail.event.event_image,
                        ticketTypeDetail.event.date,
                        ticketTypeDetail.event.event_address, false
                );
                onBackPressed();
            }
        }
    };

    /**
     * Called by PayTypeView when a method is picked; the stored value only matters by being
     * different from ACTIVITES_TYPE_PAY_DEFAULT.
     */
    @Override
    public void aliPay() {
        payType = ACTIVITES_TYPE_PAY_ALIPAY;
    }

    @Override
    public void wechatPay() {
        payType = ACTIVITES_TYPE_PAY_WECHAT;
    }

    /**
     * Broadcasts the finish action so an open order list page can close itself before a fresh one
     * is started.
     */
    public void sendMyOrderFinishReceiver() {
        Intent intent = new Intent();
        intent.setAction("my_order_activity_finish");
        AppBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Must run before any payment request is sent, or the result broadcast would find no receiver;
     * onDestroy removes the registration.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_success");
        filter.addAction("wx_pay_expection");
        filter.addAction("wx_pay_cancel");
        AppBroadcastManager.register(mReceiver, filter);
    }

    /**
     * Puts the given id under ORDER_ID and uses a slide-in animation; setUpView reads the id back
     * as order_id.
     */
    public static void startTicketTypeDetailActivity(Activity activity, String event_id) {
        Intent intent = new Intent(activity, TicketTypeDetailActivity.class);
        intent.putExtra(ORDER_ID, event_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_ticket_type_detail);

    }

    @Override
    protected void setUpView() {
        // Read first because loadData, which runs later from setUpData, sends this id to the
        // presenter.
        order_id = getIntent().getStringExtra(ORDER_ID);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_tickettypedetail_empty);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        titleCommon = (TitleCommon) findViewById(R.id.activity_tickettypedetail_tc);
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightGone();
        titleCommon.setMiddleText(getString(R.string.order_detail));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickRight(View right_ll) {

            }

            @Override
            public void onClickLeft(View left_ll) {
                onBackPressed();
            }
        });


        tv_order_num = (TextView) findViewById(R.id.activity_tickettypedetail_order_num_tv);
        tv_order_type = (TextView) findViewById(R.id.activity_tickettypedetail_order_type_tv);

        tv_event_name = (TextView) findViewById(R.id.activity_tickettypedetail_name_tv);
        tv_event_date = (TextView) findViewById(R.id.activity_tickettypedetail_date_tv);
        tv_event_address = (TextView) findViewById(R.id.activity_tickettypedetail_address_tv);

        // 票信息
        ll_ticket_info = (LinearLayout) findViewById(R.id.activity_tickettypedetail_ticketinfo_ll);

        // 价格信息
        tv_price = (TextView) findViewById(R.id.activity_tickettypedetail_allprice_tv);
        tv_tran_price = (TextView) findViewById(R.id.activity_tickettypedetail_tranprice_tv);
        tv_discount = (TextView) findViewById(R.id.activity_tickettypedetail_couponprice_tv);
        tv_all_price = (TextView) findViewById(R.id.activity_tickettypedetail_orderallprice_tv);

        // 制券信息
        tv_ticket_way = (TextView) findViewById(R.id.activity_tickettypedetail_ticket_way_tv);
        tv_ticket_name = (TextView) findViewById(R.id.activity_tickettypedetail_payname_tv);
        tv_ticket_phone = (TextView) findViewById(R.id.activity_tickettypedetail_phone_tv);
        ll_ticket_address = (LinearLayout) findViewById(R.id.activity_tickettypedetail_payaddress_ll);
        tv_ticket_address = (TextView) findViewById(R.id.activity_tickettypedetail_payaddress_tv);
        ll_ticket_paytype = (LinearLayout) findViewById(R.id.activity_tickettypedetail_paytyp_ll);
        tv_ticket_paytype = (TextView) findViewById(R.id.activity_tickettypedetail_paytype_tv);

        //审核
        tv_audit = (TextView) findViewById(R.id.activity_tickettypedetail_auditing_tv);

        //支付
        ll_pay = (LinearLayout) findViewById(R.id.activity_tickettypedetail_paytype_ll);
        payTypeView = (PayTypeView) findViewById(R.id.activity_tickettypedetail_paytype_ptv);
        payTypeView.setPayType(this);
        payTypeView.hideAlipay();
        // 底部
        rl_bottom = (RelativeLayout) findViewById(R.id.activity_tickettypedetail_bottom_rl);
        ll_bottom_look = (LinearLayout) findViewById(R.id.activity_tickettypedetail_bottom_look_ll);
        tv_bottom_look = (TextView) findViewById(R.id.activity_tickettypedetail_bottom_look_tv);

        ll_bottom_price = (LinearLayout) findViewById(R.id.activity_tickettypedetail_bottom_payprice_ll);
        tv_bottom_price = (TextView) findViewById(R.id.activity_tickettypedetail_bottom_total_tv);
        tv_bottom_num = (TextView) findViewById(R.id.activity_tickettypedetail_bottom__totalnum_tv);


        ll_bottom_next = (LinearLayout) findViewById(R.id.activity_tickettypedetail_bottom_next_ll);
        tv_bottom_next = (TextView) findViewById(R.id.activity_tickettypedetail_bottom_next_tv);

        // The bottom containers and their inner text views share one listener, and onClick handles
        // both ids of each pair the same way.
        ll_bottom_look.setOnClickListener(this);
        tv_bottom_look.setOnClickListener(this);
        ll_bottom_next.setOnClickListener(this);
        tv_bottom_next.setOnClickListener(this);

        // The presenter is attached before setUpData calls loadData, which needs it; onDestroy
        // detaches it.
        activitesOrderDetailPresenter = new ActivitesOrderDetailPresenterImpl();
        activitesOrderDetailPresenter.attach(this, new ActivitesOrderDetailModelImpl());
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        initReceiver();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {
        activitesOrderDetailPresenter.request(order_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops the countdown from updating views after the activity is
        // gone.
        handler.removeMessages(TIME_MESSAGE_WHAT);
        AppBroadcastManager.unregister(mReceiver);
        if (api != null) {
            api.unregisterApp();
        }
        if (activitesOrderDetailPresenter != null) {
            activitesOrderDetailPresenter.detach();
        }
    }

    @Override
    public void loadAgain() {
        loadData();
    }

    /**
     * After the countdown has ended, the reloaded data is not shown; the page only marks the order
     * as cancelled and hides the payment area and bottom bar.
     */
    @Override
    public void onSuccess(TicketTypeDetail ticketTypeDetail) {
        if (!isOrderEnd) {
            refreshLayout(ticketTypeDetail);
        } else {
            tv_order_type.setText("已取消");
            ll_pay.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: refreshHeader adds up mTicketNum before refreshBottom shows it, and
     * refreshAudit hides areas that refreshPay and refreshBottom then set again from the status.
     */
    private void refreshLayout(TicketTypeDetail ticketTypeDetail) {
        this.ticketTypeDetail = ticketTypeDetail;
        refreshHeader(ticketTypeDetail);
        refreshPrice(ticketTypeDetail);
        refreshTicket(ticketTypeDetail);
        refreshAudit(ticketTypeDetail);
        refreshPay(ticketTypeDetail);
        refreshBottom(ticketTypeDetail);
    }

    /**
     * Both times go through the same format and parse, so their difference is in whole seconds; if
     * either value fails to parse, the exception is swallowed and the countdown never starts.
     */
    public void handleTime(String now_time, String expire_time) {
        String nowTime = DateUtils.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(now_time));
        String expireTime = DateUtils.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(expire_time));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 小写的mm表示的是分钟
        Date now;
        try {
            now = df.parse(nowTime);
            Date expire = df.parse(expireTime);
            // For example, an expiry 15 minutes after now gives 900000 ms, and secToTime gets 900
            // seconds for the button label.
            headway = expire.getTime() - now.getTime();
            String time = DateUtils.secToTime((int) (headway / 1000));
            tv_bottom_next.setText("支付订单 " + time);
            // Schedules the first tick; each tick schedules the next until headway reaches zero.
            sendDelayMessage();
        } catch (Exception e) {

        }
    }

    /**
     * Status "1" is the only case that shows the payment area and starts the countdown; any other
     * status hides it.
     */
    private void refreshPay(TicketTypeDetail ticketTypeDetail) {
        if (ticketTypeDetail.order.order_status.equals("1")) {
            ll_pay.setVisibility(View.VISIBLE);
            handleTime(ticketTypeDetail.order.now, ticketTypeDetail.order.expire);
        } else {
            ll_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden first, so any status not matched below leaves the bottom bar hidden.
     */
    private void refreshBottom(TicketTypeDetail ticketTypeDetail) {
        // Status "1" shows the price and ticket count with the pay button; examine type "1" with
        // status "4" or "7" shows only the view-tickets button.
        rl_bottom.setVisibility(View.GONE);
        if (ticketTypeDetail.order.order_status.equals("1")) {
            rl_bottom.setVisibility(View.VISIBLE);
            ll_bottom_look.setVisibility(View.GONE);
            tv_bottom_price.setText("￥" + ticketTypeDetail.order.disbursements);
            tv_bottom_num.setText("(" + mTicketNum + ")张");
        } else if (ticketTypeDetail.order.examine_type.equals("1") && (ticketTypeDetail.order.order_status.equals("4") || ticketTypeDetail.order.order_status.equals("7"))) {
            rl_bottom.setVisibility(View.VISIBLE);
            ll_bottom_price.setVisibility(View.GONE);
            ll_bottom_next.setVisibility(View.GONE);
        }
    }

    /**
     * Status "6" shows the audit notice and hides payment and the bottom bar; refreshPay and
     * refreshBottom run later and keep both hidden for this status.
     */
    private void refreshAudit(TicketTypeDetail ticketTypeDetail) {
        if (ticketTypeDetail.order.order_status.equals("6")) {
            tv_audit.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Examine type "1" means the e-ticket wording with no address row; any other value shows
     * delivery wording and the shipping address.
     */
    private void refreshTicket(TicketTypeDetail ticketTypeDetail) {
        if (ticketTypeDetail.order.examine_type.equals("1")) {
            tv_ticket_way.setText(getString(R.string.eticket_send));
            ll_ticket_address.setVisibility(View.GONE);
        } else {
            tv_ticket_way.setText(getString(R.string.delivery_send));
            tv_ticket_address.setText(ticketTypeDetail.order.shipping_address);
        }

        tv_ticket_name.setText(ticketTypeDetail.order.consignee);
        tv_ticket_phone.setText(ticketTypeDetail.order.contact_phone);

        // The pay type row is hidden for a pending order or an event of type "1"; otherwise its
        // text is set only when pay_type is "1" and left as the layout default for other values.
        if (ticketTypeDetail.order.order_status.equals("1") || ticketTypeDetail.event.type.equals("1")) {
            ll_ticket_paytype.setVisibility(View.GONE);
        } else {
            if (ticketTypeDetail.order.pay_type.equals("1")) {
                tv_ticket_paytype.setText(getString(R.string.wechat_pay));
            }
        }
    }

    /**
     * Shows the server's amount strings as given, with a currency sign added; no sums are computed
     * here.
     */
    private void refreshPrice(TicketTypeDetail ticketTypeDetail) {
        tv_price.setText("¥" + ticketTypeDetail.order.total);
        tv_tran_price.setText("¥" + ticketTypeDetail.order.freight);
        tv_discount.setText("-¥" + ticketTypeDetail.order.discount);
        tv_all_price.setText("实付: ¥" + ticketTypeDetail.order.disbursements);
    }

    /**
     * Fills the order and event header, then adds one inflated row per ticket line.
     */
    private void refreshHeader(TicketTypeDetail ticketTypeDetail) {
        tv_order_num.setText(ticketTypeDetail.order.order_num);
        tv_order_type.setText(ticketTypeDetail.order.status_desc);
        tv_event_name.setText(ticketTypeDetail.event.event_name);
        tv_event_date.setText(ticketTypeDetail.event.date);
        tv_event_address.setText(ticketTypeDetail.event.event_address);


        // Each call adds rows to ll_ticket_info without removing earlier ones, and also adds to
        // mTicketNum.
        for (int i = 0; i < ticketTypeDetail.order.ticket_detail.size(); i++) {
            TicketTypeDetailTicket ticketTypeDetailTicket = ticketTypeDetail.order.ticket_detail.get(i);
            View ticketView = LayoutInflater.from(this).inflate(R.layout.vw_activitespayorder_ticket_info, null);
            TextView ticketInfo = (TextView) ticketView.findViewById(R.id.activites_orderpay_ticketinfo_tv);
            TextView ticketNum = (TextView) ticketView.findViewById(R.id.activites_orderpay_ticketnum_tv);
            ticketInfo.setText(ticketTypeDetailTicket.type + " ¥" + ticketTypeDetailTicket.current_price);
            ticketNum.setText("x " + ticketTypeDetailTicket.num);
            // Integer.valueOf throws NumberFormatException if num is not a whole number; for lines
            // with num "2" and "3", mTicketNum becomes 5.
            mTicketNum += Integer.valueOf(ticketTypeDetailTicket.num);
            ll_ticket_info.addView(ticketView);
        }
    }

    /**
     * Before the countdown ends, a failed load shows the empty layout's network error state, whose
     * retry calls loadAgain; after it ends, the page simply closes.
     */
    @Override
    public void onFail(String message) {
        shortToast(message);
        if (!isOrderEnd) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            onBackPressed();
        }
    }

    /**
     * The prepay fields from the server are copied one to one into the WeChat request; the result
     * returns through the broadcasts that mReceiver handles.
     */
    @Override
    public void onSubmitSuccess(Order order) {
        // Without WeChat installed no request is sent and the user only sees a toast.
        if (SocialConfig.isWeiXinInstalled(getApplicationContext())) {
            PayReq req = new PayReq();
            req.appId = order.appid;
            req.partnerId = order.partnerid;
            req.prepayId = order.prepayid;
            req.nonceStr = order.noncestr;
            req.timeStamp = order.timestamp;
            req.packageValue = order.packageName;
            req.sign = order.signName;
            api.sendReq(req);
        } else shortToast("请安装微信");
    }

    @Override
    public void onSubmitFail(String message) {
        shortToast(message);
    }

    @Override
    public void showPayProgressBar() {
        showProgressDialog(getString(R.string.pay_order_ing), false);
    }

    @Override
    public void hidePayProgressBar() {
        dismissProgressDialog();
    }

    /**
     * Matches showProgressBar: the empty layout is used for the first load, and the progress
     * dialog once isOrderEnd is set.
     */
    @Override
    public void hideProgressBar() {
        if (!isOrderEnd) {
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * After expiry the page is already showing, so a dialog is used instead of replacing the
     * content with the empty layout's loading state.
     */
    @Override
    public void showProgressBar() {
        if (!isOrderEnd) {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        } else {
            showProgressDialog(getString(R.string.pay_order_refreshing), false);
        }
    }

    /**
     * One message per second, all with the same what value, so removeMessages in onDestroy can
     * cancel the pending one.
     */
    public void sendDelayMessage() {
        Message message = handler.obtainMessage(TIME_MESSAGE_WHAT);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Both bottom-look ids open the user's ticket list; both bottom-next ids check that a pay type
     * was chosen before submitting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_tickettypedetail_bottom_look_ll:
                UserTicketActivity.startUserTicketActivity(this);
                return;
            case R.id.activity_tickettypedetail_bottom_look_tv:
                UserTicketActivity.startUserTicketActivity(this);
                return;
            case R.id.activity_tickettypedetail_bottom_next_ll:
                if (payType == ACTIVITES_TYPE_PAY_DEFAULT) {
                    shortToast(R.string.please_choose_pay_type);
                } else {
                    // Sends the order number and the literal "1" whatever payType holds; needs
                    // ticketTypeDetail from a successful load.
                    activitesOrderDetailPresenter.submitOrder(ticketTypeDetail.order.order_num, "1");
                }
                return;
            case R.id.activity_tickettypedetail_bottom_next_tv:
                if (payType == ACTIVITES_TYPE_PAY_DEFAULT) {
                    shortToast(R.string.please_choose_pay_type);
                } else {
                    activitesOrderDetailPresenter.submitOrder(ticketTypeDetail.order.order_num, "1");
                }
                return;
        }
    }

    // Counts down the remaining payment time once per second
    static class MyHandler extends Handler {
        /**
         * Weak, so a tick that arrives after the activity is collected does nothing.
         */
        WeakReference<TicketTypeDetailActivity> mActivity;

        MyHandler(TicketTypeDetailActivity activity) {
            mActivity = new WeakReference<TicketTypeDetailActivity>(activity);
        }

        /**
         * Only TIME_MESSAGE_WHAT is handled, and the activity fields are changed directly.
         */
        @Override
        public void handleMessage(Message msg) {
            final TicketTypeDetailActivity ticketTypeDetailActivity = mActivity.get();
            if (ticketTypeDetailActivity != null) {
                switch (msg.what) {
                    case TIME_MESSAGE_WHAT:
                        // Lowered before the check, so starting from 3000 the label shows 2
                        // seconds, then 1, and the third tick reaches zero and opens the dialog.
                        ticketTypeDetailActivity.headway -= 1000;
                        // At zero no further tick is scheduled, so the countdown stops here.
                        if (ticketTypeDetailActivity.headway <= 0) {
                            ticketTypeDetailActivity.tv_bottom_next.setText("0:00");
                            ticketTypeDetailActivity.showMessageDialog(ticketTypeDetailActivity.getString(R.string.order_is_end), new DialogButtonListener() {

                                @Override
                                public void positionButton(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // Either button sets isOrderEnd before reloading, so the
                                    // reload's callbacks take the expired branches in
                                    // showProgressBar, onSuccess and onFail.
                                    ticketTypeDetailActivity.isOrderEnd = true;
                                    ticketTypeDetailActivity.activitesOrderDetailPresenter.request(ticketTypeDetailActivity.order_id);
                                }

                                @Override
                                public void negativeButton(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    ticketTypeDetailActivity.isOrderEnd = true;
                                    ticketTypeDetailActivity.activitesOrderDetailPresenter.request(ticketTypeDetailActivity.order_id);
                                }
                            }, false);
                        } else {
                            // Refreshes the pay button label, then queues the next tick one second
                            // later.
                            ticketTypeDetailActivity.tv_bottom_next.setText("支付订单 " + DateUtils.secToTime((int) (ticketTypeDetailActivity.headway / 1000)));
                            ticketTypeDetailActivity.sendDelayMessage();
                        }
                        break;
                }
            }
        }
    }
}
