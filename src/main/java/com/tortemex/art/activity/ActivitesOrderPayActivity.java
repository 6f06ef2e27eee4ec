/*
 * Shows the order confirmation screen for event tickets, then submits the order and, when payment
 * is due, hands it to the WeChat SDK. Launch extras carry the event details and the chosen
 * tickets; setUpView reads them and binds the views, and setUpData asks the presenter for order
 * settings by event id. When onSuccess arrives, the ticket rows, price totals, delivery mode and
 * address are filled in. totalPrice is a running sum shared by loadHeader, loadPrice and the
 * submit handler, so their call order decides the amounts sent. Payment results come back as local
 * broadcasts, which route the user to a follow-up screen and close this one.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.BigDecimalUtils;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.StringUtils;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.ActivitesOrderTypeView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.PayTypeView;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.SerializableMap;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.entity.activites.OrderPay;
import com.tortemex.art.entity.activites.TicketBuy;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.mvp.activites.activitesorderpay.ActivitesOrderPayContract;
import com.tortemex.art.mvp.activites.activitesorderpay.ActivitesOrderPayModelImpl;
import com.tortemex.art.mvp.activites.activitesorderpay.ActivitesOrderPayPresenterImpl;
import com.lvsocialsdk.SocialConfig;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitesOrderPayActivity extends BaseSocialActivty implements ActivityLifeListener , PayTypeView.PayType,
        EmptyLayout.ErrorNetWorkLoadData , ActivitesOrderPayContract.ActivitesOrderPayView , View.OnClickListener{

    /**
     * Bundle keys shared by startActivitesOrderPayActivity, which writes them, and initIntent,
     * which reads them back.
     */
    public static final String EVENT_ID = "event_id";
    public static final String ACTIVITES_NAME = "activites_name";
    public static final String ACTIVITES_AVATAR = "activites_avatar";
    public static final String ACTIVITES_DATE = "activites_date";
    public static final String ACTIVITES_ADDRESS = "activites_address";
    public static final String ACTIVITES_TICKET_MAP = "activites_ticket_map";
    public static final String ACTIVITES_GAMES_ID = "activites_games_id";
    public static final String ACTIVITES_START_TIME = "activites_start_time";
    public static final String ACTIVITES_END_TIME = "activites_end_time";
    public static final String ACTIVITES_TYPE = "activites_type";
    /**
     * Values 1 and 2 repeat across two groups, but the groups never mix: the pay constants go into
     * payType and the delivery constants go into ticketType.
     */
    public static final int ACTIVITES_TYPE_PAY_WECHAT = 1;
    public static final int ACTIVITES_TYPE_PAY_ALIPAY = 2;
    public static final int ACTIVITES_TYPE_ETICKET = 1;
    public static final int ACTIVITES_TYPE_DELIVERY = 2;
    /**
     * A sentinel for "no pay method chosen yet"; the submit handler refuses a non-free order while
     * payType still holds it.
     */
    public static final int ACTIVITES_TYPE_PAY_DEFAULT = 5;
    String event_id;
    String event_name;
    String event_avatar;
    String event_date;
    String event_address;
    /**
     * Ticket row to quantity, taken from the SerializableMap extra; it stays null when that extra
     * is absent.
     */
    Map<TicketBuy, Integer> ticketMap;
    String games_id;
    String event_start_time;
    String event_end_time;
    String event_type;
    /**
     * Starts at the sentinel and changes only through the PayTypeView callbacks aliPay and
     * wechatPay.
     */
    int payType = ACTIVITES_TYPE_PAY_DEFAULT;
    /**
     * Filled by loadHeader with each ticket carrying its quantity in num, then serialized to JSON
     * as the ticketinfo field on submit.
     */
    List<TicketBuy> ticketBuyList=new ArrayList<>();

    /**
     * Running amount payable: loadHeader adds the ticket subtotals, loadPrice adds or removes
     * postage, and the submit handler reads it for every fee string.
     */
    double totalPrice;
    /**
     * Ticket subtotal without postage, copied from totalPrice once loadHeader has summed every
     * row.
     */
    double totalGoodPrice;
    double transprice;
    int totalNum;
    String transpriceS;
    /**
     * Which fulfilment form the submit handler validates: ACTIVITES_TYPE_ETICKET checks the name
     * and phone inputs, ACTIVITES_TYPE_DELIVERY checks that an address is shown.
     */
    int ticketType;
    String order_id;
    /**
     * Chooses the fee layout on submit; loadPrice sets it to match the mode the server permits or
     * the one the user picked.
     */
    public boolean isEticket=true;
    /**
     * Lets the first e-ticket price pass in loadPrice skip subtracting postage, because none was
     * added yet.
     */
    private boolean isFirstLoad=true;
    private Address address;
    double discount;


    TitleCommon titleCommon;
    EmptyLayout mEmptyLayout;
    TextView tv_name;
    TextView tv_date;
    TextView tv_address;
    LinearLayout ll_ticket_info;
    EditText et_eticket_name,et_eticket_phone;
    TextView tv_eticket_info;
    TextView tv_goods_price ,tv_total_price,tv_transprice,tv_bottom_num;
    RelativeLayout rl_audit,rl_transprice;
    LinearLayout ll_payType;
    PayTypeView payTypeView;
    TextView tv_bottom_price,tv_bottom_next;
    LinearLayout ll_delivery,ll_eticket;
    TextView tv_delivery_name,tv_delivery_addaddress,tv_delivery_info,tv_delivery_city_name,tv_delivery_province_name;
    TextView tv_delivery_county_name,tv_delivery_addressde_name,tv_delivery_phone;
    ActivitesOrderTypeView activitesOrderTypeView;
    ActivitesOrderPayContract.ActivitesOrderPayPresenter activitesOrderPayPresenter;
    private OrderPay orderPay;
    private DecimalFormat df;
    /**
     * Packs every argument into extras under the key constants above and opens the screen with a
     * slide transition; the ticket map travels as a Serializable.
     */
    public static void startActivitesOrderPayActivity(Activity activity, String event_id,String event_name,String event_avatar
    ,String event_time,String event_address,SerializableMap serializableMap,
                                                      String games_id, String event_start_time, String event_end_time,String event_type ){
        Intent intent=new Intent(activity , ActivitesOrderPayActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString(EVENT_ID , event_id);
        bundle.putString(ACTIVITES_NAME , event_name);
        bundle.putString(ACTIVITES_AVATAR , event_avatar);
        bundle.putString(ACTIVITES_DATE , event_time);
        bundle.putString(ACTIVITES_ADDRESS , event_address);
        bundle.putSerializable(ACTIVITES_TICKET_MAP,serializableMap);
        bundle.putString(ACTIVITES_GAMES_ID,games_id);
        bundle.putString(ACTIVITES_START_TIME, event_start_time);
        bundle.putString(ACTIVITES_END_TIME,event_end_time);
        bundle.putString(ACTIVITES_TYPE,event_type);

        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * Copies each extra into a field; a missing ticket map leaves ticketMap unset, which
     * loadHeader later iterates.
     */
    private void initIntent(){
        if(getIntent()!=null){
            Bundle bundle=getIntent().getExtras();
            event_id=bundle.getString(EVENT_ID);
            event_name=bundle.getString(ACTIVITES_NAME);
            event_avatar=bundle.getString(ACTIVITES_AVATAR);
            event_date=bundle.getString(ACTIVITES_DATE);
            event_address=bundle.getString(ACTIVITES_ADDRESS);
            SerializableMap serializableMap=(SerializableMap) bundle.getSerializable(ACTIVITES_TICKET_MAP);
            if(serializableMap!=null){
                ticketMap=serializableMap.getMap();
            }
            games_id=bundle.getString(ACTIVITES_GAMES_ID);
            event_start_time=bundle.getString(ACTIVITES_START_TIME);
            event_end_time=bundle.getString(ACTIVITES_END_TIME);
            event_type=bundle.getString(ACTIVITES_TYPE);
        }
    }
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_order_pay);
    }

    @Override
    protected void setUpView() {
        // initIntent must run before anything reads the event fields, which the presenter request
        // and the header depend on.
        setActivityLife(this);
        initIntent();
        titleCommon = (TitleCommon) findViewById(R.id.activity_activitesorderpay_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.enter_order));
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
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_activitesorderpay_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        tv_name= (TextView) findViewById(R.id.activity_activitesorderpay_name_tv);
        tv_date= (TextView) findViewById(R.id.activity_activitesorderpay_date_tv);
        tv_address= (TextView) findViewById(R.id.activity_activitesorderpay_address_tv);
        ll_ticket_info= (LinearLayout) findViewById(R.id.activity_activitesorderpay_ticketinfo_ll);
        activitesOrderTypeView= (ActivitesOrderTypeView) findViewById(R.id.activity_activitesorderpay_getticket_aotv);
        ll_eticket= (LinearLayout) findViewById(R.id.activity_activitesorderpay_eticket_ll);
        et_eticket_name = (EditText) findViewById(R.id.activity_activitesorderpay_eticket_name_et);
        et_eticket_phone = (EditText) findViewById(R.id.activity_activitesorderpay_eticket_phone_et);
        tv_eticket_info= (TextView) findViewById(R.id.activity_activitesorderpay_eticket_info_tv);
        ll_delivery= (LinearLayout) findViewById(R.id.activity_activitesorderpay_delivery_ll);
        tv_delivery_name= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_name_tv);
        tv_delivery_city_name= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_city_tv);
        tv_delivery_province_name= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_province_tv);
        tv_delivery_county_name= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_county_tv);
        tv_delivery_addressde_name= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_addressde_tv);
        tv_delivery_phone= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_phone_tv);
        tv_delivery_addaddress= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_addaddress_tv);
        tv_delivery_info= (TextView) findViewById(R.id.activity_activitesorderpay_delivery_info_tv);
        ll_delivery.setOnClickListener(this);
        tv_goods_price= (TextView) findViewById(R.id.activity_activitesorderpay_goodsprice_tv);
        tv_total_price= (TextView) findViewById(R.id.activity_activitesorderpay_allprice_tv);
        rl_transprice= (RelativeLayout) findViewById(R.id.activity_activitesorderpay_transprice_rl);
        tv_transprice= (TextView) findViewById(R.id.activity_activitesorderpay_transprice_tv);
        rl_audit= (RelativeLayout) findViewById(R.id.activity_activitesorderpay_auditinfo_rl);
        ll_payType= (LinearLayout) findViewById(R.id.activity_activitesorderpay_paytype_ll);
        payTypeView= (PayTypeView) findViewById(R.id.activity_activitesorderpay_paytype_ptv);
        payTypeView.setPayType(this);
        // Only WeChat is offered, so aliPay should not fire and payType ends up either the
        // sentinel or WECHAT.
        payTypeView.hideAlipay();
        tv_bottom_price= (TextView) findViewById(R.id.activity_activitesorderpay_bottom_total_tv);
        tv_bottom_num= (TextView) findViewById(R.id.activity_activitesorderpay_bottom__totalnum_tv);
        tv_bottom_next= (TextView) findViewById(R.id.activity_activitesorderpay_bottom_next_tv);
        tv_bottom_next.setOnClickListener(this);
        // The two-decimal pattern pads every shown and submitted amount, for example 12.5 becomes
        // "12.50" and 0 becomes "0.00".
        df = new DecimalFormat("0.00");
        activitesOrderPayPresenter=new ActivitesOrderPayPresenterImpl();
        // The presenter gets this view and a fresh model; its callbacks are the onSuccess, onFail
        // and onSubmit methods below, and onDestroy detaches it.
        activitesOrderPayPresenter.attach(this,new ActivitesOrderPayModelImpl());
        // The receiver is registered before any payment can start, so the broadcasts sent after
        // api.sendReq are not missed.
        initReceiver();
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private IWXAPI api;
    /**
     * Listens for the three payment outcome actions; the same receiver is unregistered in
     * onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_pay_success");
        filter.addAction("wx_pay_expection");
        filter.addAction("wx_pay_cancel");
        AppBroadcastManager.register(mReceiver, filter);
    }

    /**
     * Each outcome first broadcasts "pay_is_end", then opens one screen: cancel opens the ticket
     * detail for order_id, the exception action opens the order list, and anything else counts as
     * success. In every case this screen then closes through onBackPressed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendCloseBroadcastReceiver();
            String action=intent.getAction();
            if("wx_pay_cancel".equals(action)){
                TicketTypeDetailActivity.startTicketTypeDetailActivity(ActivitesOrderPayActivity.this,order_id);
            }else if("wx_pay_expection".equals(action)){
                MyOrderActivity.startMyOrderActivity(ActivitesOrderPayActivity.this);
            }else{
                // The final false flag separates this paid-through-WeChat path from the free-order
                // path in onSubmitSuccess, which passes true.
                ActivitesOrderPaySuccessActivity.startActivitesOrderPaySuccessActivity(ActivitesOrderPayActivity.this,order_id,event_name,event_avatar,event_date,event_address,false);
            }
            onBackPressed();
        }
    };
    private void loadData(){
        // Fetches the order settings for this event; the presenter answers through onSuccess or
        // onFail, and the empty-layout retry comes back here through loadAgain.
        activitesOrderPayPresenter.request(event_id);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // These handlers reuse the orderPay stored by onSuccess, so they rely on the first load
        // having finished. Each one changes the postage in totalPrice through loadPrice, then
        // redraws the bottom bar.
        activitesOrderTypeView.setOnClickOrderType(new ActivitesOrderTypeView.OnClickOrderType() {
            @Override
            public void onClickEticket() {
                ticketType=ACTIVITES_TYPE_ETICKET;
                rl_transprice.setVisibility(View.GONE);
                ll_eticket.setVisibility(View.VISIBLE);
                ll_delivery.setVisibility(View.GONE);
                isEticket=true;
                loadPrice(orderPay , isEticket);
                loadBottom();
            }

            @Override
            public void onClickDelivery() {
                ticketType=ACTIVITES_TYPE_DELIVERY;
                rl_transprice.setVisibility(View.VISIBLE);
                ll_eticket.setVisibility(View.GONE);
                ll_delivery.setVisibility(View.VISIBLE);
                isEticket=false;
                loadPrice(orderPay , isEticket);
                loadBottom();
            }

            // Self pickup gets no handler; onSuccess hides that option with hideSelf.
            @Override
            public void onClickSelf() {

            }
        });
        loadData();
    }

    /**
     * Bottom bar: amount payable plus ticket count, for example totalPrice 190 and totalNum 3
     * display as "￥190.00" and "(3)张".
     */
    private void loadBottom(){
        tv_bottom_price.setText("￥"+df.format(totalPrice));
        tv_bottom_num.setText("("+totalNum+")张");
    }

    /**
     * Works postage into totalPrice, which already holds the ticket subtotal, and returns nothing.
     * Type "1" allows only e-tickets and adds 0. Type "2" allows only delivery and adds the
     * postage. Any other type lets the user switch, so postage is added for delivery and
     * subtracted for e-ticket. isEticket1 picks the branch only in that last case, while the field
     * isEticket is set in every branch.
     */
    private void loadPrice(OrderPay orderPay,boolean isEticket1){
        if(orderPay.examine_ticket_type.equals("1")){
            rl_transprice.setVisibility(View.GONE);
            transpriceS="0.00";
            transprice=Double.valueOf(transpriceS);
            isEticket=true;
            totalPrice= BigDecimalUtils.add(totalPrice,transprice);
        }else if(orderPay.examine_ticket_type.equals("2")){
            rl_transprice.setVisibility(View.VISIBLE);
            isEticket=false;
            transpriceS=orderPay.postage;
            transprice=Double.valueOf(transpriceS);
            totalPrice=BigDecimalUtils.add(totalPrice,transprice);
        }else{
            // Example for a switchable order with 180 in tickets and postage "10": the onSuccess
            // call runs the e-ticket path and, as isFirstLoad, subtracts 0, leaving 180. Picking
            // delivery adds 10 for 190, and picking e-ticket again subtracts 10 for 180.
            transpriceS=orderPay.postage;
            if(isEticket1){
                transprice=Double.valueOf(transpriceS);
                // the first load starts without postage, so nothing is subtracted
                if (isFirstLoad) {
                    isFirstLoad = false;
                    transprice = Double.valueOf("0.00");
                }
                // Subtracting assumes postage was added earlier; the isFirstLoad guard above
                // covers the one e-ticket pass that comes before any delivery pass.
                totalPrice=BigDecimalUtils.sub(totalPrice,transprice);
                rl_transprice.setVisibility(View.GONE);
                isEticket=true;
            }else{
                isEticket=false;
                transprice=Double.valueOf(transpriceS);
                totalPrice=BigDecimalUtils.add(totalPrice,transprice);
                rl_transprice.setVisibility(View.VISIBLE);
            }
        }

        tv_goods_price.setText("￥"+df.format(totalGoodPrice));
        tv_transprice.setText("￥"+df.format(transprice));
        tv_total_price.setText("实付: ￥"+df.format(totalPrice));
        // A free order, exactly 0 after the postage step, hides the pay method picker, and the
        // submit handler then lets the sentinel payType through.
        if(totalPrice ==0) {
            ll_payType.setVisibility(View.GONE);
        }else{
            ll_payType.setVisibility(View.VISIBLE);
        }
    }


    /**
     * For each map entry it inflates one row showing type, unit price and quantity. It adds
     * current_price times quantity to totalPrice and the quantity to totalNum, and it writes the
     * quantity into the ticket's num before listing it for submit. Example: two tickets at 50 and
     * one at 80 give 180 and 3.
     */
    private void loadHeader(){
        tv_name.setText(event_name);
        tv_date.setText(event_date);
        tv_address.setText(event_address);
        for(Map.Entry<TicketBuy,Integer> entry:ticketMap.entrySet()){
            View ticketView= LayoutInflater.from(this).inflate(R.layout.vw_activitespayorder_ticket_info,null);
            TextView ticketInfo= (TextView) ticketView.findViewById(R.id.activites_orderpay_ticketinfo_tv);
            TextView ticketNum= (TextView) ticketView.findViewById(R.id.activites_orderpay_ticketnum_tv);
            TicketBuy ticketBuy=entry.getKey();
            int num=entry.getValue();
            ticketInfo.setText(ticketBuy.type+" ¥"+ticketBuy.current_price);
            // The price string goes through Double.valueOf and BigDecimalUtils, so a current_price
            // that is not numeric throws here.
            double ticket_price=BigDecimalUtils.mul(Double.valueOf(ticketBuy.current_price),num);
            totalPrice=BigDecimalUtils.add(totalPrice,ticket_price);
            totalNum = totalNum + entry.getValue();
            ticketNum.setText("x "+num);
            ll_ticket_info.addView(ticketView);
            ticketBuy.num=String.valueOf(num);
            ticketBuyList.add(ticketBuy);
        }
        // Taken before any postage is applied, so it stays the ticket-only amount shown as the
        // goods price.
        totalGoodPrice=totalPrice;

    }

    /**
     * Undoes the WeChat registration, the broadcast receiver and the presenter attachment made in
     * setUpView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(api!=null)
            api.unregisterApp();
        if(mReceiver!=null)
            AppBroadcastManager.unregister(mReceiver);
        if(activitesOrderPayPresenter!=null){
            activitesOrderPayPresenter.detach();
        }
    }
    @Override
    public void aliPay() {
        payType= ACTIVITES_TYPE_PAY_ALIPAY;
    }

    @Override
    public void wechatPay() {
        payType=ACTIVITES_TYPE_PAY_WECHAT;
    }

    @Override
    public void loadAgain() {
        loadData();
    }

    /**
     * The order matters: loadHeader sums the tickets into totalPrice, loadPrice then applies
     * postage to that sum, and loadBottom shows the result. loadType after that sets the mode
     * widgets to match the server's examine_ticket_type.
     */
    @Override
    public void onSuccess(OrderPay orderPay) {
        this.orderPay=orderPay;
        loadHeader();
        loadPrice(orderPay ,true);
        loadBottom();
        activitesOrderTypeView.hideSelf();
        loadType(orderPay);
        loadExamine();
    }

    /**
     * Event type "0" hides the audit notice row; every other value, including unexpected ones,
     * shows it.
     */
    private void loadExamine(){
        if(event_type.equals("0")){
            rl_audit.setVisibility(View.GONE);
        }else{
            rl_audit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * examine_ticket_type "1" keeps only the e-ticket option and "2" keeps only delivery; anything
     * else keeps both, with e-ticket preselected. ticketType and the visible panels follow the
     * same choice.
     */
    private void loadType(OrderPay orderPay){
        if(orderPay.examine_ticket_type.equals("1")){
            ticketType=ACTIVITES_TYPE_ETICKET;
            activitesOrderTypeView.setEticketSelect(true);
            activitesOrderTypeView.hideDelivery();
            ll_delivery.setVisibility(View.GONE);
            ll_eticket.setVisibility(View.VISIBLE);
            rl_transprice.setVisibility(View.GONE);
        }else if(orderPay.examine_ticket_type.equals("2")){
            ticketType=ACTIVITES_TYPE_DELIVERY;
            activitesOrderTypeView.setDeliverySelect(true);
            activitesOrderTypeView.hideEticket();
            ll_eticket.setVisibility(View.GONE);
            ll_delivery.setVisibility(View.VISIBLE);
            rl_transprice.setVisibility(View.VISIBLE);
        }else{
            ticketType=ACTIVITES_TYPE_ETICKET;
            activitesOrderTypeView.setEticketSelect(true);
            ll_eticket.setVisibility(View.VISIBLE);
            ll_delivery.setVisibility(View.GONE);
            rl_transprice.setVisibility(View.GONE);
        }
        tv_eticket_info.setText(orderPay.examine_info_electronic);
        tv_delivery_info.setText(orderPay.examine_info_entity);
        // A non-null address name means the server sent a saved address, which is shown and kept
        // for the address picker. Otherwise the detail views are hidden and the "add address"
        // prompt appears; this leaves tv_delivery_name empty, which is how the submit and click
        // handlers tell that no address is set.
        if (orderPay.address.name!=null){
            address = orderPay.address;
            tv_delivery_name.setText(orderPay.address.name);
            tv_delivery_phone.setText(orderPay.address.phone);
            tv_delivery_city_name.setText(orderPay.address.city);
            tv_delivery_province_name.setText(orderPay.address.province);
            tv_delivery_county_name.setText(orderPay.address.county);
            tv_delivery_addressde_name.setText(orderPay.address.address);
        }else{
            tv_delivery_addaddress.setVisibility(View.VISIBLE);
            tv_delivery_name.setVisibility(View.GONE);
            tv_delivery_phone.setVisibility(View.GONE);
            tv_delivery_city_name.setVisibility(View.GONE);
            tv_delivery_province_name.setVisibility(View.GONE);
            tv_delivery_county_name.setVisibility(View.GONE);
            tv_delivery_addressde_name.setVisibility(View.GONE);
        }
        // When two options remain visible, their container is resized to 200dp.
        if (activitesOrderTypeView.getVisibeCount() == 2) {
            LinearLayout ll_parent = activitesOrderTypeView.getLinearParent();
            ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
            lp.width = DisplayUtil.dip2px(this,200);
            ll_parent.setLayoutParams(lp);
        }
    }

    /**
     * Switches the empty layout to its network error state, whose retry reaches loadAgain.
     */
    @Override
    public void onFail(String message) {
        shortToast(message);
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
    }

    /**
     * A null partnerid marks an order that needs no WeChat payment, so it is finished at once with
     * the success screen (flag true). Otherwise a PayReq is built from the server's signed fields
     * and sent to WeChat, and the result arrives through mReceiver. Without WeChat installed, the
     * user only sees a toast asking them to install it.
     */
    @Override
    public void onSubmitSuccess(Order order) {
        order_id=order.order_id;
        if(order.partnerid==null){
            sendCloseBroadcastReceiver();
            ActivitesOrderPaySuccessActivity.startActivitesOrderPaySuccessActivity(this,order_id,event_name,event_avatar,event_date,event_address,true);
            onBackPressed();
        }else if(SocialConfig.isWeiXinInstalled(getApplicationContext())){
            PayReq req=new PayReq();
            req.appId=order.appid;
            req.partnerId=order.partnerid;
            req.prepayId=order.prepayid;
            req.nonceStr=order.noncestr;
            req.timeStamp=order.timestamp;
            req.packageValue=order.packageName;
            req.sign=order.signName;
            api.sendReq(req);
        }else{
            shortToast("请安装微信");
        }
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

    @Override
    public void hideProgressBar() {
           mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    /**
     * Sends the "pay_is_end" action through AppBroadcastManager for any listener to react to; it
     * runs on every path that ends the payment flow here.
     */
    public void sendCloseBroadcastReceiver() {
        Intent payIntent = new Intent();
        payIntent.setAction("pay_is_end");
        AppBroadcastManager.sendBroadcast(payIntent);
    }

    /**
     * Request code 17 matches the one both address screens are started with in onClick; the chosen
     * address comes back as the Parcelable "choose_address".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                Bundle bundle=data.getExtras();
                Address address=bundle.getParcelable("choose_address");
                this.address = address;
                refreshAddress(address);
            }
        }
    }

    /**
     * Reverses the hidden state loadType sets when no address exists: the detail views show, the
     * add prompt hides, and the new values are written in.
     */
    private void refreshAddress(Address address){
        tv_delivery_name.setVisibility(View.VISIBLE);
        tv_delivery_phone.setVisibility(View.VISIBLE);
        tv_delivery_city_name.setVisibility(View.VISIBLE);
        tv_delivery_province_name.setVisibility(View.VISIBLE);
        tv_delivery_county_name.setVisibility(View.VISIBLE);
        tv_delivery_addressde_name.setVisibility(View.VISIBLE);
        tv_delivery_addaddress.setVisibility(View.GONE);
        tv_delivery_name.setText(address.name);
        tv_delivery_phone.setText(address.phone);
        tv_delivery_city_name.setText(address.city);
        tv_delivery_province_name.setText(address.province);
        tv_delivery_county_name.setText(address.county);
        tv_delivery_addressde_name.setText(address.address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_activitesorderpay_bottom_next_tv:
                // The pay method check applies only to non-free orders; totalPrice of exactly 0
                // skips it.
                if(totalPrice !=0&&payType== ACTIVITES_TYPE_PAY_DEFAULT){
                    shortToast(R.string.please_choose_pay_type);
                }else {
                    if (ticketType == ACTIVITES_TYPE_ETICKET) {
                        if (TextUtils.isEmpty(et_eticket_name.getText().toString().trim()) || TextUtils.isEmpty(et_eticket_phone.getText().toString().trim())) {
                            shortToast(R.string.please_enter_eticket_current);
                            // Inside this switch, break leaves the whole case, so a failed check
                            // shows its toast and never reaches submit.
                            break;
                        } else if (!Util.checkPhone(et_eticket_phone.getText().toString().trim())) {
                            shortToast(R.string.please_enter_current_mobile);
                            break;
                        }
                    }
                    // An empty recipient name is the marker for "no address yet" set up in
                    // loadType.
                    if (ticketType == ACTIVITES_TYPE_DELIVERY) {
                        if (tv_delivery_name.getText().toString().trim().equals("")) {
                            shortToast(R.string.please_enter_delivery_current);
                            break;
                        }
                    }
                    String discountFee = StringUtils.getWechatNum(df.format(discount));
                    String disbursementsFee = StringUtils.getWechatNum(df.format(totalPrice));
                    String ticketinfo = GsonUtil.toJson(ticketBuyList);
                    String freightFee;
                    String totalFee;
                    String examineType;
                    String consignee;
                    String contact_phone;
                    String shipping_address;
                    // For e-tickets, freight is "0" and totalFee is the whole totalPrice. For
                    // delivery, totalFee leaves out postage while disbursementsFee keeps it.
                    // Example with 180 in tickets and 10 postage: totalFee comes from 180.00,
                    // freightFee from 10.00, and disbursementsFee from 190.00.
                    if (isEticket) {
                        freightFee = "0";
                        totalFee = StringUtils.getWechatNum(df.format(totalPrice));
                        examineType = "1";
                        consignee = et_eticket_name.getText().toString().trim();
                        contact_phone = et_eticket_phone.getText().toString().trim();
                        shipping_address ="";
                    } else {
                        freightFee = StringUtils.getWechatNum(df.format(transprice));
                        totalFee = StringUtils.getWechatNum(df.format(BigDecimalUtils.sub(totalPrice, transprice)));
                        examineType = "2";
                        consignee = tv_delivery_name.getText().toString().trim();
                        contact_phone = tv_delivery_phone.getText().toString().trim();
                        // Parts are joined with no separator: province first, then city, county
                        // and the detail line.
                        shipping_address = tv_delivery_province_name.getText().toString().trim() + tv_delivery_city_name.getText().toString().trim()
                                + tv_delivery_county_name.getText().toString().trim() + tv_delivery_addressde_name.getText().toString().trim();
                    }
                    String pay_type;
                    if (payType == ACTIVITES_TYPE_PAY_WECHAT) {
                        pay_type = "1";
                    } else if (payType == ACTIVITES_TYPE_PAY_ALIPAY) {
                        pay_type = "2";
                    } else {
                        // Reached only for a free order where no method was picked; the payment
                        // type still defaults to "1".
                        pay_type = "1";
                    }
                    // The ticket count is sent as a string, and the result comes back through
                    // onSubmitSuccess or onSubmitFail.
                    activitesOrderPayPresenter.submit(event_id,games_id,event_name,event_address,event_date,event_start_time,event_end_time,totalFee,freightFee
                            ,discountFee,disbursementsFee,ticketinfo,examineType,consignee,contact_phone,shipping_address,pay_type,""+totalNum);
                }
                break;
            case R.id.activity_activitesorderpay_delivery_ll:
                // With no address shown, the user goes to address creation; otherwise the picker
                // opens with the current address. Both use request code 17, which onActivityResult
                // handles.
                if(tv_delivery_name.getText().toString().trim().equals("")){
                    UserAddressEditActivity.startUserAddressEditActivityForResult(this,17);
                }else{
                    ActivitesPayAddressActivity.startActivitesPayAddressActivityForResult(this,17,address);
                }
                break;
            default:
                break;
        }

    }
}
