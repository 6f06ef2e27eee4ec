/*
 * Runs the ticket-picking screen for one event. It shows a header built from the intent extras,
 * then asks the presenter for the event's dates, sessions and ticket types. The calendar's getData
 * callback and taps on a session send new presenter requests. The answers come back through
 * onSuccess, onSuccessByDate and onSuccessByGame, and each of these rebuilds the ticket rows and
 * sets the totals back to zero. The per-row add and delete callbacks keep the ticket counts in
 * hashTicket and the running totals in allPrice and allTicketNum in step. The next button passes
 * that map and the chosen session in mGames to the order-pay screen, and a "pay_is_end" broadcast
 * closes this screen.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.BigDecimalUtils;
import com.tortemex.art.common.utils.CalendarDateUtils;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.ActivitesBuyTypeView;
import com.tortemex.art.common.widget.CalendarView;
import com.tortemex.art.common.widget.ChooseDate;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.buycandlerview.DataEntity;
import com.tortemex.art.common.widget.buycandlerview.GetYearMonthDay;
import com.tortemex.art.entity.SerializableMap;
import com.tortemex.art.entity.activites.ActivitesBuy;
import com.tortemex.art.entity.activites.Date;
import com.tortemex.art.entity.activites.Games;
import com.tortemex.art.entity.activites.TicketBuy;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyContract;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyModelImpl;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyPresenterImpl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitesBuyActivity extends BaseSocialActivty implements GetYearMonthDay, View.OnClickListener, ActivitesBuyContract.ActivitesBuyView, EmptyLayout.ErrorNetWorkLoadData {

    /**
     * Intent extra keys. startActivitesBuyActivity writes them and setUpView reads them, so a key
     * changed on only one side leaves the matching field null.
     */
    public static final String EVENT_ID = "event_id";
    public static final String ACTIVITES_NAME = "activites_name";
    public static final String ACTIVITES_AVATAR = "activites_avatar";
    public static final String ACTIVITES_DATE = "activites_date";
    public static final String ACTIVITES_ADDRESS = "activites_address";
    public static final String ACTIVITES_TYPE = "activites_type";


    /**
     * Count stored for a ticket type the first time onAdd sees that type. Later adds increment
     * from this value.
     */
    public static final int DEFAULT_TICKET = 1;

    String event_id;
    String event_name;
    String event_avatar;
    String event_date;
    /**
     * Date string in the form year-month-day that is handed to the order screen. loadCalendar
     * first sets it to the first available day, and onSuccessByDate replaces it after a calendar
     * pick.
     */
    String event_select_date;
    String event_address;
    String event_type;

    ActivitesBuyPresenterImpl activitesBuyPresenter;

    TitleCommon titleCommon;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_date;
    TextView tv_address;

    CalendarView cv;
    ChooseDate chooseDateView;
    LinearLayout ll_session;
    LinearLayout ll_ticket;

    TextView tv_total_price;
    TextView tv_total_num;
    LinearLayout ll_next;
    TextView tv_next;

    EmptyLayout mEmptyLayout;

    List<DataEntity> list = new ArrayList<>();
    /**
     * Only the first matching day in the first loadCalendar run sets the chooser text and
     * firstDay. No shown code sets this flag back to true, so a later loadCalendar keeps the
     * earlier firstDay.
     */
    boolean isFirstDaySelect = true;
    int firstDay;
    private double allPrice = 0;
    private int allTicketNum = 0;
    /**
     * Last day picked on the calendar, stored by getData. onSuccessByDate reads it to label the
     * chooser and build event_select_date.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set back to true at the start of every loadGames, so each new session list preselects its
     * own first session that is not sold out.
     */
    boolean isFirstSelectedGames = true;
    /**
     * Maps a ticket type to the number chosen, with keys taken from the current response's
     * TicketBuy objects. loadTicket clears it, so counts never carry over to another date or
     * session.
     */
    Map<TicketBuy, Integer> hashTicket = new HashMap<>();

    private DecimalFormat df;

    /**
     * On the "pay_is_end" action the screen runs its back handling and closes. initReceiver
     * registers this receiver and onDestroy unregisters it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("pay_is_end".equals(action)) {
                onBackPressed();
            }
        }
    };

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_is_end");
        AppBroadcastManager.register(mReceiver, filter);
    }


    /**
     * Launch helper that puts the six strings under the keys above. It takes an Activity rather
     * than a plain Context because it also calls overridePendingTransition on the caller.
     */
    public static void startActivitesBuyActivity(Activity context, String event_id, String event_name, String
            event_avatar, String event_date, String event_address, String event_type) {
        Intent intent = new Intent(context, ActivitesBuyActivity.class);
        intent.putExtra(EVENT_ID, event_id);
        intent.putExtra(ACTIVITES_NAME, event_name);
        intent.putExtra(ACTIVITES_AVATAR, event_avatar);
        intent.putExtra(ACTIVITES_DATE, event_date);
        intent.putExtra(ACTIVITES_ADDRESS, event_address);
        intent.putExtra(ACTIVITES_TYPE, event_type);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_buy);
    }

    @Override
    protected void setUpView() {
        // The extras are read before any view is set up because setUpData's loadHeader and every
        // presenter request use these fields.
        event_id = getIntent().getStringExtra(EVENT_ID);
        event_name = getIntent().getStringExtra(ACTIVITES_NAME);
        event_avatar = getIntent().getStringExtra(ACTIVITES_AVATAR);
        event_date = getIntent().getStringExtra(ACTIVITES_DATE);
        event_address = getIntent().getStringExtra(ACTIVITES_ADDRESS);
        event_type = getIntent().getStringExtra(ACTIVITES_TYPE);
        titleCommon = (TitleCommon) findViewById(R.id.activity_activitesbuy_tc);
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setMiddleText(getResources().getString(R.string.choose_ticket));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        iv_avatar = (ImageView) findViewById(R.id.activity_activitesbuy_avatar_iv);
        tv_name = (TextView) findViewById(R.id.activity_activitesbuy_name_tv);
        tv_date = (TextView) findViewById(R.id.activity_activitesbuy_date_tv);
        tv_address = (TextView) findViewById(R.id.activity_activitesbuy_address_tv);

        cv = (CalendarView) findViewById(R.id.activity_activitesbuy_calendar);
        cv.setGetYearMonthDayListener(this);
        chooseDateView = (ChooseDate) findViewById(R.id.activity_activitesbuy_choose_date);
        ll_session = (LinearLayout) findViewById(R.id.activity_activitesbuy_choose_session);
        ll_ticket = (LinearLayout) findViewById(R.id.activity_activitesbuy_choose_price);

        tv_total_price = (TextView) findViewById(R.id.activity_activitesbuy_bottom_tv_totalprice);
        tv_total_num = (TextView) findViewById(R.id.activity_activitesbuy_bottom_tv_totalnum);
        ll_next = (LinearLayout) findViewById(R.id.activity_activitesbuy_bottom_next_ll);
        tv_next = (TextView) findViewById(R.id.activity_activitesbuy_bottom_next_tv);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_activitesbuy_empty);
        mEmptyLayout.setErrorNetWorkLoadData(this);

        ll_next.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The presenter is attached to this view and a new model before loadData or loadAgain can
        // send a request.
        activitesBuyPresenter = new ActivitesBuyPresenterImpl();
        activitesBuyPresenter.attach(this, new ActivitesBuyModelImpl());
        // Two fixed decimals for the total price, so 12.5 shows as 12.50 and 0 as 0.00.
        df = new DecimalFormat("0.00");
        initReceiver();
    }


    private void loadHeader() {
        // 头部
        ImageManager.getImageManager().getImageRoundConcerCenterCrop(iv_avatar, R.color
                .common_background_color, event_avatar, DisplayUtil.dip2px(this, 4.0F));
        tv_name.setText(event_name);
        tv_date.setText(event_date);
        tv_address.setText(event_address);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The header comes only from extras, so it shows at once. The calendar, sessions and
        // tickets wait for onSuccess.
        loadHeader();
        loadData();
    }

    private void loadData() {
        activitesBuyPresenter.request(event_id);
    }

    @Override
    public void getData(int year, int month, int day, int position, int select_position) {
        this.year = year;
        this.month = month;
        this.day = day;
        long timeStamp = CalendarDateUtils.getTimeStamp(year, month, day);
        activitesBuyPresenter.requestByDate(event_id, timeStamp + "");
    }

    @Override
    public void onClick(View v) {
        // The container and its text view lead to the same check and launch. The order screen gets
        // hashTicket wrapped in a SerializableMap, together with the ids and times of the session
        // held in mGames.
        switch (v.getId()) {
            case R.id.activity_activitesbuy_bottom_next_ll:
                // allTicketNum counts every ticket type together, so one ticket of any type is
                // enough to continue.
                if (allTicketNum == 0) {
                    shortToast(getString(R.string.must_have_one_ticket));
                } else {
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(hashTicket);
                    ActivitesOrderPayActivity.startActivitesOrderPayActivity(this, event_id, event_name,
                            event_avatar, event_select_date, event_address, serializableMap, mGames.games_id,
                            mGames.start_time, mGames.end_time, event_type);
                }
                break;
            case R.id.activity_activitesbuy_bottom_next_tv:
                if (allTicketNum == 0) {
                    shortToast(getString(R.string.must_have_one_ticket));
                } else {
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(hashTicket);
                    ActivitesOrderPayActivity.startActivitesOrderPayActivity(this, event_id, event_name,
                            event_avatar, event_select_date, event_address, serializableMap, mGames.games_id,
                            mGames.start_time, mGames.end_time, event_type);
                }
                break;
        }
    }

    @Override
    public void onSuccess(ActivitesBuy activitesBuy) {
        // Calendar comes first because it sets event_select_date. loadGames then picks mGames,
        // loadTicket rebuilds the rows with an empty map, and the totals are set back to zero to
        // match.
        loadCalendar(activitesBuy);
        loadGames(activitesBuy);
        loadTicket(activitesBuy);
        loadBottomDefault();
    }

    private void loadBottomDefault() {
        // Called right after loadTicket has cleared hashTicket, so the shown totals and the map
        // both start from nothing.
        allPrice = 0;
        allTicketNum = 0;
        tv_total_price.setText("￥" + df.format(allPrice));
        tv_total_num.setText("(" + allTicketNum + "张" + ")");
    }

    /**
     * Moves the totals by exactly one ticket per call, using BigDecimalUtils for the price. For
     * example, adding 25.5 twice from zero shows 51.00 and a count of 2, and one delete then
     * leaves 25.50 and 1.
     */
    public void loadBottom(double price, boolean isAdd) {
        if (isAdd) {
            allTicketNum++;
            allPrice = BigDecimalUtils.add(allPrice, price);
        } else {
            allTicketNum--;
            allPrice = BigDecimalUtils.sub(allPrice, price);
        }
        tv_total_price.setText("￥" + df.format(allPrice));
        tv_total_num.setText("(" + allTicketNum + "张" + ")");
    }

    /**
     * Builds one row per ticket type. Each row's listener highlights only its own row by clearing
     * every child first, then updates hashTicket and the totals.
     */
    private void loadTicket(ActivitesBuy activitesBuy) {
        hashTicket.clear();
        ll_ticket.removeAllViews();
        for (int i = 0; i < activitesBuy.ticket.size(); i++) {
            final TicketBuy ticketBuy = activitesBuy.ticket.get(i);
            final ActivitesBuyTypeView activitesBuyTypeView = new ActivitesBuyTypeView(this);
            activitesBuyTypeView.setInfo(ticketBuy.desc);
            activitesBuyTypeView.setContent(ticketBuy.type + " ￥" + ticketBuy.current_price);
            activitesBuyTypeView.setOnClickChangeListener(new ActivitesBuyTypeView.OnClickChangeListener() {
                @Override
                public void onDelete(TicketBuy ticketBuyI) {
                    for (int i = 0; i < ll_ticket.getChildCount(); i++) {
                        ActivitesBuyTypeView activitesBuyTypeView = (ActivitesBuyTypeView) ll_ticket.getChildAt(i);
                        activitesBuyTypeView.setUnSelected();
                    }
                    activitesBuyTypeView.setSelected();
                    // A delete lowers the stored count and removes the entry when it reaches zero,
                    // so the map holds only types with at least one ticket. For example, 2 becomes
                    // 1 and stays in the map, while 1 is removed.
                    if (hashTicket.containsKey(ticketBuy)) {
                        int ticketNum = hashTicket.get(ticketBuy);
                        if (--ticketNum == 0) {
                            hashTicket.remove(ticketBuy);
                        } else {
                            hashTicket.put(ticketBuy, ticketNum);
                        }

                    }
                    // The price comes from the callback's ticket current_price. A string that is
                    // not a number makes parseDouble throw NumberFormatException.
                    double price = Double.parseDouble(ticketBuyI.current_price);
                    loadBottom(price, false);
                }

                @Override
                public void onAdd(TicketBuy ticketBuyI) {
                    for (int i = 0; i < ll_ticket.getChildCount(); i++) {
                        ActivitesBuyTypeView activitesBuyTypeView = (ActivitesBuyTypeView) ll_ticket.getChildAt(i);
                        activitesBuyTypeView.setUnSelected();
                    }
                    activitesBuyTypeView.setSelected();

                    // The first add stores DEFAULT_TICKET (1), and each later add increments the
                    // count, so a third add leaves 3.
                    if (hashTicket.containsKey(ticketBuy)) {
                        int ticketNum = hashTicket.get(ticketBuy);
                        hashTicket.put(ticketBuy, ++ticketNum);
                    } else {
                        hashTicket.put(ticketBuy, DEFAULT_TICKET);
                    }

                    double price = Double.parseDouble(ticketBuyI.current_price);
                    loadBottom(price, true);
                }

                @Override
                public void onClickTicket() {
                    for (int i = 0; i < ll_ticket.getChildCount(); i++) {
                        ActivitesBuyTypeView activitesBuyTypeView = (ActivitesBuyTypeView) ll_ticket.getChildAt(i);
                        activitesBuyTypeView.setUnSelected();
                    }
                    activitesBuyTypeView.setSelected();
                }
            });
            // When total_num equals sold_num, the row is disabled and never gets its TicketBuy.
            // Both values are parsed as ints, so a non-numeric string throws.
            if (Integer.parseInt(ticketBuy.total_num) == Integer.parseInt(ticketBuy.sold_num)) {
                activitesBuyTypeView.setUnEnable();
            } else {
                activitesBuyTypeView.setTicketBuy(ticketBuy);
                activitesBuyTypeView.setUnSelected();
                activitesBuyTypeView.setPriceUnVisible();
            }
            ll_ticket.addView(activitesBuyTypeView);
        }
    }

    /**
     * Rebuilds the session buttons from the response and preselects the first one that is not sold
     * out as mGames. If every session is sold out, mGames keeps its previous value.
     */
    private void loadGames(ActivitesBuy activitesBuy) {
        isFirstSelectedGames = true;
        ll_session.removeAllViews();
        List<Games> listGames = activitesBuy.games;
        for (int i = 0; i < listGames.size(); i++) {
            final Games games = listGames.get(i);
            final TextView tv_session = (TextView) LayoutInflater.from(this).inflate(R.layout.vw_activitesbuy_choose_session, null);
            LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label is the session name, or start-end when the name is an empty string.
            if (games.name.equals("")) {
                tv_session.setText(games.start_time + "-" + games.end_time);
            } else {
                tv_session.setText(games.name);
            }
            // The tap is only stored as pending here. The stored session and the highlight change
            // only in onSuccessByGame, so a failed request leaves the earlier session in place.
            tv_session.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped session is kept as pending before the request goes out.
                    // onSuccessByGame makes it the stored session and re-selects it.
                    mPendingGames = games;
                    mPendingSession = tv_session;
                    activitesBuyPresenter.requestByGame(event_id, games.games_id);
                }
            });


            tv_session.setSelected(false);
            // "0" marks a session that is not sold out
            if (games.sold_out.equals("0")) {
                if (isFirstSelectedGames) {
                    tv_session.setSelected(true);
                    mGames = games;
                    isFirstSelectedGames = false;
                } else {
                    tv_session.setSelected(false);
                }
            } else {
                tv_session.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_code));
            }
            // setMargins takes raw pixels, so these values are not scaled by screen density.
            LP_FW.setMargins(0, 20, 20, 20);
            tv_session.setLayoutParams(LP_FW);
            ll_session.addView(tv_session);
        }
    }

    /**
     * The session view and data chosen most recently. onClick reads mGames for the session id and
     * times sent to the order screen.
     */
    public TextView mtv_session;
    public Games mGames;
    private TextView mPendingSession;
    private Games mPendingGames;


    private void loadCalendar(ActivitesBuy activitesBuy) {
        // Tapping the date chooser shows or hides the calendar and flips the arrow to match the
        // new state.
        chooseDateView.setOnClickDate(new ChooseDate.OnClickDate() {
            @Override
            public void onClick() {
                if (cv.getVisibility() == View.VISIBLE) {
                    chooseDateView.setArrowDown();
                    cv.setVisibility(View.GONE);
                } else {
                    chooseDateView.setArrowUp();
                    cv.setVisibility(View.VISIBLE);
                }
            }
        });

        event_select_date = year + "-" + month + "-" + day;
        cv.setListAll(activitesBuy.date);

        // Only the first entry of the date list is laid out. It needs at least one date containing
        // at least one day, or get(0) throws.
        Date date = activitesBuy.date.get(0);
        int year = Integer.valueOf(date.year);
        int month = Integer.valueOf(date.month);
        event_select_date = year + "-" + month + "-" + date.day.get(0);

        cv.setDate(year, month);
        // Here day is the number of days in that month, used as the loop bound.
        int day = CalendarDateUtils.getDayOfMonth(year, month);
        // One DataEntity per day of the month; haveTicket is 0 when the day matches an entry in
        // date.day and 1 otherwise. With days ["5","12"], day 12 gets 1 against "5", then 0
        // against "12" and stops; day 7 ends at 1.
        for (int i = 1; i <= day; i++) {
            DataEntity dataEntity = new DataEntity();
            dataEntity.data = i;
            for (String ticketDay : date.day) {
                String option = String.valueOf(i);
                if (!option.equals(ticketDay)) {
                    dataEntity.haveTicket = 1;
                } else {
                    dataEntity.haveTicket = 0;
                    if (isFirstDaySelect) {
                        chooseDateView.setTextContent(year + "." + month + "." + i);
                        firstDay = i;
                        isFirstDaySelect = false;
                    }
                    break;
                }
            }
            list.add(dataEntity);
        }
        cv.setCalendarViewTitle(year + "年" + month + "月");
        cv.setListDataEntity(list);
        // Preselects firstDay. If no day in the month matched, firstDay keeps its earlier value,
        // which starts at 0.
        cv.setCalendarViewSelectedDay(year, month, firstDay);
        cv.setList(list, false);
    }

    @Override
    public void onFail(String message) {
        shortToast(message);
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void onSuccessByDate(ActivitesBuy activitesBuy) {
        chooseDateView.setTextContent(year + "." + month + "." + day);
        event_select_date = year + "-" + month + "-" + day;
        cv.setTextSelect();
        loadGames(activitesBuy);
        loadTicket(activitesBuy);
        loadBottomDefault();
    }

    @Override
    public void onFailByDate(String message) {
        shortToast(message);
    }

    @Override
    public void showDialogDate() {
        showProgressDialog(getString(R.string.find_game), false);
    }

    @Override
    public void hideDialogDate() {
        dismissProgressDialog();
    }

    @Override
    public void onSuccessByGame(ActivitesBuy activitesBuy) {
        mGames = mPendingGames;
        mtv_session = mPendingSession;
        for (int i = 0; i < ll_session.getChildCount(); i++) {
            ll_session.getChildAt(i).setSelected(false);
        }

        if (mGames.sold_out.equals("0")) {
            mtv_session.setSelected(true);
        } else {
            mtv_session.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_code));
        }
        loadTicket(activitesBuy);
        loadBottomDefault();
    }

    @Override
    public void onFailByGame(String message) {
        shortToast(message);
    }

    @Override
    public void showDialogGame() {
        showProgressDialog(getString(R.string.find_ticket), false);
    }

    @Override
    public void hideDialogGame() {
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

    @Override
    public void loadAgain() {
        activitesBuyPresenter.request(event_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (activitesBuyPresenter != null) {
            activitesBuyPresenter.detach();
        }
    }
}
