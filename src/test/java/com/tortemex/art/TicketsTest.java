/*
 * Robolectric tests that drive the app's screens through ticket buying, WeChat payment, my orders,
 * e-tickets, coupons, attended events and delivery addresses, against the Backend started before
 * each test. Most tests log in through Backend, open MainActivity and follow each click to the
 * screen it starts, waiting on Backend.await for data that arrives asynchronously. The WeChat
 * payer answers unpaid unless a test swaps in its own; tearDown restores it, closes AppStart and
 * clears the login, so every test begins logged out with the default payer. Private helpers post
 * an order straight through the model, reach a delivered-ticket pay screen, fill the address form,
 * pass a finished screen's result back to its caller, tap a calendar day and read a TextView.
 */
package com.tortemex.art;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ActivitesBuyActivity;
import com.tortemex.art.activity.ActivitesOrderPaySuccessActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.MapAcitivity;
import com.tortemex.art.activity.MyCouponActivity;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.activity.TicketTypeDetailActivity;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.MineOrder;
import com.tortemex.art.entity.UserEticket;
import com.tortemex.art.entity.UserNumber;
import com.tortemex.art.entity.activites.ActivitesBuy;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.fragment.MineFragment;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyContract;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyModelImpl;
import com.tortemex.art.mvp.activites.activitesbuy.ActivitesBuyPresenterImpl;
import com.tortemex.art.mvp.activites.activitesorderpay.ActivitesOrderPayContract;
import com.tortemex.art.mvp.activites.activitesorderpay.ActivitesOrderPayModelImpl;
import com.tortemex.art.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 购票、支付（微信支付替身只答未支付，测试扮演支付方时才付款）、我的订单与补付、电子票、优惠券、参加过的活动
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TicketsTest {

    @Before
    public void setUp() {
        // Backend.start() is also called inside the payer lambda of the my-orders test to reach
        // the backend's wechatPaid check.
        Backend.start();
    }

    @After
    public void tearDown() {
        // A test that replaced the payer would otherwise leave later tests paying for real, so it
        // goes back to UNPAID first.
        WXAPIFactory.payer = WXAPIFactory.UNPAID;
        AppStart.close();
        // Tests such as the first one and the login-through-the-UI one rely on starting logged
        // out.
        LoginManager.getInstance().clearLoginInfo();
    }

    /**
     * Event 6 (seed): sessions 61 (today+5) and 62 (today+6), ticket types 一大一小 99.00 and 两大一小 139.00. Logged out, the
     * event page's buy asks for a login (request 16); the login's result opens the buy screen.
     */
    @Test
    public void buyTicketsAndWeChatAnswersUnpaidSoTheOrderWaitsForPayment() {
        MainActivity main = Backend.main();
        ActivitesActivity.startHuodongActivity(main, "6");
        Activity event = Backend.next(main);
        // The event page fills in its details asynchronously, so the test waits for the event's
        // title before tapping buy.
        Backend.await(() -> Backend.shows(event, "亲子绘本剧场"));
        event.findViewById(R.id.activity_activites_bottom_buyticket_tv).performClick();
        // While logged out, the buy tap starts LoginActivity for a result instead of the buy
        // screen; both the request code and the target class are checked.
        ShadowActivity.IntentForResult login = shadowOf(event).getNextStartedActivityForResult();
        assertEquals(16, login.requestCode);
        assertEquals(LoginActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
        // Logging in on the backend, then handing back RESULT_OK for request 16, is what makes the
        // event page open the buy screen.
        Backend.login("4", "阿木");
        shadowOf(event).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        ActivitesBuyActivity buy = (ActivitesBuyActivity) Backend.next(event);
        // Session 61's day, counted from today in the Asia/Shanghai zone.
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(5);
        LinearLayout tickets = (LinearLayout) buy.findViewById(R.id.activity_activitesbuy_choose_price);
        // Both ticket-type rows and the preselected session must be in place before reading
        // mGames; the first session, 61, is chosen by default.
        Backend.await(() -> tickets.getChildCount() == 2 && buy.mGames != null);
        assertEquals("61", buy.mGames.games_id);

        // the calendar: the next day with a session (event/getGamesTicketByDate), then its session (event/getTicketByGames)
        if (day.plusDays(1).getMonthValue() != day.getMonthValue()) buy.findViewById(R.id.activites_buy_calendar_right).performClick();
        // If today+6 falls in the next month, the right arrow was tapped and the grid is rebuilt;
        // for example, today+5 on the 30th of a 30-day month makes today+6 the 1st.
        AppStart.run(100);
        // tapDay only taps an enabled cell, so this fails if the calendar has no session on
        // today+6.
        tapDay((GridView) buy.findViewById(R.id.activites_buy_calendar_gridview), day.plusDays(1).getDayOfMonth());
        Backend.await(() -> buy.mGames.games_id.equals("62"));
        // Kept so the wait below can tell that the rows were replaced with session 62's rows.
        View first = tickets.getChildAt(0);
        ((ViewGroup) buy.findViewById(R.id.activity_activitesbuy_choose_session)).getChildAt(0).performClick();
        // Without waiting for a new first row, the plus taps below could land on session 61's
        // rows.
        Backend.await(() -> tickets.getChildCount() == 2 && tickets.getChildAt(0) != first);

        // Two 一大一小 at 99.00 and one 两大一小 at 139.00: 2 × 99.00 + 139.00 = 337.00.
        add(tickets.getChildAt(0), 2);
        add(tickets.getChildAt(1), 1);
        assertEquals("￥337.00", text(buy, R.id.activity_activitesbuy_bottom_tv_totalprice));
        buy.findViewById(R.id.activity_activitesbuy_bottom_next_tv).performClick();

        // The next tap opens the pay screen, which must carry the same total and show the e-ticket
        // notice.
        Activity pay = Backend.next(buy);
        Backend.await(() -> "￥337.00".equals(text(pay, R.id.activity_activitesorderpay_bottom_total_tv))
                && Backend.shows(pay, "凭电子票二维码入场，一票一人"));
        ((EditText) pay.findViewById(R.id.activity_activitesorderpay_eticket_name_et)).setText("阿木");
        ((EditText) pay.findViewById(R.id.activity_activitesorderpay_eticket_phone_et)).setText("13900000004");
        // WeChat must be chosen before submitting; with the default payer the answer is unpaid.
        pay.findViewById(R.id.activity_activitesorderpay_paytype_wechat).performClick();
        pay.findViewById(R.id.activity_activitesorderpay_bottom_next_tv).performClick();

        // WeChat answers unpaid: its entry screen tells the pay screen, which opens the order, still waiting for payment
        assertTrue(nextWhenStarted(pay) instanceof WXPayEntryActivity);
        // The second screen started from the pay screen is the order detail, which still waits for
        // payment.
        Activity detail = nextWhenStarted(pay);
        assertTrue(detail instanceof TicketTypeDetailActivity);
        Backend.await(() -> Backend.shows(detail, "待付款"));
        assertEquals("实付: ¥337.00", text(detail, R.id.activity_tickettypedetail_orderallprice_tv));
        // After handing off to the order, both the buy and the pay screens finish.
        assertTrue(buy.isFinishing() && pay.isFinishing());
    }

    /** Event 6's buy data, carried in a parcel as an intent or a saved state does, keeps its two ticket types. */
    @Test
    public void theBuyDataKeepsItsTicketTypesThroughAParcel() {
        // Calls records every call made on the view interface, so the presenter's onSuccess
        // argument can be awaited.
        Backend.Calls<ActivitesBuyContract.ActivitesBuyView> calls = new Backend.Calls<>(ActivitesBuyContract.ActivitesBuyView.class);
        ActivitesBuyPresenterImpl presenter = new ActivitesBuyPresenterImpl();
        presenter.attach(calls.view, new ActivitesBuyModelImpl());
        // Asks for event 6's buy data through the real model.
        presenter.request("6");
        ActivitesBuy sent = (ActivitesBuy) calls.awaitArg("onSuccess");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before createFromParcel reads it back.
        parcel.setDataPosition(0);
        ActivitesBuy back = ActivitesBuy.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.ticket.size());
        // List.equals compares the tickets element by element using the element type's equals.
        assertEquals(sent.ticket, back.ticket);
        assertEquals(sent.ticket.get(1).current_price, back.ticket.get(1).current_price);
        assertEquals(sent.games.get(0).games_id, back.games.get(0).games_id);
    }

    @Test
    public void myOrdersPayTheUnpaidOneWhenTheTestPlaysThePaymentProvider() {
        // User 5 starts with no orders; the one submitted below becomes the first row of my
        // orders.
        Backend.login("5", "Kiki");
        // One ticket 211 of event 2, session 21, with freight 0, so the model posts it as an
        // e-ticket order.
        Order order = (Order) submitted("onSuccess", "2", "21", "[{ticket_id:'211',num:'1'}]", 1, 18000, 0);
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        // Gives the Mine page time to settle before its my-order entry is tapped.
        AppStart.run(200);
        main.findViewById(R.id.fragment_mine_userinfo_my_order).performClick();
        Activity orders = Backend.next(main);
        MineOrder row = (MineOrder) Backend.list(orders, R.id.activity_myorder_rv).get(0);
        assertEquals(order.order_id, row.order_id);
        // Status "1" is the unpaid state that shows the pay button used below.
        assertEquals("1", row.order_status);
        // countTime must exceed 14 × 60000 = 840000, fourteen minutes when read as milliseconds.
        assertTrue(row.countTime > 14 * 60000);
        ((RecyclerView) orders.findViewById(R.id.activity_myorder_rv)).getChildAt(0).findViewById(R.id.activity_myorder_need_pay).performClick();

        Activity detail = Backend.next(orders);
        Backend.await(() -> Backend.shows(detail, "待付款"));
        // From here the payer asks the backend whether the prepay id was paid, answering ERR_OK if
        // so and ERR_COMM otherwise; tearDown restores UNPAID.
        WXAPIFactory.payer = req -> Backend.start().wechatPaid(req.prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        detail.findViewById(R.id.activity_activitesorderpay_paytype_wechat).performClick();
        detail.findViewById(R.id.activity_tickettypedetail_bottom_next_tv).performClick();

        // As in the first test, WeChat's entry screen comes first, then the screen it hands the
        // answer to, this time the success screen.
        assertTrue(nextWhenStarted(detail) instanceof WXPayEntryActivity);
        Activity success = nextWhenStarted(detail);
        assertTrue(success instanceof ActivitesOrderPaySuccessActivity);
        assertTrue(Backend.shows(success, "支付成功"));
        success.findViewById(R.id.activity_pay_success_detail_tv).performClick();
        Activity paid = Backend.next(success);
        // Reopened after payment, the order reads 已完成 and shows its look section.
        Backend.await(() -> Backend.shows(paid, "已完成"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.activity_tickettypedetail_bottom_look_ll).getVisibility());
    }

    /** The seed's paid orders of user 1: two unused tickets for event 2, one used for event 13. */
    @Test
    public void myETicketsUnusedAndUsedAndATicketWithItsVenue() {
        // User 1's seed holds two unused tickets for event 2 and a used one for event 13.
        Backend.login("1", "小盐");
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        main.findViewById(R.id.fragment_mine_userinfo_my_ticket).performClick();
        Activity mine = Backend.next(main);
        List<?> unused = Backend.list(mine, R.id.fragment_user_eticket_rv);
        assertEquals(2, unused.size());
        assertEquals("夏夜爵士音乐会", ((UserEticket) unused.get(0)).event_name);
        // Unused tickets carry ticket_stat "2".
        assertEquals("2", ((UserEticket) unused.get(0)).ticket_stat);
        ((RecyclerView) mine.findViewById(R.id.fragment_user_eticket_rv)).getChildAt(0).findViewById(R.id.fragment_my_eticket_ll).performClick();

        Activity ticket = Backend.next(mine);
        assertTrue(ticket instanceof TicketDetailActivity);
        // The ticket's code is filled in asynchronously; twelve characters means it has arrived.
        Backend.await(() -> text(ticket, R.id.activity_ticket_detail_code).length() == 12);
        assertEquals("实付金额:￥360.00", text(ticket, R.id.activity_ticket_detail_order_money));
        ticket.findViewById(R.id.activity_ticket_detail_address).performClick();
        // Tapping the venue address starts the map screen.
        assertEquals(MapAcitivity.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) mine.findViewById(R.id.activity_user_ticket_vp)).setCurrentItem(1);
        // The used-tickets page is the fragment manager's second fragment, so it depends on the
        // pager's order of pages.
        Fragment used = ((android.support.v7.app.AppCompatActivity) mine).getSupportFragmentManager().getFragments().get(1);
        RecyclerView rv = (RecyclerView) used.getView().findViewById(R.id.fragment_user_eticket_rv);
        // The used page loads when it is shown, so the test waits for more than one adapter item
        // before searching for event 13's name.
        Backend.await(() -> rv.getAdapter().getItemCount() > 1);
        assertTrue(Backend.shows(rv, "旧物新生设计展"));
    }

    /** No view leads to page 12: the code reaches it when a login for page 12 comes back to the Mine page. */
    @Test
    public void couponsOpenFromMinePage12AndEveryCodeIsInvalid() {
        Backend.login("1", "小盐");
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        // Calling MineFragment's onActivityResult with request 12 takes the same path as a login
        // for page 12 coming back.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) f.onActivityResult(12, Activity.RESULT_OK, null);
        Activity coupons = Backend.next(main);
        assertTrue(coupons instanceof MyCouponActivity);
        View exchange = coupons.findViewById(R.id.activity_my_coupon_notused_btn);
        // The exchange button stays disabled while the code field is empty and enables once it has
        // text.
        assertFalse(exchange.isEnabled());
        ((EditText) coupons.findViewById(R.id.activity_my_coupon_notused_edittext)).setText("YOUYAN2017");
        assertTrue(exchange.isEnabled());
        exchange.performClick();
        // An invalid code ends in a toast; only its presence is checked.
        assertNotNull(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void theEventsIAttendedComeFromMyPaidOrders() {
        Backend.login("1", "小盐");
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        main.findViewById(R.id.fragment_mine_userinfo_activity_info).performClick();
        // The attended-events list is built from user 1's paid orders, for events 2 and 13.
        List<?> events = Backend.list(Backend.next(main), R.id.activity_discover_weekwelfare_rv);
        assertEquals(2, events.size());
        assertEquals("夏夜爵士音乐会", ((CollectionActivites) events.get(0)).name);
        assertEquals("旧物新生设计展", ((CollectionActivites) events.get(1)).name);
    }

    /**
     * Event 2's tickets are e-tickets or delivered (postage 10.00). With no address yet, the pay screen's delivery adds one (my
     * first, so my default); the chooser adds a second, which is chosen and which the order carries; the next pay screen
     * starts with my default.
     */
    @Test
    public void deliveredTicketsGoToTheAddressChosenOnThePayScreen() {
        // User 3 has no address yet, so the first one added becomes the default.
        Backend.login("3", "林小画");
        MainActivity main = Backend.main();
        Activity pay = delivered(main);
        // With no address, the delivery row shows its add-address prompt.
        assertTrue(pay.findViewById(R.id.activity_activitesorderpay_delivery_addaddress_tv).isShown());
        pay.findViewById(R.id.activity_activitesorderpay_delivery_ll).performClick();
        // With no address, the delivery row opens the editor directly; its saved result goes back
        // to the pay screen.
        returned(pay, addAddress(Backend.next(pay), "酒仙桥路4号", "北京市", "北京市", "朝阳区"));
        pay.findViewById(R.id.activity_activitesorderpay_delivery_ll).performClick();
        // Now that an address exists, the same row opens the chooser instead.
        Activity choose = Backend.next(pay);
        Backend.list(choose, R.id.activity_payaddress_rv);
        choose.findViewById(R.id.activity_payaddress_ll).performClick();
        // The second address is added from the chooser and returned to it.
        returned(choose, addAddress(Backend.next(choose), "体育西路1号", "广东省", "广州市", "天河区"));
        // Lets the chooser's list show the new address before its second row is tapped.
        AppStart.run(50);
        ((RecyclerView) choose.findViewById(R.id.activity_payaddress_rv)).getChildAt(1).findViewById(R.id.item_pay_address_ll).performClick();
        // Tapping a row finishes the chooser; its result is the address the pay screen and the
        // order take.
        returned(pay, choose);
        pay.findViewById(R.id.activity_activitesorderpay_paytype_wechat).performClick();
        pay.findViewById(R.id.activity_activitesorderpay_bottom_next_tv).performClick();

        assertTrue(nextWhenStarted(pay) instanceof WXPayEntryActivity);
        Activity detail = nextWhenStarted(pay);
        Backend.await(() -> Backend.shows(detail, "待付款"));
        // The order shows the chosen address as province, city, county and street joined together.
        assertEquals("广东省广州市天河区体育西路1号", text(detail, R.id.activity_tickettypedetail_payaddress_tv));
        // 180.00 for one 普通票 plus 10.00 postage makes 190.00.
        assertEquals("实付: ¥190.00", text(detail, R.id.activity_tickettypedetail_orderallprice_tv));
        // A fresh pay screen starts with the default, the first address added.
        assertTrue(Backend.shows(delivered(main), "酒仙桥路4号"));
    }

    /** User 1's seed orders: two events attended, two unused tickets. The login answer counts them, and my home page agrees. */
    @Test
    public void mineCountsTheEventsAndTicketsOfMyOrders() {
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        // Logs in through the Mine page's login entry rather than Backend.login, so the login
        // answer's counts are used.
        main.findViewById(R.id.fragment_mine_userinfo_tologin).performClick();
        Activity login = Backend.next(main);
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_password_et)).setText("yan12345");
        login.findViewById(R.id.activity_login_login_btn).performClick();
        // The login screen finishes once the login succeeds.
        Backend.await(login::isFinishing);
        AppStart.run(100);
        // Two events attended and two unused tickets for user 1, as the login answer counts them.
        assertEquals("2", text(main, R.id.fragment_mine_userinfo_activity_tva));
        assertEquals("2张票即将使用", text(main, R.id.fragment_mine_userinfo_my_ticketinfo_tv));

        main.findViewById(R.id.fragment_mine_userinfo).performClick();
        Activity home = Backend.next(main);
        // The home page's attended tab title ends with the count in brackets.
        Backend.await(() -> Backend.shows(home, home.getString(R.string.attend_activites) + "(2)"));
        assertTrue(Backend.shows(home, "夏夜爵士音乐会"));
        UserNumber number = LoginManager.getInstance().getLoginInfo().number;
        // The counts kept with the login info: 2 events, 2 tickets and 0 unpaid orders.
        assertEquals("2 2 0", number.activities + " " + number.tickets + " " + number.unpaids);
    }

    /** Posts an order through the app's model (e-ticket when freight is 0, else delivery) and returns what it answered. */
    private static Object submitted(String answer, String event, String games, String ticket, int num, long total, long freight) {
        // Calls records each call on the submit listener, by name and arguments.
        Backend.Calls<ActivitesOrderPayContract.ActivitesOrderPayModel.OnSubmitOrderListener> calls =
                new Backend.Calls<>(ActivitesOrderPayContract.ActivitesOrderPayModel.OnSubmitOrderListener.class);
        // The string just before the ticket JSON is total plus freight; a zero freight picks "1"
        // and an empty address, any other freight picks "2" and an address.
        new ActivitesOrderPayModelImpl().submitOrder(calls.view, event, games, "", "", "", "", "", "" + total, "" + freight, "0",
                "" + (total + freight), ticket, freight == 0 ? "1" : "2", "林小画", "13900000003", freight == 0 ? "" : "北京市朝阳区", "1", "" + num);
        // Waits for the model's first callback, whether success or failure.
        Backend.await(() -> !calls.names.isEmpty());
        assertEquals(answer, calls.names.get(0));
        // Returns the first argument of that first callback, for onSuccess the order.
        return calls.args.get(0)[0];
    }

    /** Event 2's page → buy one 普通票 → the pay screen, the tickets delivered. */
    private static Activity delivered(MainActivity main) {
        ActivitesActivity.startHuodongActivity(main, "2");
        Activity event = Backend.next(main);
        Backend.await(() -> Backend.shows(event, "夏夜爵士音乐会"));
        event.findViewById(R.id.activity_activites_bottom_buyticket_tv).performClick();
        ActivitesBuyActivity buy = (ActivitesBuyActivity) Backend.next(event);
        LinearLayout tickets = (LinearLayout) buy.findViewById(R.id.activity_activitesbuy_choose_price);
        Backend.await(() -> tickets.getChildCount() == 2 && buy.mGames != null);
        add(tickets.getChildAt(0), 1);
        buy.findViewById(R.id.activity_activitesbuy_bottom_next_tv).performClick();
        Activity pay = Backend.next(buy);
        // One 普通票 at 180.00 before delivery is chosen.
        Backend.await(() -> "￥180.00".equals(text(pay, R.id.activity_activitesorderpay_bottom_total_tv)));
        // Choosing delivery adds the 10.00 postage to the total.
        pay.findViewById(R.id.activity_activitesorderbuy_delivery_tv).performClick();
        assertEquals("￥190.00", text(pay, R.id.activity_activitesorderpay_bottom_total_tv));
        return pay;
    }

    /** A screen done with its result: the result goes back to the one that asked, as Android does. */
    private static void returned(Activity parent, Activity child) {
        // The child must have finished, so its result code and intent are final.
        Backend.await(child::isFinishing);
        // Robolectric matches the pending request by the child's own intent, so receiveResult
        // delivers to the request that started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Fills the address form (its area through the picker: province tab, province, city, county) and saves it. */
    private static Activity addAddress(Activity edit, String street, String... area) {
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_name_et)).setText("林小画");
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_phone_et)).setText("13900000003");
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_address_et)).setText(street);
        // Tapping the area row opens the picker in a popup window, which is awaited before use.
        edit.findViewById(R.id.activity_useraddress_edit_city_rl).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Backend.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        View picker = app.getLatestPopupWindow().getContentView();
        // The province tab resets the picker to the province list.
        picker.findViewById(R.id.pop_address_choose_province).performClick();
        RecyclerView rv = (RecyclerView) picker.findViewById(R.id.pop_address_rv);
        // Names must come in order province, city, county, since each tap reloads the list with
        // the next level.
        for (String name : area) {
            // Gives the list time to show the current level before its rows are matched by text.
            AppStart.run(50);
            for (int i = 0; i < rv.getChildCount(); i++)
                if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.item_pop_address_tv)).getText().toString())) rv.getChildAt(i).performClick();
        }
        // The title's right button saves the form; the caller waits for the screen to finish.
        edit.findViewById(R.id.activity_title_common_right_tv).performClick();
        return edit;
    }

    /** Taps plus on a ticket-type row. */
    private static void add(View row, int times) {
        // Each tap on the row's plus adds one ticket of that type.
        for (int i = 0; i < times; i++) row.findViewById(R.id.activity_activitesbuy_choose_add_fl).performClick();
    }

    /**
     * Taps the first enabled cell whose text is the day number, so greyed-out days and cells of
     * other months are skipped.
     */
    private static void tapDay(GridView grid, int day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.calendar_tv);
            if (cell.isEnabled() && cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                return;
            }
        }
        // Reached when no enabled cell shows that day.
        throw new AssertionError("no day " + day + " to tap");
    }

    private static Activity nextWhenStarted(Activity from) {
        // Payment screens start asynchronously, so this waits until a started intent is queued
        // before taking it.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Backend.next(from);
    }

    private static String text(Activity activity, int id) {
        // Used with ids of TextViews only; any other view type fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
